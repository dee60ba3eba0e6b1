/*
 * Builds one padded TextView in code and fills it from the intent's extras. Without an age extra,
 * it shows a request to fill in age, height and weight first.
 */
package com.garrilix.ydyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The health report: the age, height, weight and sex it is handed.
 */
public class ToolReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView report = new TextView(this);
        report.setPadding(48, 48, 48, 48);
        // Only age is checked; a missing height or weight shows as 0, and a missing sex defaults
        // to 1, which is shown as male.
        if (intent.hasExtra("age")) {
            report.setText("年龄 " + intent.getIntExtra("age", 0) + "岁\n"
                    + "身高 " + intent.getIntExtra("height", 0) + "cm\n"
                    + "体重 " + intent.getIntExtra("weight", 0) + "Kg\n"
                    + "性别 " + (intent.getIntExtra("sex", 1) == 1 ? "男" : "女"));
        } else {
            report.setText("请先填写年龄、身高和体重");
        }
        setContentView(report);
    }
}
