/*
 * Runs the main screen: a fragment container, plus a row of equal-width text tabs built in code
 * from the pages and titles lists. The home tab reuses the one root view that HomeStepView builds.
 * HomeFeed takes data-load results and sends them to that view. The activity is also the view's
 * listener, so taps and sign-in or gold requests come back here, while EventBus events from
 * dialogs and rows trigger refreshes. The static dialogState is set to 1 while the gold dialog is
 * open and reset when its RefreshHomeEvent arrives.
 */
package com.garrilix.walk.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.SleepRecordEvent;
import com.garrilix.common.event.HomeDailyTaskEvent;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.walk.dialog.ShowYDGoldDialogFragment;
import com.garrilix.walk.dialog.SleepRecordDialogFragment;
import com.garrilix.walk.home.model.GoldModel;
import com.garrilix.walk.home.model.SignInModel;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.sleep.ui.activity.SleepRecordActivity;
import com.garrilix.ydyb.fragment.DrinkWaterFragment;
import com.garrilix.ydyb.fragment.SleepPlayFragment;
import com.garrilix.ydyb.fragment.ToolClockinFragment;
import com.garrilix.ydyb.fragment.ToolHealthyFragment;
import com.garrilix.ydyb.fragment.ToolUserFragment;
import com.garrilix.ydyb.fragment.ToolWalkFragment;
import com.welvano.zoulubao.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ConfigManager;
import unnamed.DataCallback;
import unnamed.HomeStepListener;
import unnamed.HomeStepView;
import unnamed.HomeView;
import unnamed.SpHelper;

/**
 * The main screen: the home page (HomeStepView) and the tool pages behind a plain bottom tab row.
 * It hands the home page its feed (through HomeView), takes its clicks and shows its gold dialog.
 */
public class HomeActivity extends AppCompatActivity implements HomeStepListener {

    /** The page a tap on the float window opens: the step page. */
    public static final int PAGE_FLOAT_WINDOW = 5;
    /** Extra set when the float window opened the app. */
    public static final String EXTRA_FROM_FLOAT = "fromFloat";

    /** Non-zero while the gold dialog shows; the home page holds its sign-in task till it closes. */
    public static int dialogState;

    /**
     * Holds page factories rather than instances, so each showPage call builds a new fragment.
     * Index i here matches index i in titles.
     */
    private final List<Callable<Fragment>> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Created when the field is initialised, before onCreate, so it exists when HomeStepView is
     * built.
     */
    private final HomeFeed homeFeed = new HomeFeed();
    private HomeStepView homeStepView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must be registered before the activity starts. Any result, a cancel included, reloads
        // the home data.
        ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> refreshHome());
        homeStepView = new HomeStepView(this, homeFeed, this, loginLauncher);
        // Builds the root view here, and HomePage later asks for it with getRootView, so this step
        // has to come before any page is shown.
        homeStepView.onCreateView(savedInstanceState);
        // Registration lets the @Subscribe methods below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The order of these calls fixes the tab indices: 0 is home, and 5 is the steps page that
        // PAGE_FLOAT_WINDOW names.
        addPage(getString(R.string.home_title), HomePage::new);
        addPage("喝水", DrinkWaterFragment::new);
        addPage("睡眠", SleepPlayFragment::new);
        addPage("打卡", ToolClockinFragment::new);
        addPage("健康", ToolHealthyFragment::new);
        addPage("步数", ToolWalkFragment::new);
        addPage("我的", () -> ToolUserFragment.newInstance(true));
        LinearLayout tabs = findViewById(R.id.home_tabs);
        for (int i = 0; i < pages.size(); i++) {
            // A final copy of the index is made for the click lambda to capture.
            final int page = i;
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> showPage(page));
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Runs only on first creation; after a recreation the fragment manager restores the page
        // that was shown.
        if (savedInstanceState == null && !pages.isEmpty()) {
            // The float-window extra wins over "JumpPage". Math.min caps large values: a JumpPage
            // of 9 with seven pages shows page 6.
            int page = getIntent().getBooleanExtra(EXTRA_FROM_FLOAT, false) ? PAGE_FLOAT_WINDOW
                    : getIntent().getIntExtra("JumpPage", 0);
            showPage(Math.min(page, pages.size() - 1));
        }
    }

    private void addPage(String title, Callable<Fragment> page) {
        titles.add(title);
        pages.add(page);
    }

    /** Shows page {@code index} of the tab row. */
    public void showPage(int index) {
        // commitNow replaces the previous page synchronously, so the new fragment is attached when
        // this method returns.
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, pages.get(index).call())
                    .commitNow();
        } catch (Exception e) {
            // A checked exception from the factory's call() is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** Back to the front: the gold the feed keeps is brought up to date. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Not called on first launch. The loaded gold comes back through HomeFeed.showGold, then
        // updateGold.
        homeFeed.goldModel.loadGold(ConfigManager.getInstance().getUid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeStepView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The activity unregisters before HomeStepView is torn down, so no event can reach it
        // afterwards.
        EventBus.getDefault().unregister(this);
        homeStepView.onDestroy();
        super.onDestroy();
    }

    /** The home page: the view HomeStepView built. */
    public static class HomePage extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The same view instance serves every HomePage. A view can have only one parent, so it
            // is first detached from any container it was left in.
            View root = ((HomeActivity) requireActivity()).homeStepView.getRootView();
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            return root;
        }
    }

    /** The home feed: loaded for the home page, which gets what came back, and the user's gold. */
    class HomeFeed extends HomeView {
        /**
         * Reports its results to this feed.
         */
        private final GoldModel goldModel = new GoldModel(this);

        @Override
        public void showTaskList(List<Object> list, int code) {
            // The loaded list goes to the home page first, and the loading state is ended after
            // that.
            homeStepView.onDataLoaded(list, code);
            homeStepView.onLoadFinish();
        }

        @Override
        public void showResidueTime(int residueTime, int code) {
        }

        @Override
        public void showGold(int gold, int code) {
            // The int gold is turned into the string that updateGold stores.
            updateGold(String.valueOf(gold));
        }

        @Override
        public void showError(String message, int code) {
            // The message goes both to the page's error display and to its data-failure handling.
            homeStepView.onError(message);
            homeStepView.onDataFailed(message, code);
        }

        @Override
        public void onExtraVideoReward() {
            // Makes the same request as refreshHome.
            requestHomeData(1);
        }

        @Override
        public void checkTargetUser() {
            homeStepView.checkTargetWithdraw();
        }
    }

    @Override
    public void refreshHome() {
        homeFeed.requestHomeData(1);
    }

    @Override
    public void onFloatingWidgetClick() {
        startActivity(new Intent(this, CashRedEnvelopeActivity.class));
    }

    @Override
    public void onTaskClick(MainHeaderTaskBean bean) {
        refreshHome();
    }

    @Override
    public void updateGold(String gold) {
        // The gold is stored before the event is posted, so a subscriber that reads KEY_USER_GOLD
        // on the event sees the new value.
        SpHelper.putString("KEY_USER_GOLD", gold);
        EventBus.getDefault().post(new GoldUpdateEvent());
    }

    /** The sign-in task changed: the home page is loaded again. */
    @Override
    public void onSignTask() {
        refreshHome();
    }

    /**
     * The sign-in row was tapped: today's sign-in reward is claimed, its gold shown, and the sign-in
     * told to the home page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDailyTaskEvent(HomeDailyTaskEvent event) {
        // Ignores a null task and any task whose url is not "qiandao".
        if (event.getTask() == null || !"qiandao".equals(event.getTask().getUrl())) return;
        // On success, the home page gets the reward and SignInEvent(true) is posted. On failure,
        // the message is toasted and SignInEvent(false) is posted.
        new SignInModel(new DataCallback<SignRewardBean>() {
            @Override
            public void onDataLoaded(SignRewardBean data, int code) {
                homeStepView.onSignReward(data);
                EventBus.getDefault().post(new SignInEvent(true));
            }

            @Override
            public void onDataFailed(String message, int code) {
                ToastHelper.showToast(message);
                EventBus.getDefault().post(new SignInEvent(false));
            }
        }).signIn(ConfigManager.getInstance().getUid(), "sign");
    }

    @Override
    public void showGoldDialog(String gold, boolean fromSignIn) {
        GoldBean bean = new GoldBean();
        bean.setGold(gold);
        ShowYDGoldDialogFragment dialog = ShowYDGoldDialogFragment.getInstance();
        // The source tag is "sign" for a sign-in reward and "flow" for anything else.
        dialog.setGoldData(bean, RefreshHomeEvent.POSITION_HOME_MAIN, fromSignIn ? "sign" : "flow");
        // A static field, so it is shared by every instance. Set before show, cleared in
        // onRefreshHomeEvent.
        dialogState = 1;
        dialog.show(getSupportFragmentManager(), "gold");
    }

    @Override
    public void onAdLoad() {
    }

    @Override
    public void onLoadFinish() {
    }

    /** The gold dialog closed: the home page is loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent event) {
        // The flag is cleared before the reload, so the reloaded home page no longer sees an open
        // dialog.
        dialogState = 0;
        refreshHome();
    }

    /** The sleep banner was tapped: the sleep-record page opens once its popup unlocks it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepRecordEvent(SleepRecordEvent event) {
        SleepRecordDialogFragment dialog = SleepRecordDialogFragment.Companion.create();
        dialog.setOpenAction("home", result -> {
            // Only a result of 1 opens the record page; any other result leaves the user here.
            if (result == 1) {
                startActivity(new Intent(this, SleepRecordActivity.class));
            }
            // The callback is a Kotlin function that returns Unit, so Java must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(getSupportFragmentManager(), "sleep");
    }
}
