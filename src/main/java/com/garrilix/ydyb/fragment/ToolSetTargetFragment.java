/*
 * Lets the user set three daily targets (steps, meters and calories) with minus and plus buttons,
 * and stores them together in SpHelper. initViews binds the buttons, restores the targets from one
 * underscore-joined string and renders them through updateTexts. Each button in onClick changes
 * one field and calls updateTexts again. saveAndExit writes the three fields back in the same
 * order, then leaves through the host activity's back handling; the back button leaves the same
 * way without saving.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.utils.NumberUtil;
import com.garrilix.ydyb.R;

import unnamed.SpHelper;

public class ToolSetTargetFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backIv;
    private ImageView stepLessIv, stepAddIv, meterLessIv, meterAddIv, caloriesLessIv, caloriesAddIv;
    private TextView stepTv, meterTv, caloriesTv, submitBtn;

    /**
     * Defaults used when nothing valid is stored; onClick keeps each at 0 or above, with no upper
     * bound.
     */
    private int step = 5000;
    private int meter = 1000;
    private int calories = 200;

    private void updateTexts() {
        // Each string resource takes the number as a format argument and is parsed as HTML, so
        // markup in the resource can style the value.
        stepTv.setText(Html.fromHtml(getString(R.string.tool_set_target_step_step, step)));
        meterTv.setText(Html.fromHtml(getString(R.string.tool_set_target_step_meter, meter)));
        caloriesTv.setText(Html.fromHtml(getString(R.string.tool_set_target_step_calories, calories)));
    }

    private void initViews(View view) {
        backIv = view.findViewById(R.id.backIv);
        stepLessIv = view.findViewById(R.id.stepLessIv);
        stepTv = view.findViewById(R.id.stepTv);
        stepAddIv = view.findViewById(R.id.stepAddIv);
        meterLessIv = view.findViewById(R.id.meterLessIv);
        meterTv = view.findViewById(R.id.meterTv);
        meterAddIv = view.findViewById(R.id.meterAddIv);
        caloriesLessIv = view.findViewById(R.id.caloriesLessIv);
        caloriesTv = view.findViewById(R.id.caloriesTv);
        caloriesAddIv = view.findViewById(R.id.caloriesAddIv);
        submitBtn = view.findViewById(R.id.submitBtn);

        backIv.setOnClickListener(this);
        stepLessIv.setOnClickListener(this);
        stepAddIv.setOnClickListener(this);
        meterLessIv.setOnClickListener(this);
        meterAddIv.setOnClickListener(this);
        caloriesLessIv.setOnClickListener(this);
        caloriesAddIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Stored as step_meter_calories, e.g. 8000_5000_300 restores 8000 steps, 5000 meters and
        // 300 calories. An empty or shorter string splits into fewer than three parts and leaves
        // the defaults in place.
        String targets = SpHelper.getString("KEY_TOOL_TARGET_STEP", "");
        String[] array = targets.split("_");
        if (array.length > 2) {
            step = NumberUtil.parseInt(array[0]);
            meter = NumberUtil.parseInt(array[1]);
            calories = NumberUtil.parseInt(array[2]);
        }
        updateTexts();
    }

    /**
     * Writes the targets in the order initViews reads them back, then closes the screen.
     */
    private void saveAndExit() {
        //保存数据
        SpHelper.putString("KEY_TOOL_TARGET_STEP", step + "_" + meter + "_" + calories);

        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public static ToolSetTargetFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        // The flag is kept in the fragment arguments under hideBack.
        args.putBoolean("hideBack", hideBack);
        ToolSetTargetFragment fragment = new ToolSetTargetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (v.getId() == R.id.stepLessIv) {
            // Steps move by 500 and are clamped at 0, e.g. 300 minus 500 gives -200, which is
            // stored and shown as 0.
            step -= 500;
            if (step < 0) {
                step = 0;
            }
            updateTexts();
        } else if (v.getId() == R.id.stepAddIv) {
            step += 500;
            updateTexts();
        } else if (v.getId() == R.id.meterLessIv) {
            // Meters also move by 500 with the same lower clamp.
            meter -= 500;
            if (meter < 0) {
                meter = 0;
            }
            updateTexts();
        } else if (v.getId() == R.id.meterAddIv) {
            meter += 500;
            updateTexts();
        } else if (v.getId() == R.id.caloriesLessIv) {
            // Calories move by 50 and stop at 0, e.g. 30 becomes 0 rather than -20.
            calories -= 50;
            if (calories < 0) {
                calories = 0;
            }
            updateTexts();
        } else if (v.getId() == R.id.caloriesAddIv) {
            calories += 50;
            updateTexts();
        } else if (v.getId() == R.id.submitBtn) {
            saveAndExit();
        }
    }

    /**
     * Set in onCreateView; the null checks skip the back call if it was never set.
     */
    private FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageTitle is an inherited field naming this screen.
        pageTitle = "工具版每日目标界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_tool_set_target, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.statusBarColor("#ffffff");
        mImmersionBar.navigationBarColor("#ffffff");
        mImmersionBar.autoDarkModeEnable(true, 0.2f);
        mImmersionBar.init();
    }
}
