/*
 * Runs the home tab's step screen. It inflates a pull-to-refresh RecyclerView whose
 * MultiTypeAdapter shows a user-info header item followed by task items, asks homeView for data,
 * and gets the results back through onDataLoaded and onDataFailed. A bound step-counting service
 * feeds a three-second polling timer that writes the step total into the header item. Three
 * one-second countdown timers lower the remaining-time fields on video, daily-task and header
 * items in the shared items list, and redraw each changed position. EventBus subscribers react to
 * reward, sign-in, gold and task-click events. onCreateView must run first because it creates the
 * views, registers with EventBus and binds the service; onDestroy undoes each of these.
 */
package unnamed;

import com.garrilix.walk.utils.NumberUtil;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.HomeWifi;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.dialog.ADTransitionDialog;
import com.garrilix.common.event.ContinueEvent;
import com.garrilix.common.event.EventBusKeys;
import com.garrilix.common.event.HomeDailyTaskEvent;
import com.garrilix.common.event.HomeExtraVideoTaskClickEvent;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.event.WithdrawRefreshEvent;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;
import com.garrilix.walk.dialog.WithdrawExtraDialogFragment;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.widget.FloatingWidget;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.lxj.xpopup.XPopup;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the receiver for refresh gestures, homeView's data results and the header binder's
 * callbacks. Most callbacks are forwarded to stepListener, which does the actual work.
 */
public class HomeStepView implements WeakHandler.Owner, PullRefreshLayout.OnRefreshListener, DataCallback<List<Object>>, MessageCallback {

    private String TAG = HomeStepView.class.getSimpleName();

    /**
     * Used for every view lookup, intent and dialog. isActivityDead checks it before event
     * handlers touch the UI.
     */
    private final Activity activity;
    private RelativeLayout rootView;
    /**
     * Set only in onDataLoaded from the first list item. checkSignInDialog and the feedback click
     * read it without a null check, so both rely on a successful load having happened first.
     */
    private HomeMainUserInfo userInfo;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private XLinearLayoutManager layoutManager;
    private PullRefreshLayout refreshLayout;
    private LinearLayout cashLayout;
    private ImageView feedbackIcon;
    private FloatingWidget floatingWidget;
    private HomeView homeView;
    private HomeStepListener stepListener;
    private ActivityResultLauncher<Intent> loginLauncher;
    /**
     * onDestroy clears every callback and message still queued on this handler.
     */
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Each java.util.Timer runs its task on its own background thread. Every task therefore posts
     * its work through ThreadHelper before it touches items or the adapter.
     */
    private Timer stepTimer, videoCountdownTimer, stepCountdownTimer, taskCountdownTimer;
    /**
     * Each start method checks its flag and returns early, so a timer runs at most once at a time.
     * The cancel methods clear the flags, so a cancelled countdown can be started again.
     */
    private boolean stepTimerStarted, videoCountdownStarted, taskCountdownStarted, stepCountdownStarted;
    /**
     * Latest service reading plus AppConfig.stepOffset. The polling timer compares each new
     * reading against it, so the header redraws only when the count changes.
     */
    private int stepSum;
    /**
     * Null until onServiceConnected. onDataLoaded uses its presence to decide whether stepSum
     * holds a real reading worth copying into a fresh header.
     */
    private com.today.step.lib.ISportStepInterface stepService;
    /**
     * Kept so onDestroy can unbind the same connection that bindService received; it stays null if
     * binding was never reached.
     */
    private ServiceConnection stepConnection;

    /**
     * Set by onDataFailed and cleared by onDataLoaded or onResume. A failed load is therefore
     * retried once the screen resumes.
     */
    private boolean pendingRefresh;

    /**
     * The same list instance is always handed to the adapter. onDataLoaded refills it in place,
     * and the timers and updateStep change its elements directly, treating position 0 as the
     * header when it is a HomeMainUserInfo.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * The last task received from a HomeDailyTaskEvent. onContinueEvent reads its need and finish
     * counts to build the progress toast.
     */
    private HomeTask.DataBean.ListBean currentTask = null;

    public HomeStepView(Activity activity, HomeView homeView, HomeStepListener stepListener, ActivityResultLauncher<Intent> loginLauncher) {
        this.activity = activity;
        this.homeView = homeView;
        this.stepListener = stepListener;
        this.loginLauncher = loginLauncher;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The order matters: register for events, inflate rootView before initAdapter looks up views
     * in it, then request data, then bind the service whose first reading may find the items list
     * still empty.
     */
    public void onCreateView(Bundle savedInstanceState) {
        if (null == activity) return;

        // EventBus refuses a second registration of the same subscriber, so this method must run
        // once for each instance, paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        /**
         * 加载界面布局文件
         */
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_step_view, null);
        initAdapter();

        SpHelper.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        AgreementChecker.check();

        // Results come back asynchronously through onDataLoaded or onDataFailed.
        loadData();

        // 绑定计步服务
        bindStepService();
    }

    public void onStart() {
    }

    public void onDestroyView() {

    }

    public void onDetach() {

    }


    public void onStop() {

    }


    public void onPause() {
    }

    /**
     * Handler messages are dropped and events unsubscribed first, so nothing new arrives while the
     * four timers are cancelled and the step service is unbound.
     */
    public void onDestroy() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

        cancelTaskCountdown();
        cancelStepCountdown();
        cancelVideoCountdown();
        cancelStepTimer();
        if (stepConnection != null) activity.unbindService(stepConnection);
    }

    public void onResume() {
        // Clearing the flag before loading means that another failure sets it again for the next
        // resume, instead of looping.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadData();
        }
    }

    //刷新首页数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(ContinueEvent bean) {
        if (null == bean || isActivityDead()) return;

        int eventType = bean.getType();
        // This value matches the position set in showRewardVideo, so this branch handles the end
        // of that video and the other branch handles the extra-video position set in
        // showRewardDialog.
        if (eventType == 1067) {
            if (null != currentTask) {
                int needNum = currentTask.getNeed_num();
                // Counts the video just watched, capped at needNum. For need 3 and finished 1,
                // finishNum is 2 and the toast asks for one more video. For need 3 and finished 3,
                // it becomes 4, is capped to 3, and the completion toast and splash follow.
                int finishNum = currentTask.getFinish_num() + 1;
                if (finishNum > needNum) finishNum = needNum;

                if (needNum > 0 && finishNum > 0) {
                    String msg = needNum == finishNum ?
                            "任务已完成，可以去提现啦~" : "再看" + (needNum - finishNum) + "个视频可提现";
                    ToastHelper.showToast(msg);

                    if (needNum == finishNum) {
                        /* 任务完成后跳转内部开屏页 */
                        Intent intent = new Intent(activity, InnerSplashActivity.class);
                        intent.putExtra(InnerSplashActivity.KEY_TYPE, 10);
                        activity.startActivity(intent);
                    }
                }
            }
            // Reloads after either outcome, including when no task was remembered.
            loadData();
        } else if (eventType == EventBusKeys.EXTRA_VIDEO_TASK) {
            homeView.onExtraVideoReward();
        }
    }

    //更新金币
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent bean) {
        // The gold value is read from SharedPreferences, not from the event, which only triggers
        // the refresh; only the header row at position 0 is redrawn.
        if (bean != null) {
            if (items != null && !items.isEmpty()) {
                Object obj = items.get(0);
                if (obj instanceof HomeMainUserInfo) {
                    HomeMainUserInfo userInfo = (HomeMainUserInfo) obj;
                    if (null != userInfo.getData()) {
                        // The stored value is a string with a default of "0", converted through
                        // NumberUtil.parseInt.
                        userInfo.getData().setGold(NumberUtil.parseInt(
                                SpHelper.getString("KEY_USER_GOLD", "0")));
                        if (null != adapter) adapter.notifyItemChanged(0);
                    }
                }
            }
        }
    }

    //点击任务广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDailyTaskEvent(HomeDailyTaskEvent event) {
        if (null == event || isActivityDead()) return;

        // Stored before the URL check, so onContinueEvent sees this task even when no video is
        // started here.
        currentTask = event.getTask();
        if (null == currentTask) return;

        String unitType = currentTask.getUrl();
        // Only tasks whose URL contains this marker open the transition dialog, which then
        // launches the reward video. Other tasks are just remembered.
        if (unitType.contains("xinrentixian")) {
            ADTransitionDialog.showDialog(activity, "",
                    this::showRewardVideo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        if (null == event) return;
        // A failed sign-in does nothing. A successful one reloads after 200 ms, unless
        // checkSignInDialog showed its dialog, whose own callbacks schedule the same delayed load.
        if (event.isSuccess()) {
            if (!checkSignInDialog()) {
                rootView.postDelayed(this::delayedLoad, 200);
            }
        }
    }

    /**
     * Counts successful sign-in events and shows the sign-in dialog on every Nth one, where N
     * comes from the user data. For N = 3, stored counts go 1, 2, then the third call reaches 3,
     * resets to 0 and shows the dialog. The counting only runs while sign data exists, signing is
     * unfinished, today is unsigned and the pop switch is on.
     */
    private boolean checkSignInDialog() {
        HomeMainUserDataBean userData = userInfo.getData();
        SignInDataHomeBean signData = null;
        int qdtcTctcNum = 0;
        if (null != userData) {
            signData = userData.getSign_data();
            qdtcTctcNum = userData.getQdtctc_cp_num();
        }
        /* 是否今天签到了 */
        boolean signToday = null != signData ? signData.getDaily_gold()
                .stream().anyMatch(e -> e.is_today() && e.is_signed() == 1) : false;
        if (null != signData && !signData.getSigned_finish() && !signToday && userData.isSign_pop_switch()) {
            int index = SpHelper.getInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
            int savedTimes = SpHelper.getInt("KEY_BEFORE_QQDTCTCCPNUM", 0);  /*上次保存的触发次数*/
            // If the server changes N, for example from 3 to 5, the stored count starts again from
            // 0 so the new threshold is counted from scratch.
            if (savedTimes != qdtcTctcNum) {/*触发次数变化了，重新计数*/
                SpHelper.putInt("KEY_BEFORE_QQDTCTCCPNUM", qdtcTctcNum);
                index = 0;
            }

            index++;
            // With N equal to 0 the index can never match, so the dialog is never shown
            // automatically.
            if (qdtcTctcNum > 0 && index == qdtcTctcNum) {
                SpHelper.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
                // The second and third callbacks both schedule delayedLoad after 200 ms; returning
                // true stops onSignIn from scheduling its own.
                RewardDialogHelper.showSignInDialog(activity, 1015, result -> null,
                        result -> refreshAfterDelay(result),
                        result -> refreshAfterDelaySign(result));
                return true;
            }

            // Persists the incremented count, so the threshold counts across app restarts.
            SpHelper.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", index);
        }
        return false;
    }

    @Override
    public void onRefresh() {
        if (null == homeView) return;

        EventBus.getDefault().post(new TabConfigEvent());
        homeView.requestHomeData(1);
    }

    private void loadData() {
        // Requests with mode 2, the same request retryLoad sends, but without touching the loading
        // or empty views.
        if (null == homeView) return;

        homeView.requestHomeData(2);
    }

    /**
     * Reports the activity as dead when it is null, finishing or destroyed; event handlers return
     * early in that case.
     */
    private boolean isActivityDead() {
        if (null == activity) return true;

        boolean isDeath = false;
        if (activity instanceof Activity) {
            isDeath = activity.isFinishing() || activity.isDestroyed();
        }
        return isDeath;
    }

    private void initAdapter() {
        // The adapter picks a binder by each item's class, so every item type homeView puts in the
        // list needs a registration here.
        adapter = new MultiTypeAdapter();
        // The header binder receives this view as its callback target, together with the login
        // launcher.
        adapter.register(HomeMainUserInfo.class, new HomeUserInfoBinder(this, activity, this.loginLauncher));
        //抽大奖
        adapter.register(HomeLotteryTask.class, new HomeLotteryTaskBinder());
        adapter.register(HomeSingleImageTask.class, new HomeSingleImageItemViewBinder());
        adapter.register(HomeImageTask.class, new HomeImageTaskBinder());
        // The tool image binder calls back notifyHomeRefresh, which forwards to
        // stepListener.refreshHome.
        adapter.register(HomeToolImageTask.class, new HomeToolImageTaskBinder(this::notifyHomeRefresh));
        //分割线
        adapter.register(HomeMeDivider.class, new HomeDividerBinder());
        //任务类型
        adapter.register(HomeTaskCategoryTitle.class, new HomeTaskCategoryTitleBinder());
        //任务视频
        adapter.register(VideoTaskInfo.class, new VideoTaskInfoBinder());
        adapter.register(ATMTaskInfo.class, new ATMTaskInfoBinder());
        adapter.register(HomeWifi.class, new HomeWifiBinder());
        //每日任务
        adapter.register(HomeTask.DataBean.ListBean.class,
                new HomeDailyTaskBinder(EventBusKeys.HOME_TASK, 0));

        // These lookups require rootView to be inflated already, which onCreateView does just
        // before calling here.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        cashLayout = rootView.findViewById(R.id.animationLay);
        feedbackIcon = rootView.findViewById(R.id.feedback_iv);
        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The countdown timers call notifyItemChanged every second, and a default item animator
        // would run a change animation on each of those ticks.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying is allowed only after the agreement is accepted; otherwise the tap does
                // nothing.
                if (AgreementChecker.isAgreed()) {
                    retryLoad();
                }
            }
        });

        refreshLayout.setOnRefreshListener(this);

        floatingWidget = rootView.findViewById(R.id.floatingWidget);

        floatingWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating widget's click is passed through to stepListener and ignored when
                // there is none.
                if (null == stepListener) return;
                stepListener.onFloatingWidgetClick();
            }
        });

        /*去提现*/
        cashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == activity) return;
                Intent intent = new Intent(activity, CashRedEnvelopeActivity.class);
                activity.startActivity(intent);
            }
        });

        feedbackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until the agreement is accepted. The icon is only visible when
                // onDataLoaded found a non-empty feedback URL, and that URL is passed to the web
                // page here.
                if (!AgreementChecker.isAgreed()) return;

                Intent intent = new Intent(activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", userInfo.getData().getKf_url());
                bundle.putString("Task", "H5");
                bundle.putString("Title", "意见反馈");
                bundle.putBoolean("isShowClose", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 处理各种消息
     *
     * @param msg message
     */
    @Override
    public void handleMsg(Message msg) {
        if (null != activity && null == handler) {

        }
    }

    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空视图
     */
    private void hideEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏进度
     */
    private void hideLoading() {
        if (null != loadingBar) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    //点击头部任务
    @Override
    public void onTaskClick(MainHeaderTaskBean bean) {
        // Header task clicks from the binder are forwarded unchanged to stepListener.
        if (null == stepListener) return;
        stepListener.onTaskClick(bean);
    }

    @Override
    public void onError(String errMsg) {
        Logger.logError(TAG, "errMsg = " + errMsg);
    }

    /**
     * The source argument is ignored; the gold value is passed on as a string.
     */
    @Override
    public void onGoldLoaded(GoldBean goldBean, String source) {
        if (null == stepListener || null == goldBean) return;
        stepListener.updateGold(String.valueOf(goldBean.getGold()));
    }

    @Override
    public void onSignTask(HomeSignTask taskBean) {
        // Also reached from delayedLoad with a null argument, which is fine because the task is
        // never read.
        if (null == stepListener) return;
        stepListener.onSignTask();
    }

    /**
     * Passes false as the second flag, while onSignReward passes true for the same gold dialog.
     */
    public void onFlowReward(FlowRewardBean rewardBean) {
        if (null == stepListener) return;
        stepListener.showGoldDialog(rewardBean.getGold(), false);
    }

    public void onSignReward(SignRewardBean rewardBean) {
        Logger.logDebug("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (null == stepListener) return;
        stepListener.showGoldDialog(rewardBean.getGold(), true);
    }

    public void onAdLoad() {
        if (null == stepListener) return;
        stepListener.onAdLoad();
    }

    /**
     * 数据加载完成
     */
    @Override
    public void onLoadFinish() {
        if (null != stepListener) {
            stepListener.onLoadFinish();
        }
    }

    /**
     * 数据加载成功，刷新布局
     *
     * @param dataList 首页数据
     */
    @Override
    public void onDataLoaded(List<Object> dataList, int code) {
        // Runs for every successful response. The spinner stops first, then the list is rebuilt
        // only when the first item is a header that has data.
        hideLoading();

        pendingRefresh = false;
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            // An empty response keeps whatever is already shown; the empty view appears only if
            // nothing was shown before.
            if (null == dataList || dataList.isEmpty()) {
                if (adapter.getItems().isEmpty()) {
                    showEmptyView();
                }
                return;
            }

            // A response without a header item shows the empty view, and the stored userInfo is
            // left as it was.
            Object firstItem = dataList.get(0);
            if (null != firstItem && firstItem instanceof HomeMainUserInfo) {
                userInfo = (HomeMainUserInfo) dataList.get(0);
                HomeMainUserDataBean data = userInfo.getData();
                if (null == data) {
                    // No data, no feedback link: the icon goes with the header that had one.
                    feedbackIcon.setVisibility(View.GONE);
                    showEmptyView();
                    return;
                }

                /*意见反馈控制显示还是隐藏*/
                feedbackIcon.setVisibility(TextUtils.isEmpty(userInfo.getData().getKf_url()) ? View.GONE : View.VISIBLE);
                // Copies the bind flag into the shared app config so other screens can read it.
                AdSettings.appConfig.setBind_zfb(data.isBind_zfb());

                //设置浮动挂件图片
                if (null != floatingWidget && !isActivityDead()) {
                    String floatUrl = data.getPfhbIcon();
                    Logger.logError(TAG, "floatUrl = " + floatUrl);

                    if (TextUtils.isEmpty(floatUrl)) {
                        floatingWidget.stop();
                        Logger.logError(TAG, "floatingWidget stop ");
                    } else {
                        floatingWidget.show();
                        Glide.with(AppConfig.appContext)
                                .load(floatUrl)
                                .error(R.mipmap.home_icon_piao)
                                .into(floatingWidget);
                        floatingWidget.setActivity(activity);
                        floatingWidget.setInterval(8);
                        floatingWidget.start();
                        Logger.logError(TAG, "floatingWidget start ");
                    }
                }

                // Only the first VideoTaskInfo decides whether the video countdown starts; the
                // loop stops at it whatever its remaining time. A remaining time of 1 or less does
                // not start the timer.
                for (int i = 1; i < dataList.size(); i++) {
                    Object obj = dataList.get(i);
                    if (obj instanceof VideoTaskInfo) {
                        VideoTaskInfo taskBean = (VideoTaskInfo) obj;
                        if (null != taskBean.getData() && taskBean.getData().getRemain_time() > 1) {
                            startVideoCountdown();
                        }
                        break;
                    }
                }

                // The first daily task with a countdown above 1 starts the task timer, and that
                // timer then lowers every daily task's countdown.
                for (int i = 1; i < dataList.size(); i++) {
                    Object obj = dataList.get(i);
                    if (obj instanceof HomeTask.DataBean.ListBean) {
                        if (((HomeTask.DataBean.ListBean) obj).getCountdown() > 1) {
                            startTaskCountdown();
                            break;
                        }
                    }
                }

                if (cashLayout != null && data != null) {
                    if (data.isBaiYuanFinish()) {
                        cashLayout.setVisibility(View.GONE);
                    } else {
                        cashLayout.setVisibility(View.VISIBLE);
                    }
                }

                hideEmptyView();

                // Refilling the same list in place keeps the adapter and the running timers
                // pointed at the new items.
                items.clear();
                items.addAll(dataList);
                // Once the step service has answered, the header shows its count, not the stored one.
                if (null != stepService) userInfo.setStepSum(stepSum);
                // The whole list is redrawn because item types and counts can change between
                // responses.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();

                // The header's red-packet time above 1 starts the same countdown that
                // updateHeaderTasks can start; the started flag prevents a second timer.
                if (null != userInfo && null != userInfo.getData() && userInfo.getData().getYundongRedTime() > 1) {
                    startStepCountdown();
                }
            } else {
                showEmptyView();
            }
            // Posted after any non-empty response that reaches this point, whether or not the
            // first item was a header.
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        }

        // The target-user check runs only once for each homeView. The early returns above (an
        // empty response, or a header without data) skip it.
        if (!homeView.targetChecked) {
            homeView.targetChecked = true;
            Logger.logDebug("调用目标用户", "");
            // Target state 1 and checkTargetUser happen only when rta_is_tx is off and
            // zfb_rta_switch is on; every other combination just asks the withdraw section to
            // refresh.
            if (!AdSettings.appConfig.isRta_is_tx()
                    && AdSettings.appConfig.isZfb_rta_switch()) {
                homeView.targetUserState = 1;
                homeView.checkTargetUser();
            } else {
                EventBus.getDefault().post(new WithdrawRefreshEvent(true));
            }
        }

    }

    /**
     * 数据加载失败，显示错误信息
     *
     * @param msg 错误信息
     */
    @Override
    public void onDataFailed(String msg, int code) {
        // Marks a reload for the next onResume and resets HomeActivity.dialogState to 0, which
        // lets delayedLoad proceed afterwards.
        Logger.logDebug(TAG, msg);

        pendingRefresh = true;

        hideLoading();
        HomeActivity.dialogState = 0;

        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            // Items already on screen stay visible after a failure; the empty view appears only
            // when the adapter has nothing to show.
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    /**
     * 重新加载数据
     */
    public void retryLoad() {
        // Both views are hidden before the request, and only the load callbacks show the empty
        // view again.
        hideLoading();
        hideEmptyView();

        if (null == homeView) return;
        homeView.requestHomeData(2);
    }

    /*检测目标用户*/
    public void checkTargetWithdraw() {
        // State 1 is set in onDataLoaded and is set to -1 here, so each branch acts at most once
        // per state 1. With RTA targeting on, the target dialog shows; a success opens the success
        // dialog, and the other callback posts a refresh.
        if (AdSettings.appConfig.isIs_rta_target()) {
            if (homeView.targetUserState == 1) {
                TargetWithdrawDialog.show(activity,
                        msg -> showWithdrawSuccess(msg),
                        () -> {
                            EventBus.getDefault().post(new WithdrawRefreshEvent(true));
                            return null;
                        });
                homeView.targetUserState = -1;
            }
        } else {
            if (homeView.targetUserState == 1) {
                EventBus.getDefault().post(new WithdrawRefreshEvent(true));
                homeView.targetUserState = -1;
            }
        }
    }

    /*检测红包*/
    public void checkRedEnvelope() {
        // Uses the same one-time state as checkTargetWithdraw: it posts one refresh and marks the
        // state as used.
        if (homeView.targetUserState == 1) {
            EventBus.getDefault().post(new WithdrawRefreshEvent(true));
            homeView.targetUserState = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeExtraVideoTaskClickEvent(HomeExtraVideoTaskClickEvent event) {
        // Needs a live activity and an accepted agreement. The activity is cast to HomeActivity,
        // so this view must live inside one.
        if (null == event || isActivityDead()) return;

        if (!AgreementChecker.isAgreed()) return;

        // When every extra video is done, the extra-withdraw dialog opens unless sytxcs is 0,
        // which is the same rule as showExtraWithdraw; otherwise another reward video is offered.
        if (event.finishedCount >= event.totalCount) {
            if (AdSettings.appConfig.getSytxcs() == 0) {
                return;
            }
            WithdrawExtraDialogFragment.newInstance().showDialog(((HomeActivity) activity).getSupportFragmentManager());
        } else {
            showRewardDialog("coin");
        }
    }

    /**
     * Shows the transition popup. Only the "coin" type launches a reward video after it, at the
     * extra-video position that onContinueEvent passes to homeView.onExtraVideoReward.
     */
    private void showRewardDialog(String type) {
        HomeActivity act = (HomeActivity) activity;
        XPopup.Builder builder = new XPopup.Builder(act);
        ADTransitionDialog customPopup = new ADTransitionDialog(act, act.getString(R.string.sending_award_for_you), new ValueProvider<kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke() {

                if ("coin".equals(type)) {
                    RewardVideoParam param = new RewardVideoParam();
                    param.setPosition(EventBusKeys.EXTRA_VIDEO_TASK);
                    param.setType(5000);
                    RewardDialogHelper.showRewardVideo(activity, param);
                }
                return null;
            }
        });
        // The popup is registered with the XPopup builder and then shown directly.
        builder.asCustom(customPopup);
        customPopup.show();
    }

    /*显示提现成功*/
    private kotlin.Unit showWithdrawSuccess(String msg) {
        // When the success dialog reports back, the withdraw section is asked to refresh.
        WithdrawSuccessDialog.show(activity, msg, 4, 0, result -> {
            EventBus.getDefault().post(new WithdrawRefreshEvent(true));
            return null;
        });
        return null;
    }

    /*显示激励视频*/
    private kotlin.Unit showRewardVideo() {
        // This position is the one onContinueEvent checks first, where it updates the task
        // progress and reloads.
        RewardVideoParam param = new RewardVideoParam();
        param.setPosition(1067);
        param.setType(5000);
        RewardDialogHelper.showRewardVideo(activity, param);
        return null;
    }

    /**
     * The reward amount is ignored; like refreshAfterDelaySign, it only schedules delayedLoad
     * after 200 ms so the dialog can close first.
     */
    private kotlin.Unit refreshAfterDelay(Integer rewardGold) {
        rootView.postDelayed(this::delayedLoad, 200);
        return null;
    }

    private kotlin.Unit refreshAfterDelaySign(Integer rewardGold) {
        rootView.postDelayed(this::delayedLoad, 200);
        return null;
    }

    private void delayedLoad() {
        // Skipped while HomeActivity reports an open dialog; onDataFailed resets that state to 0.
        if (HomeActivity.dialogState != 0) {
            return;
        }
        onSignTask(null);
    }

    /**
     * Replaces the header's task list and redraws row 0. The step countdown starts if any task
     * still has more than one tick left; it returns at the first match, and the started flag would
     * stop a duplicate anyway.
     */
    public void updateHeaderTasks(List<MainHeaderTaskBean> list) {
        if (list == null || userInfo == null) return;

        userInfo.setTaskBeanList(list);
        adapter.notifyItemChanged(0);
        for (int i = 0; i < list.size(); i++) {
            MainHeaderTaskBean bean = list.get(i);
            if (bean != null && bean.getTimes() > 1) {
                startStepCountdown();
                return;
            }
        }
    }

    /**
     * The flag is cleared first so startVideoCountdown can create a new timer; cancel stops future
     * runs and purge removes the cancelled task from the timer's queue.
     */
    public void cancelVideoCountdown() {
        videoCountdownStarted = false;
        if (null != videoCountdownTimer) {
            videoCountdownTimer.cancel();
            videoCountdownTimer.purge();
            videoCountdownTimer = null;
        }
    }

    /**
     * Polls the service at once and then every 3000 ms. For a reading of 1200 with an offset of
     * 300, stepSum becomes 1500 and the header redraws only if it held something else. A
     * RemoteException leaves step at 0, which is then compared and stored like any reading.
     */
    public void startStepTimer() {
        if (stepTimerStarted) return;

        Logger.logDebug(TAG, "countdown== startStepTime");
        stepTimerStarted = true;
        stepTimer = new Timer();
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadHelper.post(new Task() {
                    @Override
                    public void run() {
                        if (null != stepService) {
                            int step = 0;
                            try {
                                step = stepService.getCurrentTimeSportStep();
                                step += AppConfig.stepOffset;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            Logger.logDebug(TAG, "----initSetp----onServiceConnected step = " + step);
                            if (stepSum != step) {
                                stepSum = step;
                                updateStep();
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    /**
     * Writes the count into the header at position 0, redraws it and saves it under KEY_XXL_STEP.
     * Before the first load the list is empty, so only stepSum keeps the value until onDataLoaded
     * copies it in.
     */
    private void updateStep() {
        Logger.logDebug(TAG, "----initSetp----onServiceConnected mStepSum = +" + stepSum);

        if (items == null || items.isEmpty()) return;

        Object obj = items.get(0);
        if (obj instanceof HomeMainUserInfo) {
            HomeMainUserInfo mUserInfo = (HomeMainUserInfo) obj;
            if (mUserInfo != null) {
                mUserInfo.setStepSum(stepSum);

                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
                SpHelper.putInt("KEY_XXL_STEP", stepSum);
            }
        }
    }

    /**
     * Starts the service with the notification preference, which defaults to true, then binds. Any
     * exception from startService is ignored and binding still goes ahead; BIND_AUTO_CREATE
     * creates the service for the binding if it is not running.
     */
    private void bindStepService() {
        com.today.step.lib.TodayStepManager.init(AppConfig.appContext);
        Intent stepIntent = new Intent(activity, TodayStepService.class);
        stepIntent.putExtra("enableNotification", SpHelper.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true));
        try {
            activity.startService(stepIntent);
        } catch (Exception e) {

        }

        // onDestroy unbinds the connection.
        activity.bindService(stepIntent, stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Takes the first reading right away, then starts the polling timer. The timer's
                // started flag keeps a reconnection from creating a second timer.
                stepService = com.today.step.lib.ISportStepInterface.Stub.asInterface(service);

                try {
                    stepSum = stepService.getCurrentTimeSportStep() + AppConfig.stepOffset;
                    updateStep();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Logger.logDebug(TAG, "----initSetp----onServiceConnected 服务已启动");
                startStepTimer();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Lowers the remaining time of every VideoTaskInfo item. For a value of 3, ticks give 2, 1, 0
     * and then no more redraws, while the timer keeps running until cancelVideoCountdown.
     */
    public void startVideoCountdown() {
        if (videoCountdownStarted) return;

        Logger.logDebug(TAG, "countdown== startTime");
        videoCountdownStarted = true;
        videoCountdownTimer = new Timer();
        // One second off each second. The decrement stops at 0.
        videoCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadHelper.post(new Task() {
                    @Override
                    public void run() {
                        if (null == adapter || null == items || items.isEmpty()) return;
                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);
                            if (obj != null && obj instanceof VideoTaskInfo) {
                                VideoTaskInfo taskInfo = (VideoTaskInfo) obj;
                                int seconds = taskInfo.getData().getRemain_time();
                                if (seconds > 0) {
                                    seconds -= 1;
                                    taskInfo.getData().setRemain_time(seconds);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Clears the flag so startTaskCountdown can run again, and stops and drops the timer.
     */
    public void cancelTaskCountdown() {
        taskCountdownStarted = false;
        if (null != taskCountdownTimer) {
            taskCountdownTimer.cancel();
            taskCountdownTimer.purge();
            taskCountdownTimer = null;
        }
    }

    /**
     * Clears the flag so startStepCountdown can run again, and stops and drops the timer.
     */
    public void cancelStepCountdown() {
        stepCountdownStarted = false;
        if (null != stepCountdownTimer) {
            stepCountdownTimer.cancel();
            stepCountdownTimer.purge();
            stepCountdownTimer = null;
        }
    }

    /**
     * Clearing the flag lets a later service connection start polling again.
     */
    public void cancelStepTimer() {
        stepTimerStarted = false;
        if (null != stepTimer) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    /**
     * Each second it lowers the header tasks' times and the red-packet time, but never below 1.
     * For example, 3 becomes 2, then 1, then stays at 1. Only header rows that changed are
     * redrawn.
     */
    public void startStepCountdown() {
        if (stepCountdownStarted) return;

        Logger.logDebug(TAG, "countdown== startStepTime");
        stepCountdownStarted = true;
        stepCountdownTimer = new Timer();
        stepCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadHelper.post(new Task() {
                    @Override
                    public void run() {

                        if (null == adapter || items == null || items.isEmpty()) return;

                        // Declared outside the loop, so once one header changes, any later header
                        // in the list is also redrawn.
                        boolean isChanged = false;
                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);

                            if (obj != null && obj instanceof HomeMainUserInfo) {
                                HomeMainUserInfo userInfo = (HomeMainUserInfo) obj;
                                List<MainHeaderTaskBean> taskBeans = userInfo.getTaskBeanList();
                                if (taskBeans != null) {
                                    for (int j = 0; j < taskBeans.size(); j++) {
                                        MainHeaderTaskBean taskBean = taskBeans.get(j);
                                        if (null != taskBean) {
                                            int times = taskBean.getTimes();
                                            // The lower bound of 1 matches the starting rule
                                            // elsewhere, which needs a value above 1.
                                            if (times > 1) {
                                                times -= 1;
                                                taskBean.setTimes(times);
                                                isChanged = true;
                                            }
                                        }
                                    }
                                }

                                if (null != userInfo.getData() && userInfo.getData().getYundongRedTime() > 1) {
                                    int yundongRedTime = userInfo.getData().getYundongRedTime();
                                    if (yundongRedTime > 1) {
                                        yundongRedTime -= 1;

                                        userInfo.getData().setYundongRedTime(yundongRedTime);
                                        isChanged = true;
                                    }
                                }

                                if (isChanged) {
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Lowers the countdown of every daily task each second until it reaches 0, redrawing each
     * changed row; the timer keeps running until cancelTaskCountdown.
     */
    public void startTaskCountdown() {
        if (taskCountdownStarted) return;

        Logger.logDebug(TAG, "startTaskTime == startTime");
        taskCountdownStarted = true;
        taskCountdownTimer = new Timer();
        taskCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadHelper.post(new Task() {
                    @Override
                    public void run() {
                        if (null == adapter || null == items || items.isEmpty()) return;
                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);
                            if (obj != null && obj instanceof HomeTask.DataBean.ListBean) {
                                HomeTask.DataBean.ListBean tasks = (HomeTask.DataBean.ListBean) obj;
                                int seconds = tasks.getCountdown();
                                if (seconds > 0) {
                                    seconds -= 1;
                                    tasks.setCountdown(seconds);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Does nothing when sytxcs is 0. The activity is cast to HomeActivity to reach its fragment
     * manager.
     */
    public void showExtraWithdraw() {
        if (AdSettings.appConfig.getSytxcs() == 0) {
            return;
        }
        WithdrawExtraDialogFragment.newInstance().showDialog(((HomeActivity) activity).getSupportFragmentManager());
    }

    /**
     * Called by the tool image binder; asks stepListener to refresh the home screen, if there is
     * one.
     */
    public void notifyHomeRefresh() {
        if (null != stepListener) stepListener.refreshHome();
    }

}
