/*
 * Shows the list of exercise check-in tasks stored through ClockInHelper and lets the user check
 * in, delete and add tasks. loadBeans resets check-in state when the stored day no longer matches,
 * and seeds three default tasks on first run. refreshAdapter always appends an add-task row to the
 * end. Each row's type decides its look: 0 means not yet checked in, 1 means checked in, 2 means
 * the add row. The edit toggle switches every row to a delete button, and the create screen's
 * result triggers a reload.
 */
package com.garrilix.ydyb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.ToolClockInBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.ToolCreateClockInActivity;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ClockInHelper;
import unnamed.DateFormatType;
import unnamed.SpHelper;

/**
 * 运动打卡界面
 */
public class ToolClockinFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        //标识黑色字体
        immersionBar.statusBarDarkFont(true);
        //设置状态栏背景
        immersionBar.statusBarColor("#ffffff");
        //设置导航栏背景颜色
        immersionBar.navigationBarColor("#ffffff");
        //开启黑色字体和导航栏
        immersionBar.autoDarkModeEnable(true, 0.2f);
        // The settings above take effect only when init() runs, so it must stay the last call.
        immersionBar.init();
    }

    private TextView editView;
    /**
     * Whether rows show the delete button; it is flipped only at the end of onClick and copied
     * onto rows reloaded in onActivityResult.
     */
    private boolean editMode = false;
    private RecyclerView recyclerView;
    /**
     * Created in initView only when missing, so a recreated view reuses it; it is closed in
     * onDestroy.
     */
    private ClockInHelper clockInDao;
    private FragmentActivity activity;
    private CommonRecyclerAdapter<ToolClockInBean> adapter;
    /**
     * Rows behind the adapter; after each refreshAdapter call its last element is the type-2 add
     * row.
     */
    private List<ToolClockInBean> beans;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageTitle = "工具版运动打卡界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_tool_clockin, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        editView = rootView.findViewById(R.id.editTv);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new XLinearLayoutManager(activity));
        editView.setOnClickListener(this);
        if (clockInDao == null) {
            clockInDao = new ClockInHelper(activity);
        }
        // loadBeans may already refresh through addBean while seeding, but the list it returns
        // replaces beans and is rendered here.
        beans = loadBeans();
        refreshAdapter();
    }

    private void openCreateClockIn() {
        Intent intent = new Intent(activity, ToolCreateClockInActivity.class);
        // 10011 is the request code that onActivityResult checks before reloading.
        startActivityForResult(intent, 10011);
    }

    /**
     * Returns every stored task after any daily reset and first-run seeding, read from clockInDao
     * after all writes.
     */
    private List<ToolClockInBean> loadBeans() {
        final String currentDate = DateFormatType.getCurrentDate();
        // Read before the date may be rewritten below, so an empty value still marks a first run
        // in the check further down.
        String storedDate = SpHelper.getString("KEY_CLOCK_IN_DATE", "");
        // When the isSameDay check fails, the current date is stored and resetClockIn clears the
        // day's check-in state for currentDate.
        if(!AppUtils.isSameDay(52)) {
            SpHelper.putString("KEY_CLOCK_IN_DATE", AppUtils.getCurrentDate());
            clockInDao.resetClockIn(currentDate);
        }
        List<ToolClockInBean> list = clockInDao.queryAll();
        // Defaults are seeded only when no date was ever stored and the table has no rows, so a
        // user who deletes every task later does not get them back.
        if (TextUtils.isEmpty(storedDate)) {
            //为空的时候
            if (list == null || list.isEmpty()) {
                ToolClockInBean bean1 = new ToolClockInBean(0, R.mipmap.tool_clockin_icon_sleep,
                        "每天早晚上10点睡觉", 0, currentDate);
                ToolClockInBean bean2 = new ToolClockInBean(0, R.mipmap.tool_clockin_icon_run,
                        "每天跑步三公里", 0, currentDate);
                ToolClockInBean bean3 = new ToolClockInBean(0, R.mipmap.tool_clockin_icon_sun,
                        "每天早上6点起床", 0, currentDate);
                addBean(bean1);
                addBean(bean2);
                addBean(bean3);
            }
        }
        // Queried again so the result includes any rows just seeded.
        return clockInDao.queryAll();
    }

    private void addBean(ToolClockInBean bean) {
        if (clockInDao != null) {
            clockInDao.insert(bean);
            beans = clockInDao.queryAll();
            refreshAdapter();
        }
    }


    /**
     * Appends a fresh add-task row to beans, so every caller first reassigns beans from queryAll;
     * otherwise repeated calls would stack add rows. beans must be non-null and mutable here.
     */
    private void refreshAdapter() {
        ToolClockInBean addBean = new ToolClockInBean();
        addBean.setType(2);
        addBean.setTitle("新建目标打卡任务");
        addBean.setIconRes(R.mipmap.tool_clockin_icon_add);
        beans.add(addBean);
        // The adapter is built once; later calls only reattach it and hand over the new list.
        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<ToolClockInBean>(activity, R.layout.item_tool_clock_in) {

                @Override
                public void convert(CommonViewHolder holder, ToolClockInBean item, int position) {
                    View itemViewLay = holder.getView(R.id.itemViewLay);
                    View itemLay = holder.getView(R.id.itemLay);
                    ImageView iconIv = (ImageView) holder.getView(R.id.iconIv);
                    TextView titleTv = (TextView) holder.getView(R.id.titleTv);
                    TextView dayTv = (TextView) holder.getView(R.id.dayTv);
                    TextView btnTv = (TextView) holder.getView(R.id.btnTv);
                    TextView addTv = (TextView) holder.getView(R.id.addTv);
                    // Type 2 hides the task layout but keeps its space, and clicking anywhere on
                    // the row opens the create screen.
                    if (item.getType() == 2) {
                        itemLay.setVisibility(View.INVISIBLE);
                        addTv.setVisibility(View.VISIBLE);
                        itemViewLay.setOnClickListener(v -> {
                            onAddClick(v);
                        });
                    } else {
                        addTv.setVisibility(View.GONE);
                        itemLay.setVisibility(View.VISIBLE);
                        iconIv.setImageResource(item.getIconRes());
                        titleTv.setText(item.getTitle());
                        dayTv.setText("已坚持" + item.getCountDay() + "天");
                        // Edit mode wins over type: in edit mode a checked-in task also gets an
                        // enabled red delete button.
                        if (item.isEdit()) {
                            btnTv.setBackgroundResource(R.drawable.bg_shape_red_r5);
                            btnTv.setEnabled(true);
                            btnTv.setText("删除");
                        } else {
                            btnTv.setBackgroundResource(R.drawable.selector_tool_btn_clockin_item);
                            // Type 0 gives an enabled button reading "打卡", and type 1 gives a
                            // disabled one reading "已打卡", so a task can be checked in only once
                            // until the daily reset.
                            btnTv.setEnabled(item.getType() == 0);
                            btnTv.setText(item.getType() == 0 ? "打卡" : "已打卡");
                        }
                        // The bean travels on the button's tag so onTagClick can recover which row
                        // was pressed.
                        btnTv.setTag(R.id.tagId, item);
                        btnTv.setOnClickListener(v -> {
                            onTagClick(v);
                        });
                    }
                }

                private void onTagClick(View v) {
                    final ToolClockInBean bean = (ToolClockInBean) v.getTag(R.id.tagId);
                    onItemClick(bean);
                }

                private void onAddClick(View v) {
                    openCreateClockIn();
                }
            };
        }
        recyclerView.setAdapter(adapter);
        adapter.setData(beans);
    }

    /**
     * In edit mode the press deletes the task. Otherwise it checks the task in and saves the
     * result.
     */
    private void onItemClick(ToolClockInBean bean) {
        if (bean.isEdit()) {
            //删除
            if (clockInDao != null) {
                // deleteById takes the id as a string.
                clockInDao.deleteById("" + bean.getId());
                beans = clockInDao.queryAll();
                if (beans != null && !beans.isEmpty()) {
                    // Rows from the new query start outside edit mode, so they are marked again to
                    // keep the delete buttons showing.
                    for (ToolClockInBean item : beans) {
                        item.setEdit(true);
                    }
                }
                refreshAdapter();
            }
        } else {
            if (clockInDao != null) {
                // For example, a task at countDay 4 becomes 5 with type 1, so it shows "已坚持5天" and
                // a disabled "已打卡".
                bean.setCountDay(bean.getCountDay() + 1);
                bean.setType(1);
                clockInDao.update(bean);
            }
            // No re-query is needed because the bean is the same object held in beans.
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the create screen reloads the list.
        if (requestCode == 10011) {
            if (clockInDao != null) {
                beans = clockInDao.queryAll();
                // The reloaded rows keep the page's edit mode.
                for (ToolClockInBean item : beans) {
                    item.setEdit(editMode);
                }
                refreshAdapter();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper that initView opened.
        if (clockInDao != null) {
            clockInDao.close();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.editTv) {
            // Uses the old value: leaving edit mode shows "编辑", and entering it shows "完成". The
            // add row is flagged too but ignores the flag.
            editView.setText(editMode ? "编辑" : "完成");
            if (beans != null && !beans.isEmpty()) {
                for (ToolClockInBean item : beans) {
                    item.setEdit(!editMode);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Flipped last so the label and row flags above are computed from the previous state.
            editMode = !editMode;
        }
    }
}
