/*
 * Shows the user's stored sleep records. On each resume it reads the full list from
 * SleepPlayDbHelper, hands it to the bottom SleepPlayRecycerView and fills the top summary from
 * the first record. A tap on a row in that list calls back into onItemClick, which rewrites the
 * duration, the start and end clock times, the single visible range marker and the advice text.
 * Whether the list is empty decides if the record summary or the placeholder layout is shown.
 * Every tap on the top area opens SleepPlayAddActivity, and returning from it passes through
 * onResume again, which reloads the list.
 */
package com.garrilix.ydyb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.SleepPlayBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.SleepPlayAddActivity;
import com.garrilix.ydyb.view.SleepPlayRecycerView;

import java.util.ArrayList;

import unnamed.SleepPlayDbHelper;

public class SleepPlayFragment extends BaseFragment implements View.OnClickListener, SleepPlayRecycerView.OnSleepItemClickListener {

    private String TAG = getClass().getName();

    private ImageView topTimeImg;
    // Markers for the four sleep duration ranges
    private ImageView progress1;
    private ImageView progress2;
    private ImageView progress3;
    private ImageView progress4;

    private LinearLayout topTimeLayout;
    private LinearLayout timeLayoutNo;
    private SleepPlayRecycerView botRecycler;
    private TextView leftText;
    private TextView rightText;

    private TextView topTime;
    private TextView topTimeStr;
    private TextView botTip;

    /**
     * Last list accepted by showSleepList; it is only replaced when the list is non-null and the
     * fragment is active.
     */
    private ArrayList<SleepPlayBean> sleepPlayBeans;

    private ImageView botNoImg;
    private TextView botNoText;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, as fragments require; the
        // fragment machinery attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_sleep_play, container, false);

        // Views are bound here, before onResume runs, so showSleepList and onItemClick can rely on
        // these fields being set.
        initViews(v);
        return v;

    }


    private void initViews(View view) {
        topTimeImg = view.findViewById(R.id.sleep_play_top_timeimg);
        topTimeLayout = view.findViewById(R.id.sleep_play_top_timelayout);
        timeLayoutNo = view.findViewById(R.id.sleep_play_top_timelayout_no);
        botRecycler = view.findViewById(R.id.sleep_play_bot_recycler);

        leftText = view.findViewById(R.id.sleep_center_left_t);
        rightText = view.findViewById(R.id.sleep_center_rigth_t);

        progress1 = view.findViewById(R.id.sleep_center_Progress_1);
        progress2 = view.findViewById(R.id.sleep_center_Progress_2);
        progress3 = view.findViewById(R.id.sleep_center_Progress_3);
        progress4 = view.findViewById(R.id.sleep_center_Progress_4);

        topTime = view.findViewById(R.id.sleep_play_top_time);
        topTimeStr = view.findViewById(R.id.sleep_play_top_timestr);

        botTip = view.findViewById(R.id.sleep_bot_tip);

        // The recycler reports row taps to onItemClick through this registration.
        botRecycler.setOnClickItemListener(this);

        botNoImg = view.findViewById(R.id.sleep_play_bot_noimg);
        botNoText = view.findViewById(R.id.sleep_play_bot_notext);

        // All three top targets share onClick, which sends each of them to the add screen.
        topTimeLayout.setOnClickListener(this);
        timeLayoutNo.setOnClickListener(this);
        topTimeImg.setOnClickListener(this);

        // The spin starts as soon as the views are bound and is not stopped anywhere in this
        // class.
        startRotation(topTimeImg);
    }

    @Override
    public void initImmersionBar() {
        // Transparent status bar with dark icons and white status and navigation bar colors; the
        // settings take effect at init().
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }


    // Endless rotation around the view's center
    private void startRotation(View targetView) {
        Animation rotateAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        rotateAnimation.setInterpolator(new LinearInterpolator());
        // One full turn every 5000 ms; with the linear interpolator that is a steady 72 degrees
        // per second.
        final int rotationTime = 5000;
        rotateAnimation.setDuration(rotationTime);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);

        targetView.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sleep_play_top_timeimg:
            case R.id.sleep_play_top_timelayout:
            case R.id.sleep_play_top_timelayout_no:
                Intent intent = new Intent(getContext(), SleepPlayAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume, so a record added in SleepPlayAddActivity appears when the
        // user comes back.
        ArrayList<SleepPlayBean> sleep = SleepPlayDbHelper.getInstance(getContext()).getSleepPlayList();

        showSleepList(sleep);
        // Show details of the first record by default
        if (sleep.size() > 0) {
            // The first record is also pushed through onItemClick, so the summary matches the head
            // of the freshly loaded list.
            onItemClick(sleep.get(0));
        }
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }


    /**
     * A null list or an inactive fragment returns early and leaves both the views and
     * sleepPlayBeans untouched.
     */
    public void showSleepList(ArrayList<SleepPlayBean> beans) {
        if (beans == null) return;
        if (!isFragmentActive()) return;

        this.sleepPlayBeans = beans;

        // Any exception from the view updates is printed and swallowed instead of being thrown to
        // the caller.
        try {
            if (beans != null && beans.size() > 0) {
                botRecycler.setVisibility(View.VISIBLE);

                botNoImg.setVisibility(View.GONE);
                topTimeLayout.setVisibility(View.VISIBLE);
                timeLayoutNo.setVisibility(View.GONE);
                botNoText.setVisibility(View.GONE);
            } else {
                // An empty list shows the empty top layout instead, whose tap adds a record.
                botRecycler.setVisibility(View.GONE);
                timeLayoutNo.setVisibility(View.VISIBLE);

                botNoImg.setVisibility(View.VISIBLE);
                botNoText.setVisibility(View.VISIBLE);
                topTimeLayout.setVisibility(View.GONE);

            }

            // The recycler receives the list in both branches, including when it is empty.
            botRecycler.setSleepDateLists(beans);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the top summary from one record; it runs for the first record on resume and again for
     * each row tap.
     */
    @Override
    public void onItemClick(SleepPlayBean data) {
        String startTime = data.getStartDate();
        // Keeps the last five characters of each date string, so a value ending in "23:45" shows
        // "23:45"; each date string must be at least five characters long.
        startTime = startTime.substring(startTime.length() - 5);
        String endTime = data.getEndDate();
        endTime = endTime.substring(endTime.length() - 5);

        // The duration text is split at a unit marker. If the first marker is found after position
        // 0, the text before it goes to topTime and the marker to topTimeStr; otherwise the second
        // marker is used the same way. For a duration "7" followed by the first marker, topTime
        // shows "7".
        if (data.getDurationTime().indexOf("\u5c0f\u65f6") > 0) {
            String time = data.getDurationTime().substring(0, data.getDurationTime().indexOf("\u5c0f\u65f6"));
            topTime.setText(time);
            topTimeStr.setText("\u5c0f\u65f6");
        } else {
            String time = data.getDurationTime().substring(0, data.getDurationTime().indexOf("\u5206\u949f"));
            topTime.setText(time);
            topTimeStr.setText("\u5206\u949f");
        }

        leftText.setText(startTime);
        rightText.setText(endTime);

        // intervalType "1" to "4" picks which of the four markers is visible. The other three are
        // set INVISIBLE, not GONE, so they keep their place in the layout. Each type sets its own
        // tip text, and any other value leaves the markers and the tip as they were.
        if (data.getIntervalType().equals("1")) {
            progress1.setVisibility(View.VISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            progress3.setVisibility(View.INVISIBLE);
            progress4.setVisibility(View.INVISIBLE);
            botTip.setText("\u6839\u636e\u7761\u7720\u7ed3\u679c\u663e\u793a,\u60a8\u7684\u7761\u7720\u65f6\u95f4\u8fc7\u77ed,\u5efa\u8bae\u60a8\u8c03\u6574\u4f5c\u606f\u65f6\u95f4,\u7761\u524d\u6ce8\u610f\u9002\u91cf\u8fd0\u52a8,\u8c03\u6574\u5fc3\u60c5,\u6ce8\u610f\u996e\u98df,\u57f9\u517b\u5408\u7406\u7761\u7720\u4e60\u60ef\u3002\u7761\u7720\u5bf9\u4e8e\u795e\u7ecf\u53d1\u80b2\u3001\u5b66\u4e60\u3001\u8bb0\u5fc6\u3001\u60c5\u7eea\u8c03\u8282\u3001\u5fc3\u8840\u7ba1\u548c\u4ee3\u8c22\u529f\u80fd\u4ee5\u53ca\u7ec6\u80de\u6bd2\u7d20\u6e05\u9664\u7b49\u91cd\u8981\u529f\u80fd\u4e5f\u5f88\u91cd\u8981\u3002\u5f88\u660e\u663e,\u9ad8\u8d28\u91cf\u7684\u7761\u7720\u5bf9\u5065\u5eb7\u548c\u6574\u4f53\u751f\u6d3b\u8d28\u91cf\u81f3\u5173\u91cd\u3002");
        }
        // These are separate ifs rather than else-ifs; at most one matches, since each compares
        // against a different literal.
        if (data.getIntervalType().equals("2")) {
            progress2.setVisibility(View.VISIBLE);
            progress1.setVisibility(View.INVISIBLE);
            progress3.setVisibility(View.INVISIBLE);
            progress4.setVisibility(View.INVISIBLE);
            botTip.setText("\u6839\u636e\u7761\u7720\u7ed3\u679c\u663e\u793a,\u60a8\u7684\u7761\u7720\u65f6\u95f4\u8f83\u77ed,\u5efa\u8bae\u60a8\u8c03\u6574\u4f5c\u606f\u65f6\u95f4,\u7761\u524d\u6ce8\u610f\u9002\u91cf\u8fd0\u52a8,\u8c03\u6574\u5fc3\u60c5,\u6ce8\u610f\u996e\u98df,\u57f9\u517b\u5408\u7406\u7761\u7720\u4e60\u60ef\u3002\u7761\u7720\u5bf9\u4e8e\u795e\u7ecf\u53d1\u80b2\u3001\u5b66\u4e60\u3001\u8bb0\u5fc6\u3001\u60c5\u7eea\u8c03\u8282\u3001\u5fc3\u8840\u7ba1\u548c\u4ee3\u8c22\u529f\u80fd\u4ee5\u53ca\u7ec6\u80de\u6bd2\u7d20\u6e05\u9664\u7b49\u91cd\u8981\u529f\u80fd\u4e5f\u5f88\u91cd\u8981\u3002\u5f88\u660e\u663e,\u9ad8\u8d28\u91cf\u7684\u7761\u7720\u5bf9\u5065\u5eb7\u548c\u6574\u4f53\u751f\u6d3b\u8d28\u91cf\u81f3\u5173\u91cd\u3002");
        }
        if (data.getIntervalType().equals("3")) {
            progress3.setVisibility(View.VISIBLE);
            progress1.setVisibility(View.INVISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            progress4.setVisibility(View.INVISIBLE);
            botTip.setText("\u6839\u636e\u7761\u7720\u7ed3\u679c\u663e\u793a,\u60a8\u7684\u7761\u7720\u60c5\u51b5\u826f\u597d,\u597d\u7684\u7761\u7720\u4e60\u60ef\u6709\u52a9\u4e8e\u4fdd\u8bc1\u7761\u7720\u8d28\u91cf,\u826f\u597d\u7684\u7761\u7720\u6709\u52a9\u4e8e\u4fdd\u62a4\u4eba\u7684\u8eab\u5fc3\u5065\u5eb7,\u63d0\u5347\u673a\u4f53\u514d\u75ab\u529b,\u6d88\u9664\u4eba\u4f53\u75b2\u52b3\u3002\u56e0\u6b64,\u8bf7\u7ee7\u7eed\u4fdd\u6301\u826f\u597d\u7684\u7761\u7720\u4e60\u60ef\u54e6!");
        }
        if (data.getIntervalType().equals("4")) {
            progress4.setVisibility(View.VISIBLE);
            progress1.setVisibility(View.INVISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            progress3.setVisibility(View.INVISIBLE);
            botTip.setText("\u6839\u636e\u7761\u7720\u7ed3\u679c\u663e\u793a,\u60a8\u7684\u7761\u7720\u60c5\u51b5\u826f\u597d,\u597d\u7684\u7761\u7720\u4e60\u60ef\u6709\u52a9\u4e8e\u4fdd\u8bc1\u7761\u7720\u8d28\u91cf,\u826f\u597d\u7684\u7761\u7720\u6709\u52a9\u4e8e\u4fdd\u62a4\u4eba\u7684\u8eab\u5fc3\u5065\u5eb7,\u63d0\u5347\u673a\u4f53\u514d\u75ab\u529b,\u6d88\u9664\u4eba\u4f53\u75b2\u52b3\u56e0\u6b64,\u8bf7\u7ee7\u7eed\u4fdd\u6301\u826f\u597d\u7684\u7761\u7720\u4e60\u60ef\u54e6!");
        }
    }

}
