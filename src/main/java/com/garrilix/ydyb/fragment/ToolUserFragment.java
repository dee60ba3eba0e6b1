/*
 * Builds the tool edition's "me" page: a random guest name, a build label, a step-report entry and
 * a list of feature rows requested through MeFeaturesRequest. initViews starts the request with
 * this fragment as its DataCallback, so results arrive in onDataLoaded or onDataFailed.
 * onDataLoaded runs the returned beans through filterRows and adds one BarView per kept bean,
 * tagging each view with its bean. onClick routes the settings icon and report text by view id,
 * and any other view by the tagged bean's URL: scheme URLs go to fixed screens or
 * DispatchActivity, and plain URLs open a login web view. The activity field is captured in
 * onCreateView and is what the navigation intents are built from.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.update.AppUpdatePresenter;
import com.garrilix.walk.utils.UrlUtils;
import com.garrilix.walk.widget.BarView;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.FloatingBallSettingActivity;
import com.garrilix.ydyb.activity.SetMobileFlowActivity;
import com.garrilix.ydyb.activity.ToolReportActivity;
import com.garrilix.ydyb.activity.ToolSettingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.DataCallback;
import unnamed.LogUtil;
import unnamed.Logger;
import unnamed.MeFeaturesRequest;
import unnamed.NetworkUtils;
import unnamed.RandomUtils;
import unnamed.ToastUtil;

/**
 * 描述:工具版我的界面
 */
public class ToolUserFragment extends BaseFragment implements View.OnClickListener, DataCallback {

	/**
	 * Drops the rows whose text is one of three fixed labels and keeps the rest in their incoming
	 * order. Elements that are not ListBean are skipped. The divider flag is cleared on every bean
	 * seen and then set again only on the last kept row, so only the bottom row draws without a
	 * divider; an empty result sets nothing.
	 */
	private List<HomeMeFeatures.DataBean.ListBean> filterRows(List<Object> list) {
		List<HomeMeFeatures.DataBean.ListBean> rows = new ArrayList<>();
		for (Object element : list) {
			if (element instanceof HomeMeFeatures.DataBean.ListBean) {
				HomeMeFeatures.DataBean.ListBean bean = (HomeMeFeatures.DataBean.ListBean) element;
				if ("悬浮球设置".equals(bean.getText())
				|| "关于我们".equals(bean.getText())
				|| "消息推送".equals(bean.getText())) {
				} else {
					rows.add(bean);
				}
				bean.setHideDivider(false);

			}
		}

		// Only index rows.size() - 1 passes the check, so for three kept rows only rows.get(2)
		// gets setHideDivider(true).
		for(int i = 0; i < rows.size(); i++) {
			if(i == rows.size() - 1) {
				rows.get(i).setHideDivider(true);
			}
		}

		return rows;
	}

	/**
	 * Runs once per created view, so the four-digit guest suffix is drawn again each time the view
	 * is rebuilt.
	 */
	private void initViews(View viewLay) {
		userName = viewLay.findViewById(R.id.user_name);
		this.healthInfo = viewLay.findViewById(R.id.health_info);
		this.buildText = viewLay.findViewById(R.id.text2);
		this.taskLayout = viewLay.findViewById(R.id.taskLay);
		this.healthInfo.setOnClickListener(this);
		viewLay.findViewById(R.id.homeMeSetIv).setOnClickListener(this);
		this.buildText.setText("Build:" + ConfigManager.getInstance().getBuildVersion());
		userName.setText("HI，游客" + RandomUtils.randomDigits(4));
		MeFeaturesRequest featuresRequest = new MeFeaturesRequest(this);
		// The reply comes back to this fragment's onDataLoaded or onDataFailed, because this is
		// passed to the request as its callback.
		featuresRequest.requestList(ConfigManager.getInstance().getUid(), "2");
	}

	/**
	 * Creates the presenter on the first call and reuses it for later update checks.
	 */
	private void checkAppUpdate() {
		Logger.logInfo("AppUpdatePresenter", "initUpdateApp ------ ");
		if (this.appUpdatePresenter == null) {
			this.appUpdatePresenter = new AppUpdatePresenter(this.activity);
		}
		this.appUpdatePresenter.checkUpdate("3");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (this.activity == null) {
			return;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Settings and the step report are matched by view id. Every other click is treated as a
		// feature row built in onDataLoaded.
		if (v.getId() == R.id.homeMeSetIv) {//设置
			startActivity(new Intent(this.activity, ToolSettingActivity.class));
			return;
		} else if (v.getId() == R.id.health_info) {//步数统计
			startActivity(new Intent(this.activity, ToolReportActivity.class));
			return;
		}
		// Rows built in onDataLoaded carry their bean as the view tag. A view without one ends the
		// click here.
		HomeMeFeatures.DataBean.ListBean feature = (HomeMeFeatures.DataBean.ListBean) v.getTag();
		if (feature == null) {
			return;
		}
		final String url = feature.getUrl();
		if (UrlUtils.isSchemeUrl(url)) {
			String scheme = UrlUtils.getScheme(url);
			// A non-empty notice on the upgrade row is what triggers the real check; with no
			// notice only a toast is shown.
			if ("appUpgrade".equals(scheme)) {//版本更新
				if (!TextUtils.isEmpty(feature.getNotice())) {
					checkAppUpdate();
				} else {
					ToastUtil.show("没有新版本");
				}
			} else if ("version".equals(scheme)) {//版本
				ToastUtil.show("当前版本" + feature.getVersion());
			}  else if ("xfqSet".equals(scheme)) {//悬浮球设置
				startActivity(new Intent(this.activity, FloatingBallSettingActivity.class));
			} else if ("setMeal".equals(scheme)) {//流量套餐
				Intent intent = new Intent(this.activity, SetMobileFlowActivity.class);
				// Started from the host activity rather than the fragment, so the fade-in and
				// fade-out transition applies to that activity's switch.
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
			} else if ("about".equals(scheme)) {//关于我们
				startActivity(new Intent(this.activity, ToolSettingActivity.class));
			} else {
				// Any scheme not matched above is handed on with the notice text; a null notice
				// becomes the string "null" through the + "" concatenation.
				DispatchActivity.open(activity, scheme, feature.getNotice() + "");
			}
		} else {
			if ("zhgl".equals(url)) {
				Intent intent = new Intent(this.activity, UserSettingActivity.class);
				intent.putExtra("isTool", true);
				startActivity(intent);
			} else {
				// Marks that a login is needed before the web view opens with Task "Login".
				AppConfig.appContext.setNeedLogin(true);
				Intent intent = new Intent(this.activity, WebViewActivity.class);
				Bundle bundle = new Bundle();
				// An empty URL falls back to the bean's H5 URL.
				bundle.putString("Url", TextUtils.isEmpty(url) ? feature.getH5Url() : url);
				bundle.putString("Task", "Login");
				bundle.putString("Title", feature.getText());
				intent.putExtras(bundle);
				startActivity(intent);	
			}
		}
	}

	private AppUpdatePresenter appUpdatePresenter;
	/**
	 * Set from getActivity() in onCreateView; intents, the update presenter and row layout all use
	 * it.
	 */
	private Activity activity;
	private TextView userName;
	private TextView healthInfo;
	/**
	 * Container that onDataLoaded clears and refills with one row per feature.
	 */
	private LinearLayout taskLayout;
	private TextView buildText;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageTitle = "工具版我的界面";
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.activity = getActivity();
		RelativeLayout viewLay = (RelativeLayout) inflater.inflate(R.layout.fragment_tool_user, container, false);
		initViews(viewLay);
		return viewLay;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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

	@Override
	public void onDataLoaded(Object response, int totalCount) {
		if (response == null) {
			return;
		}
		// Results that arrive before the view exists are dropped.
		if (this.taskLayout == null) {
			return;
		}
		// The response is assumed to be a list; filterRows skips any element that is not a
		// ListBean.
		List<HomeMeFeatures.DataBean.ListBean> list = filterRows((List<Object>) response);
		// Cleared first so a second reply replaces the rows instead of adding a second set.
		this.taskLayout.removeAllViews();
		this.taskLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
		// One params object is shared by all rows: full width and 50 dp high, converted to pixels
		// for this activity.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LogUtil.dp2px(this.activity, 50f));
		if (!list.isEmpty()) {
			for (HomeMeFeatures.DataBean.ListBean feature : list) {
				BarView featureBarView = new BarView(this.activity);
				featureBarView.setLayoutParams(rowParams);
				featureBarView.setLeftText(feature.getText());
				TextView rightTextView = featureBarView.getRightTextView();
				rightTextView.setTextColor(Color.parseColor("#999999"));
				// A notice is shown with a suffix from NetworkUtils and a dot icon on the right.
				// Without one, a version is shown as "v" plus the version with the right image
				// turned off, and with neither the right text is hidden.
				if (!TextUtils.isEmpty(feature.getNotice())) {
					rightTextView.setText(feature.getNotice() + NetworkUtils.getTextSuffix(AppConfig.appContext));
					rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_me_icon_dot), null);
					rightTextView.setVisibility(View.VISIBLE);
				} else {
					if (!TextUtils.isEmpty(feature.getVersion())) {
						rightTextView.setText("v" + feature.getVersion());
						rightTextView.setVisibility(View.VISIBLE);
						featureBarView.setRightImageView(false);
					} else {
						rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
						rightTextView.setVisibility(View.GONE);
					}
				}
				featureBarView.setLine(false);
				// The tag is what onClick reads back to decide where the row leads.
				featureBarView.setTag(feature);
				featureBarView.setOnClickListener(this);
				this.taskLayout.addView(featureBarView);
			}
		}
	}
	
	@Override
	public void onDataFailed(String msg, int totalCount) {
		// The toast is shown only while the fragment is still active.
		if (isFragmentActive()) {
			ToastUtil.show(msg);
		}
	}
	
	/**
	 * Packs the hideBack flag into the fragment's arguments Bundle before returning the new
	 * fragment.
	 */
	public static ToolUserFragment newInstance(boolean hideBack) {
		Bundle args = new Bundle();
		args.putBoolean("hideBack", hideBack);
		ToolUserFragment fragment = new ToolUserFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
