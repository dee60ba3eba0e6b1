/*
 * Collects the age, height, weight and sex that a health report needs. It shows them in three rows
 * and two toggle buttons, then opens ToolReportActivity with them. onCreateView inflates the
 * layout and calls initViews, which restores the saved values from SpHelper. Tapping a row goes
 * through showInputDialog to showDialog, whose OK handler writes the parsed number into the age,
 * height or weight field. Sex is written to SpHelper on every toggle, while age, height and weight
 * are written only after the report is started.
 */
package com.garrilix.ydyb.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.utils.NumberUtil;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.ToolReportActivity;

import unnamed.SpHelper;
import unnamed.CustomDialog;
import unnamed.ToastUtil;
import unnamed.LogUtil;

public class ToolHealthyFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Context context;
    private RelativeLayout ageRl, heightRl, weightRl;
    private Button maleBtn, femaleBtn;
    /**
     * Hold the values loaded from SpHelper or typed in the dialog; 0 or less means not entered,
     * which blocks the report.
     */
    private int age;
    private int height;
    private int weight;
    /**
     * 1 highlights the male button and 0 the female one; it starts at 1 and is replaced by the
     * stored KEY_SEX in initViews.
     */
    private int sex = 1;
    private ImageView checkReport;

    private TextView ageTv, heightTv, weightTv;

    private void initViews() {
        ageRl = rootView.findViewById(R.id.age_rl);
        ageRl.setOnClickListener(this);
        heightRl = rootView.findViewById(R.id.height_rl);
        heightRl.setOnClickListener(this);
        weightRl = rootView.findViewById(R.id.weight_rl);
        weightRl.setOnClickListener(this);

        maleBtn = rootView.findViewById(R.id.male_btn);
        maleBtn.setOnClickListener(this);
        femaleBtn = rootView.findViewById(R.id.female_btn);
        femaleBtn.setOnClickListener(this);

        checkReport = rootView.findViewById(R.id.check_report);
        checkReport.setOnClickListener(this);

        ageTv = rootView.findViewById(R.id.age_tv);
        heightTv = rootView.findViewById(R.id.height_tv);
        weightTv = rootView.findViewById(R.id.weight_tv);

        // Missing keys read as 0, so a first launch falls into the placeholder branch below.
        this.age = SpHelper.getInt("KEY_AGE", 0);
        this.height = SpHelper.getInt("KEY_HEIGHT", 0);
        this.weight = SpHelper.getInt("KEY_WEIGHT", 0);

        // All three rows show the placeholder if any one value is missing, e.g. age 30, height
        // 175, weight 0 shows none of the three numbers.
        if (this.age <= 0 || this.weight <= 0 || this.height <= 0) {
            heightTv.setText("未选择");
            ageTv.setText("未选择");
            weightTv.setText("未选择");
        } else {
            heightTv.setText("" + this.height);
            ageTv.setText("" + this.age);
            weightTv.setText("" + this.weight);
        }
        // Any stored value other than 1 highlights the female button.
        this.sex = SpHelper.getInt("KEY_SEX", 1);
        if (this.sex == 1) {
            maleBtn.setBackgroundResource(R.mipmap.tool_sex_btn_boy);
            maleBtn.setTextColor(Color.WHITE);

            femaleBtn.setBackgroundResource(R.mipmap.tool_sex_btn_def);
            femaleBtn.setTextColor(Color.parseColor("#BABABA"));

        } else {
            maleBtn.setBackgroundResource(R.mipmap.tool_sex_btn_def);
            maleBtn.setTextColor(Color.parseColor("#BABABA"));

            femaleBtn.setBackgroundResource(R.mipmap.tool_sex_btn_boy);
            femaleBtn.setTextColor(Color.WHITE);
        }

    }

    @Override
    public void onClick(View v) {
        // The three rows share one dialog; the number passed picks its title, its unit and the
        // field the entry is written to.
        if (v.getId() == R.id.age_rl) {
            showInputDialog(1);
        } else if (v.getId() == R.id.height_rl) {
            showInputDialog(2);
        } else if (v.getId() == R.id.weight_rl) {
            showInputDialog(3);
        } else if (v.getId() == R.id.male_btn) {//男
            sex = 1;
            maleBtn.setBackgroundResource(R.mipmap.tool_sex_btn_boy);
            maleBtn.setTextColor(Color.WHITE);
            femaleBtn.setBackgroundResource(R.mipmap.tool_sex_btn_def);
            femaleBtn.setTextColor(Color.parseColor("#BABABA"));
            // The sex choice is persisted at once, unlike the three measurements.
            SpHelper.putInt("KEY_SEX", sex);
        } else if (v.getId() == R.id.female_btn) {//女
            sex = 0;
            maleBtn.setBackgroundResource(R.mipmap.tool_sex_btn_def);
            maleBtn.setTextColor(Color.parseColor("#BABABA"));
            femaleBtn.setBackgroundResource(R.mipmap.tool_sex_btn_boy);
            femaleBtn.setTextColor(Color.WHITE);
            SpHelper.putInt("KEY_SEX", sex);
        } else if (v.getId() == R.id.check_report) {//查看报告
            // Same check as in initViews: every value must be positive before the report opens,
            // otherwise a toast is shown and nothing starts.
            if (this.age <= 0 || this.weight <= 0 || this.height <= 0) {
                ToastUtil.show("请输入必要的数据...");
                return;
            }
            // The report receives the four values as int extras named weight, height, age and sex.
            Intent intent = new Intent(context, ToolReportActivity.class);
            intent.putExtra("weight", weight);
            intent.putExtra("height", height);
            intent.putExtra("age", age);
            intent.putExtra("sex", sex);
            LogUtil.d("---  Intent age=" + age);
            LogUtil.d("---  Intent weight=" + weight);
            LogUtil.d("---  Intent height=" + height);
            startActivity(intent);
            // Measurements are saved only here, after the activity is started; values typed in the
            // dialog but never used for a report are replaced by the stored ones when initViews
            // runs again.
            SpHelper.putInt("KEY_AGE", this.age);
            SpHelper.putInt("KEY_HEIGHT", this.height);
            SpHelper.putInt("KEY_WEIGHT", this.weight);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so onClick can build the report Intent.
        this.context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_healthy_tool, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inflated on the first showInputDialog call and reused by every later dialog.
     */
    private View inputDialogView;
    private ImageView closeIv;

    /**
     * type 1 : 年龄 2 : 身高 3:体重
     */
    public void showInputDialog(int type) {
        Log.e("TAG", "添加金币的时间 mGetGoldDialogView : " + inputDialogView);
        if (inputDialogView == null) {
            // Inflated with no parent; CustomDialog takes it as its content in showDialog.
            inputDialogView = View.inflate(getActivity(), R.layout.dialog_input_content, null);
        }
        showDialog(type);
    }

    @Override
    public void initImmersionBar() {
        // White status and navigation bars with dark status bar text, applied by init.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.statusBarColor("#ffffff");
        mImmersionBar.navigationBarColor("#ffffff");
        mImmersionBar.autoDarkModeEnable(true, 0.2f);
        mImmersionBar.init();
    }

    /**
     * Built on the first showDialog call and reused; the OK and close handlers dismiss it.
     */
    private CustomDialog dialog;

    /**
     * Fills the shared dialog view for the given type and shows it; any type other than 1 or 2 is
     * treated as weight.
     */
    public void showDialog(final int type) {
        Log.e("TAG", "getCommonPrize mGetGoldDialogView : " + inputDialogView);
        EditText contentEdt = inputDialogView.findViewById(R.id.content_edt);
        TextView tvTitle = inputDialogView.findViewById(R.id.tv_title);
        TextView tvUnit = inputDialogView.findViewById(R.id.tv_company);
        // The view is reused, so text left from the previous entry is cleared first.
        contentEdt.setText("");
        if (type == 1) {
            tvTitle.setText("输入你的年龄");
            tvUnit.setText("岁");
        } else if (type == 2) {
            tvTitle.setText("输入你的身高");
            tvUnit.setText("cm");
        } else {
            tvTitle.setText("输入你的体重");
            tvUnit.setText("Kg");
        }
        Button btnOk = inputDialogView.findViewById(R.id.btn_ok);
        // Each call installs a new listener that replaces the previous one, so OK always acts on
        // the type captured by the latest call.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "type type type : " + type);
                String content = contentEdt.getText().toString();
                // Empty input keeps the dialog open with a toast; otherwise the text is shown with
                // its unit, e.g. 175 becomes 175cm, and NumberUtil.parseInt turns it into the
                // field value.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入内容");
                    return;
                }
                if (type == 1) {
                    ageTv.setText(content + "岁");
                    ToolHealthyFragment.this.age = NumberUtil.parseInt(content);
                    Log.e("TAG", "type type age : " + age);
                } else if (type == 2) {
                    heightTv.setText(content + "cm");
                    ToolHealthyFragment.this.height = NumberUtil.parseInt(content);
                    Log.e("TAG", "type type height : " + height);
                } else {
                    weightTv.setText(content + "Kg");
                    ToolHealthyFragment.this.weight = NumberUtil.parseInt(content);
                    Log.e("TAG", "type type weight : " + weight);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        closeIv = inputDialogView.findViewById(R.id.iv_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Only the first call builds the dialog around inputDialogView; later calls just show it
        // again.
        if (dialog == null) {
            dialog = new CustomDialog(getActivity(), inputDialogView, R.style.custom_dialog);
            dialog.setCancelable(true);
        }
        dialog.show();
    }


}
