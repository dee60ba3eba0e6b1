/*
 * Shows a daily water-drinking tracker: a cup counter stored through SpHelper, a total-volume
 * line, a sign-in button and a row of cup cells. updateUi reads or resets the stored count, then
 * derives the text, button state and cell states from it. onClick increments the stored count and
 * calls updateUi again, so drinkCount is only a copy refreshed on each updateUi. onCreateView must
 * run initViews before updateUi, because updateUi uses those views.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.ToolDwItemBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.ydyb.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AgreementChecker;
import unnamed.AppUtils;
import unnamed.SpHelper;

public class DrinkWaterFragment extends BaseFragment implements View.OnClickListener {
    private TextView dayText, signInText;
    private FrameLayout signInLayout;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter<ToolDwItemBean> adapter;
    private List<ToolDwItemBean> items;
    private FragmentActivity activity;
    /**
     * Each cup adds cupVolume to the total shown. dailyTarget sets both how many cells exist and
     * when the button locks.
     */
    private int cupVolume = 250, drinkCount, dailyTarget = 8;

    private void initViews(View view) {
        dayText = view.findViewById(R.id.dayDwTv);
        signInText = view.findViewById(R.id.signInTv);
        signInLayout = view.findViewById(R.id.signInFl);
        recyclerView = view.findViewById(R.id.recyclerView);
        signInLayout.setOnClickListener(this);
    }

    private void updateUi() {
        // On a new day the count starts again from 0 and today's date is stored.
        if (AppUtils.isSameDay(53)){
            drinkCount=SpHelper.getInt("KEY_TOOL_DW_COUNT",0);
        }else {
            SpHelper.putString("KEY_TOOL_DW",AppUtils.getCurrentDate());
            SpHelper.putInt("KEY_TOOL_DW_COUNT",0);
            drinkCount = 0;
        }

        // For example, 3 cups gives 250 × 3 = 750, which is passed to the string resource, and the
        // result is parsed as HTML.
        dayText.setText(Html.fromHtml(getString(R.string.tool_dw_day_count, cupVolume * drinkCount)));
        // Disabling the layout once drinkCount reaches dailyTarget stops onClick from raising the
        // count further through this button.
        signInLayout.setEnabled(drinkCount < dailyTarget);
        if (drinkCount >= dailyTarget) {
            signInText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            signInText.setText("今日饮水量已达标");
        } else {
            signInText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tool_dw_icon_cup, 0, 0, 0);
            signInText.setText("喝水打卡");
        }

        // Cells are built once, with ids 1 to dailyTarget; later calls only update their flags.
        if (items == null) {
            items = new ArrayList<>();
            for (int i = 0; i < dailyTarget; i++) {
                items.add(new ToolDwItemBean(i + 1));
            }
        }
        for (ToolDwItemBean bean : items) {
            // Cell id n counts as drunk when n ≤ drinkCount, e.g. a count of 3 fills cells 1–3 and
            // leaves 4–8 showing their numbers.
            bean.setDrink(bean.getId() <= drinkCount);
        }

        // The adapter holds this same items list, so notifyDataSetChanged is enough to show the
        // flag changes.
        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<ToolDwItemBean>(activity, R.layout.item_tool_dw_drink, items) {
                @Override
                public void convert(CommonViewHolder holder, ToolDwItemBean item, int position) {
                    TextView textView = (TextView) holder.getView(R.id.itemTv);
                    if (item.isDrink()) {
                        textView.setText("");
                        textView.setBackgroundResource(R.mipmap.tool_dw_icon_drip);
                    } else {
                        textView.setText(item.getId() + "");
                        textView.setBackgroundResource(R.mipmap.tool_dw_icon_drip_normal);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until the agreement has been accepted.
        if (!AgreementChecker.isAgreed()) {
            return;
        }
        if (v.getId() == R.id.signInFl) {
            // Increments the stored value rather than drinkCount, and updateUi then reads it back.
            // If the day has changed since the last refresh, updateUi's reset overwrites this
            // increment with 0.
            SpHelper.putInt("KEY_TOOL_DW_COUNT",SpHelper.getInt("KEY_TOOL_DW_COUNT",0)+1);
            updateUi();
        }
    }

    @Override
    public void initImmersionBar() {
        // 设置状态栏样式
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.statusBarColor("#ffffff");
        mImmersionBar.navigationBarColor("#ffffff");
        mImmersionBar.init();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity is captured here for the adapter constructor in updateUi, so updateUi must not
        // run before this line.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_drinkwater, container, false);
        initViews(rootView);
        updateUi();
        return rootView;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
