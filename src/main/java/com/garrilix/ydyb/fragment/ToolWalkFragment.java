/*
 * Shows today's steps from a step-counting service, with distance, walking time, calories and
 * progress toward stored targets, plus a list of daily clock-in tasks kept through ClockInHelper.
 * onCreateView finds the views, loads the clock-in list and calls bindStepService, which starts
 * and binds TodayStepService. Once it connects, the count is read, the views are refreshed and a
 * timer polls the service every 3000 ms, refreshing only when the count changes. Targets are read
 * from a stored "steps_meters_calories" string on each refresh and again after the target screen
 * returns. Clock-in buttons either delete a task in edit mode or mark it done for the day.
 */
package com.garrilix.ydyb.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.ToolClockInBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.utils.NumberUtil;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.ToolCalendarClockInActivity;
import com.garrilix.ydyb.activity.ToolSetTargetActivity;
import com.garrilix.ydyb.view.CircleStepProgressView;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.SportStepJsonUtils;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppUtils;
import unnamed.ClockInHelper;
import unnamed.DateFormatType;
import unnamed.FormatUtils;
import unnamed.Logger;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.ThreadHelper;

/**
 * 描述:工具版步数与打卡界面
 */
public class ToolWalkFragment extends BaseFragment implements View.OnClickListener {
	private String TAG = "DT-ToolWalkFragment";
	private FragmentActivity activity;

	//步数			start----------------------------------------------------------------
	private int stepSum;
	/**
	 * AIDL proxy set on connect; the poll timer skips each tick while it is still null.
	 */
	private ISportStepInterface stepService;
	private ServiceConnection stepConnection;
	private Timer timer;
	//步数相关控件
	private TextView stepCountText;
	private CircleStepProgressView stepProgressView;
	private TextView stepMileageText;
	private TextView todayStepText;
	private TextView caloriesText;
	//目标相关控件
	private String stepDate;
	/**
	 * Set when the first timer starts and never cleared, so at most one poll timer starts per
	 * fragment instance.
	 */
	private boolean timerStarted;
	/**
	 * Defaults that stay in use until a stored target string splits into at least three parts.
	 */
	private int targetStep = 6000;
	private int targetDistance = 1000;//米
	private int targetCalories = 200;
	private ProgressBar targetStepProgress;
	private TextView targetStepText;
	private ProgressBar targetDistanceProgress;
	private TextView targetDistanceText;
	private ProgressBar targetCaloriesProgress;
	private TextView targetCaloriesText;
	//步数end--------------------------------------------------------------------

	//打卡start------------------------------------------------------------------
	private TextView clockInText;
	private RecyclerView recyclerView;
	private List<ToolClockInBean> clockInList;
	//打卡adapter
	private ClockInHelper clockInDao;
	private CommonRecyclerAdapter<ToolClockInBean> clockInAdapter;
	//打卡end--------------------------------------------------------------------

	private void saveClockIn(ToolClockInBean bean) {
		if (clockInDao != null) {
			clockInDao.insert(bean);
		}
	}

	private List<ToolClockInBean> loadClockInList() {
		// Today's date is read once and reused for the reset and the three default tasks.
		String today = DateFormatType.getCurrentDate();
		// Read before the date may be stored below, so it is empty only when no clock-in date was
		// ever saved.
		String oldDate = SpHelper.getString("KEY_CLOCK_IN_DATE", "");
		//新的一天，更新状态
		if (!AppUtils.isSameDay(52)) {
			SpHelper.putString("KEY_CLOCK_IN_DATE", AppUtils.getCurrentDate());
			clockInDao.resetClockIn(today);
		}
		List<ToolClockInBean> list = clockInDao.queryAll();
		// Seeds the three default tasks only when no date had been stored and the table is empty.
		// Later runs see a stored date, so deleting every task does not bring the defaults back.
		if (TextUtils.isEmpty(oldDate) && (list == null || list.isEmpty())) {
			ToolClockInBean sleepTask = new ToolClockInBean(0,
					R.mipmap.tool_clockin_icon_sleep, "每天早晚上10点睡觉", 0, today);
			ToolClockInBean runTask = new ToolClockInBean(0,
					R.mipmap.tool_clockin_icon_run,"每天跑步三公里", 0, today);
			ToolClockInBean getUpTask = new ToolClockInBean(0,
					R.mipmap.tool_clockin_icon_sun,"每天早上6点起床", 0, today);
			saveClockIn(sleepTask);
			saveClockIn(runTask);
			saveClockIn(getUpTask);
		}
		// Queried again so the list includes rows inserted just above.
		return clockInDao.queryAll();
	}

	private void bindStepService() {
		TodayStepManager.init(AppConfig.appContext);
		Intent intent = new Intent(this.activity, TodayStepService.class);
		// The notification flag comes from the stored setting and defaults to true when unset.
		intent.putExtra("enableNotification", SpHelper.getBoolean(
				"KEY_SHOW_NOTIFICATION_BAR", true));
		// A failed start is ignored; binding below still runs, and BIND_AUTO_CREATE creates the
		// service if it is not running.
		try {
			this.activity.startService(intent);
		} catch (Exception th) {
		}
		stepConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder iBinder) {
				stepService = ISportStepInterface.Stub.asInterface(iBinder);
				try {
					// The offset is added the same way in the timer poll, so both paths show the
					// same count.
					stepSum = stepService.getCurrentTimeSportStep() + AppConfig.stepOffset;
					stepDate = stepService.getTodaySportStepArray();
					refreshStepViews();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				Logger.logDebug(TAG, "----initSetp----onServiceConnected 服务已启动");
				// The poll timer starts even when the first read threw, and the next tick tries
				// again.
				startStepTimer();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		this.activity.bindService(intent, stepConnection, Context.BIND_AUTO_CREATE);
	}

	//刷新步数
	private void refreshStepViews() {
		Logger.logDebug(TAG, "----initSetp----onServiceConnected mStepSum = +" + stepSum);
		// Ticks that arrive after the fragment has left are dropped.
		if (!isFragmentActive()) {
			return;
		}
		// Target bars are redrawn first, so they use the same stepSum as the ring below.
		refreshTargetViews();
		if (stepCountText != null && stepProgressView != null
				&& stepMileageText != null && todayStepText != null
				&& caloriesText != null) {
			int steps = this.stepSum;
			//更新步数
			stepCountText.setText(Html.fromHtml(getString(R.string.tool_step_count, steps)));
			//更新步数进度
			float percentage = steps / 15000f * 100f;
			stepProgressView.setPercentage(percentage);
			//更新里程
			stepMileageText.setText(Html.fromHtml(getString(R.string.tool_step_to_distance1, FormatUtils.format(SportStepJsonUtils.getDistanceByStep(steps)))));
			//更新时长
			int seconds = SportStepJsonUtils.getSecondsByStep(steps);
			// minutes is the minutes past the hours: 3900 seconds give hours 1 and minutes 5.
			int hours = seconds / (60 * 60);
			int minutes = seconds / 60 % 60;
			// Under an hour, the string without hours is chosen: 2700 seconds give hours 0 and
			// show 45 minutes.
			if (hours > 0) {
				todayStepText.setText(Html.fromHtml(getString(R.string.tool_step_times1, hours, minutes)));
			} else {
				todayStepText.setText(Html.fromHtml(getString(R.string.tool_step_times, minutes)));
			}
			//更新卡路里
			caloriesText.setText(Html.fromHtml(getString(R.string.tool_step_calories, FormatUtils.format(SportStepJsonUtils.getCalorieByStep(steps)))));
		}
	}

	private void refreshTargetViews() {
		if (!isFragmentActive()) {
			return;
		}
		if (targetStepProgress != null && targetStepText != null
				&& targetDistanceProgress != null && targetDistanceText != null
				&& targetCaloriesProgress != null && targetCaloriesText != null) {
			// 目标格式: 步数_米_卡路里
				// Format is steps_meters_calories, for example "8000_2000_300". An empty or short
			// value splits to fewer than three parts and keeps the current targets.
			String target = SpHelper.getString("KEY_TOOL_TARGET_STEP", "");
			String[] targets = target.split("_");
			// Parts beyond the third are ignored.
			if (targets.length > 2) {
				this.targetStep = NumberUtil.parseInt(targets[0]);
				this.targetDistance = NumberUtil.parseInt(targets[1]);
				this.targetCalories = NumberUtil.parseInt(targets[2]);
			}
			// Maxima are set before progress so each bar measures against the current target.
			targetStepProgress.setMax(targetStep);//最大进度
			targetDistanceProgress.setMax(targetDistance);
			targetCaloriesProgress.setMax(targetCalories);

			// ProgressBar clamps progress to its maximum, so 8000 steps against a 6000 target
			// shows a full bar.
			targetStepProgress.setProgress(stepSum);//进度
			// Meters and calories are cut to whole numbers by the int casts.
			targetDistanceProgress.setProgress((int) SportStepJsonUtils.getMetersByStep(stepSum));
			targetCaloriesProgress.setProgress((int) SportStepJsonUtils.getCalorieByStep(stepSum));

			targetStepText.setText(Html.fromHtml(getString(R.string.tool_target_step_step, targetStep)));
			targetDistanceText.setText(Html.fromHtml(getString(R.string.tool_target_step_meter, targetDistance)));
			targetCaloriesText.setText(Html.fromHtml(getString(R.string.tool_target_step_calories, targetCalories)));
		}

	}

	private void setupClockInList() {
		// The adapter is built once and kept; later calls only hand it new data.
		if (this.clockInAdapter == null) {
			this.clockInAdapter = new CommonRecyclerAdapter<ToolClockInBean>(this.activity, R.layout.item_tool_clock_in) {
				private void onClockInButtonClick(View view) {
					ToolClockInBean tag = (ToolClockInBean) view.getTag(R.id.tagId);
					onClockInClicked(tag);
				}

				@Override
				public void convert(CommonViewHolder holder, ToolClockInBean data, int position) {
					View cardItemLay = holder.getView(R.id.itemLay);
					ImageView iconIv = (ImageView) holder.getView(R.id.iconIv);
					TextView titleTv = (TextView) holder.getView(R.id.titleTv);
					TextView dayTv = (TextView) holder.getView(R.id.dayTv);
					TextView btnTv = (TextView) holder.getView(R.id.btnTv);
					TextView addTv = (TextView) holder.getView(R.id.addTv);
					addTv.setVisibility(View.GONE);
					cardItemLay.setVisibility(View.VISIBLE);

					iconIv.setImageResource(data.getIconRes());
					titleTv.setText(data.getTitle());
					dayTv.setText("已坚持" + data.getCountDay() + "天");
					// Edit mode always shows an enabled delete button; otherwise the button is
					// enabled only while the task's type is 0, and type 1 shows it as already
					// clocked in.
					if (data.isEdit()) {
						btnTv.setBackgroundResource(R.drawable.bg_shape_red_r5);
						btnTv.setEnabled(true);
						btnTv.setText("删除");
					} else {
						btnTv.setBackgroundResource(R.drawable.selector_tool_btn_clockin_item);
						btnTv.setEnabled(data.getType() == 0);
						btnTv.setText(data.getType() == 0 ? "打卡" : "已打卡");
					}

					// The bean is stored under R.id.tagId so the button's click handler can find
					// its task.
					btnTv.setTag(R.id.tagId, data);
					btnTv.setOnClickListener(view -> onClockInButtonClick(view));
				}
			};
		}
		this.recyclerView.setAdapter(this.clockInAdapter);

		// Entries with icon resource 0 are removed from clockInList itself before it reaches the
		// adapter, so tasks without an icon are never shown.
		Iterator<ToolClockInBean> iterator = this.clockInList.iterator();
		while (iterator.hasNext()) {
			ToolClockInBean curData = iterator.next();
			if (curData.getIconRes() == 0) {
				iterator.remove();
			}
		}
		this.clockInAdapter.setData(this.clockInList);

	}

	private void initViews(View viewLay) {
		this.stepCountText = viewLay.findViewById(R.id.stepCountTv);
		this.stepProgressView = viewLay.findViewById(R.id.progress);
		this.stepMileageText = viewLay.findViewById(R.id.stepMileageTv);
		this.todayStepText = viewLay.findViewById(R.id.todayStepTv);
		this.caloriesText = viewLay.findViewById(R.id.caloriesTv);
		TextView setStepTargetText = viewLay.findViewById(R.id.setStepTargetTv);

		this.targetStepProgress = viewLay.findViewById(R.id.targetStepProgress);
		this.targetDistanceProgress = viewLay.findViewById(R.id.targetDisProgress);
		this.targetCaloriesProgress = viewLay.findViewById(R.id.targetCaloriesProgress);
		this.targetStepText = viewLay.findViewById(R.id.targetStepTv);
		this.targetDistanceText = viewLay.findViewById(R.id.targetDisTv);
		this.targetCaloriesText = viewLay.findViewById(R.id.targetCaloriesTv);

		this.clockInText = viewLay.findViewById(R.id.clock_in_tv);
		this.recyclerView = viewLay.findViewById(R.id.recyclerView);
		this.clockInText.setOnClickListener(this);
		setStepTargetText.setOnClickListener(this);

		// Kept across view rebuilds, so it is created only if none exists yet.
		if (this.clockInDao == null) {
			this.clockInDao = new ClockInHelper(this.activity);
		}
		this.clockInList = loadClockInList();
		setupClockInList();
	}

	private void onClockInClicked(ToolClockInBean item) {
		// Deleting re-queries all tasks and marks each one as editing, so the list stays in delete
		// mode after the row goes.
		if (item.isEdit()) {
			if (this.clockInDao != null) {
				this.clockInDao.deleteById(item.getId() + "");
				clockInList = this.clockInDao.queryAll();
				if (clockInList != null && !clockInList.isEmpty()) {
					for (ToolClockInBean bean : clockInList) {
						bean.setEdit(true);
					}
				}
				setupClockInList();
			}
		} else {
			if (this.clockInDao != null) {
				// Marks today's clock-in: one more day counted and type set to 1, which disables
				// the button on the next redraw.
				item.setCountDay(item.getCountDay() + 1);
				item.setType(1);
				this.clockInDao.update(item);
			}
			// The list is redrawn even when no helper exists and nothing was changed.
			if (this.clockInAdapter != null) {
				clockInAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 is the request code used when the target screen is opened in onClick; the stored
		// target is reread 300 ms after it returns.
		if (requestCode == 10000) {
			ThreadHelper.postDelayed(new Task() {
				@Override
				public void run() {
					refreshTargetViews();
				}
			}, 300L);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.setStepTargetTv) {//设置目标
			Intent intent = new Intent(this.activity, ToolSetTargetActivity.class);
			startActivityForResult(intent, 10000);
		} else if (view.getId() == R.id.clock_in_tv) {//日历打卡
			Intent intent = new Intent(this.activity, ToolCalendarClockInActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.activity = getActivity();
		View viewLay = inflater.inflate(R.layout.fragment_tool_walk, container, false);
		initViews(viewLay);
		bindStepService();//获取步数
		return viewLay;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Bound with each view in onCreateView, so let go with it.
		this.activity.unbindService(stepConnection);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The poll timer is cancelled here, after the view is gone, not in onDestroyView.
		stopStepTimer();
		if (this.clockInDao != null) {
			this.clockInDao.close();
		}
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

	/**
	 * Cancels and drops the timer; timerStarted stays true, so startStepTimer will not start a new
	 * one.
	 */
	public void stopStepTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer.purge();
			this.timer = null;
		}
	}

	//获取最新步数，定时器:延时0，循环3000ms
	public void startStepTimer() {
		// Repeat connections leave the running timer alone instead of adding another.
		if (!this.timerStarted) {
			Logger.logDebug(TAG, "countdown== startStepTime");
			this.timerStarted = true;
			this.timer = new Timer();
			this.timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The Timer's own thread only posts each tick through ThreadHelper, where the
					// service read and view update run.
					ThreadHelper.post(new Task() {
						@Override
						public void run() {
							if (stepService != null) {
								int latestStep = stepSum;
								try {
									// If the read throws, latestStep keeps the shown count.
									latestStep = stepService.getCurrentTimeSportStep() + AppConfig.stepOffset;
								} catch (RemoteException e) {
									e.printStackTrace();
								}
								Logger.logDebug(TAG, "----initSetp----onServiceConnected step = " + latestStep);
								// Views are redrawn only when the count has changed since the last
								// tick.
								if (stepSum != latestStep) {
									stepSum = latestStep;
									refreshStepViews();
								}
							}
						}
					});
				}
			}, 0L, 3000L);
		}
	}
}
