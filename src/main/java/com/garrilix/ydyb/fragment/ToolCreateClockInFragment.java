/*
 * Lets the user name a new check-in task and pick one of ten icons in a five-column grid, then
 * stores it through ClockInHelper. The selected icon is the bean whose isEdit flag is set.
 * onItemSelected moves that flag to a single position, and binding records the flagged bean in
 * selectedBean. saveTask checks the name and the selection, inserts the task, then leaves the
 * screen so the list page can reload.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.ToolClockInBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.widget.GridSpacingItemDecoration;
import com.garrilix.walk.widget.XGridLayoutManager;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.ydyb.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClockInHelper;
import unnamed.DateFormatType;
import unnamed.ScreenUtils;
import unnamed.ToastUtil;

/**
 * 运动打卡 新建目标打卡任务
 */
public class ToolCreateClockInFragment extends BaseFragment implements View.OnClickListener {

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
        immersionBar.init();
    }

    private EditText inputEt;
    private RecyclerView recyclerView;
    private ClockInHelper clockInDao;
    private FragmentActivity activity;
    /**
     * Updated only while binding a row whose isEdit flag is set, so it reflects the icon that was
     * last drawn as selected.
     */
    private ToolClockInBean selectedBean;
    private List<ToolClockInBean> beans;
    private CommonRecyclerAdapter<ToolClockInBean> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_tool_create_clockin, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        inputEt = rootView.findViewById(R.id.inputTextEt);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        TextView saveTv = rootView.findViewById(R.id.saveTv);
        saveTv.setOnClickListener(this);
        recyclerView.setLayoutManager(new XGridLayoutManager(activity, 5));
        // The 305dp of icon columns is subtracted from the screen width and the rest is split over
        // the 4 gaps between 5 columns; for example, a 1080px screen at density 3 gives (1080 −
        // 915) / 4 = 41px.
        int spacing = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 305)) / 4;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, spacing,
                ScreenUtils.dp2px(activity, 15), false));
        // Closed again in onDestroy.
        clockInDao = new ClockInHelper(activity);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the ten icon choices with only the first marked selected, so selectedBean is set as
     * soon as that row is bound.
     */
    private void initData() {
        beans = new ArrayList<>();
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_sleep, true));
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_run, false));
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_sun, false));
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_eat, false));
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_walk, false));
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_jianshen, false));
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_work, false));
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_swim, false));
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_shop, false));
        beans.add(new ToolClockInBean(R.mipmap.tool_clockin_icon_other, false));
        setupAdapter();
    }

    /**
     * Packs the hideBack flag into the fragment's arguments under the key "hideBack".
     */
    public static ToolCreateClockInFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolCreateClockInFragment fragment = new ToolCreateClockInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<ToolClockInBean>(activity, R.layout.item_tool_create_clock_in) {
                @Override
                public void convert(CommonViewHolder holder, ToolClockInBean item, int position) {
                    ImageView iconIv = (ImageView) holder.getView(R.id.iconIv);
                    iconIv.setImageResource(item.getIconRes());
                    View itemViewLay = holder.getView(R.id.itemView);
                    // The row's selected state follows isEdit, which here serves as the selection
                    // flag rather than edit mode.
                    itemViewLay.setSelected(item.isEdit());
                    if (item.isEdit()) {
                        selectedBean = item;
                    }
                }
            };
        }
        recyclerView.setAdapter(adapter);
        adapter.setData(beans);
        adapter.setOnItemClickListener((holder, view, position) -> {
            onItemSelected(holder, view, position);
        });
    }

    /**
     * Sets isEdit on the clicked position and clears it on every other position, then redraws so
     * binding updates selectedBean.
     */
    private void onItemSelected(RecyclerView.ViewHolder holder, View view, int position) {
        if (beans != null && !beans.isEmpty()) {
            final int num = beans.size();
            for (int i = 0; i < num; i++) {
                beans.get(i).setEdit(i == position);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refuses to save with an empty name or no selected icon, showing a toast for each case.
     */
    private void saveTask() {
        String name = inputEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入任务名称");
            return;
        }
        if (selectedBean == null) {
            ToastUtil.show("请选择任务图标");
            return;
        }
        if (clockInDao != null) {
            // The new task takes only the chosen icon from selectedBean, with the same leading and
            // count arguments the list page uses for its default tasks.
            ToolClockInBean bean = new ToolClockInBean(0, selectedBean.getIconRes(),
                    name, 0, DateFormatType.getCurrentDate());
            clockInDao.insert(bean);
            ToastUtil.show("添加任务成功！");
            if (activity != null) {
                // Leaving the screen returns control to the list page, which re-queries in
                // onActivityResult under request code 10011.
                activity.onBackPressed();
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
        if (clockInDao != null) {
            clockInDao.close();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveTv) {
            saveTask();
        }
    }
}
