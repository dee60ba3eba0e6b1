package com.garrilix.walk.home.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garrilix.ydyb.fragment.DrinkWaterFragment;
import com.garrilix.ydyb.fragment.SleepPlayFragment;
import com.garrilix.ydyb.fragment.ToolClockinFragment;
import com.garrilix.ydyb.fragment.ToolHealthyFragment;
import com.garrilix.ydyb.fragment.ToolUserFragment;
import com.garrilix.ydyb.fragment.ToolWalkFragment;
import com.welvano.zoulubao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The main screen: its pages behind a plain bottom tab row.
 */
public class HomeActivity extends AppCompatActivity {

    /** The page a tap on the float window opens: the step page. */
    public static final int PAGE_FLOAT_WINDOW = 4;
    /** Extra set when the float window opened the app. */
    public static final String EXTRA_FROM_FLOAT = "fromFloat";

    private final List<Callable<Fragment>> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        addPage("喝水", DrinkWaterFragment::new);
        addPage("睡眠", SleepPlayFragment::new);
        addPage("打卡", ToolClockinFragment::new);
        addPage("健康", ToolHealthyFragment::new);
        addPage("步数", ToolWalkFragment::new);
        addPage("我的", () -> ToolUserFragment.newInstance(true));
        LinearLayout tabs = findViewById(R.id.home_tabs);
        for (int i = 0; i < pages.size(); i++) {
            final int page = i;
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> showPage(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (savedInstanceState == null && !pages.isEmpty()) {
            showPage(Math.min(getIntent().getIntExtra("JumpPage", 0), pages.size() - 1));
        }
    }

    private void addPage(String title, Callable<Fragment> page) {
        titles.add(title);
        pages.add(page);
    }

    /** Shows page {@code index} of the tab row. */
    public void showPage(int index) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, pages.get(index).call())
                    .commitNow();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
