/*
 * Drives a single product's purchase screen: a countdown to the opening time, interest shown as a
 * multiple of a bank demand-deposit rate, tips, a reminder toggle and a prize bag that is unlocked
 * by shaking the phone. onCreate sizes the views from the screen width, binds any cached plan and
 * asks for the prize status. onResume starts a polling task on uiHandler and registers the
 * accelerometer; onPause unregisters the accelerometer, and onStop and onDestroy stop the polling.
 * Plan data from the cache or the network passes through bindPlan, which either counts down or
 * shows the buy state. Without a network, refreshPlan counts down locally to defaultTime. A shake
 * while shakeEnabled is true sends a second prize request.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.AlarmBean;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.bean.PrizeStatusBean;
import com.quanoza.app.cache.AdManager;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.AlarmUtils;
import com.quanoza.app.utils.CountDownTimer2;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.DrawArcView;
import com.quanoza.app.widget.HqTitle;
import com.quanoza.app.widget.PublicNoticeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class QuanozaSmallActivity extends BaseActivity implements SensorEventListener{
	
	public static boolean debugEnabled = true;
	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.huoqiuplan_title)
	HqTitle title;
	
	@ViewInject(R.id.huoqiuplan_fragment_circle_ll)
	LinearLayout circleLayout;
	
	@ViewInject(R.id.huoqiuplan_fragment_rl)
	RelativeLayout arcContainer;
	
	@ViewInject(R.id.huoqiuplans_fragment_line)
	View planLine;
	
	@ViewInject(R.id.huoqiuplan_fragment_rl_img)
	ImageView arcImage;
	
	@ViewInject(R.id.huoqiuplan_fragment_angle)
	LinearLayout angleLayout;
	
	@ViewInject(R.id.huoqiuplan_fragment_rl_dav)
	DrawArcView arcView;
	
	@ViewInject(R.id.huoqiuplan_fragment_countdown_ll)
	LinearLayout countdownLayout;
	
	@ViewInject(R.id.huoqiuplan_fragment_countdown)
	TextView countdownText;
	
	@ViewInject(R.id.huoqiuplan_fragment_buy)
	TextView buyButton;
	
	@ViewInject(R.id.tips_left)
	TextView tipsLeft;
	
	@ViewInject(R.id.tips_right)
	TextView tipsRight;
	
	@ViewInject(R.id.huoqiuplan_fragment_addwarn)
	CheckBox warnCheckBox;
	
	@ViewInject(R.id.huoqiuplan_fragment_multipe)
	TextView multipleText;
	
	@ViewInject(R.id.huoqiuplan_fragment_interest)
	TextView interestText;
	
	@ViewInject(R.id.huoqiuplan_fragment_overtime_ll)
	LinearLayout overtimeLayout;
	
	@ViewInject(R.id.huoqiuplan_fragment_overtime_time)
	TextView overtimeText;
	
	@ViewInject(R.id.noticeview)
	PublicNoticeView noticeView;
	
	@ViewInject(R.id.tips_text)
	TextView tipsText;
	
	@ViewInject(R.id.tips_content)
	View tipsContent;
	
	@ViewInject(R.id.plan_issuingType)
	TextView issuingTypeText;
	
	@ViewInject(R.id.plan_issuingNum)
	TextView issuingNumText;
	
	@ViewInject(R.id.plan_issuingStatus)
	TextView issuingStatusText;
	
	@ViewInject(R.id.fragment_xy)
	ImageView xyImage;
	
	@ViewInject(R.id.huoqiusmall_bag)
	ImageView bagImage;
	
	@ViewInject(R.id.huoqiusmall_bag_tv)
	TextView bagText;
	
	@ViewInject(R.id.huoqiusmall_bag_ll)
	LinearLayout bagLayout;
	
	@ViewInject(R.id.huoqiusmall_prize)
	LinearLayout prizeLayout;
	
	/**
	 * The fallback opening time of day. It is joined to today's date for targetTime and for
	 * startLocalCountDown.
	 */
	String defaultTime = "10:15:00";
	
	private String openTimeText = "10:15";
	
	Handler uiHandler = new Handler();
	
	/**
	 * Computed from today's date when the activity is constructed. bindPlan later replaces it with
	 * the plan's opening time.
	 */
	long targetTime = StringUtils.toDate(StringUtils.getToday() + " " + defaultTime)
			.getTime();
	
	private String proId;
	private int canBuy;
	
	//倒计时
	private CountDownTimer2 countDownHelper;
	
	private Handler handler;
	private Runnable pollRunnable;
	
	Dialog loadingDialog = null;
	
	/**
	 * Holds two tip backgrounds, selected by the plan's tipsType modulo 2.
	 */
	private int[] tipsBackgrounds = new int[]{ R.drawable.quanoza_tips_user_selector ,R.drawable.quanoza_tips_money_selector};
	
	List<FinancialPlanBean> financialPlans;
	/**
	 * One minute in milliseconds. A reminder still counts as active until one minute after its
	 * alarm time.
	 */
	long reminderWindow = 60 * 1000;
	
	AlarmBean alarm;
	
	private Vibrator vibrator = null;
	private SensorManager sensorManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.huoqiusmall_activity);
		
		// initView must run first because it injects the views and creates sensorManager, which
		// onResume uses.
		initView();
		requestPrize(false);
	}
	
	@Override
	public void onResume(){
		super.onResume();		
		// The poll task is posted with zero delay, so the first refresh runs as soon as the
		// activity resumes.
		startRefresh();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here keeps the accelerometer from delivering events while the screen is
		// paused.
		sensorManager.unregisterListener(this);
	}
	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (countDownHelper != null){
			countDownHelper.cancel();
		}
		stopRefresh();
		this.noticeView.stop();
	}
	
	@Override
	public void onStop(){
		super.onStop();
		// stopRefresh runs again in onDestroy. A second removeCallbacks on a task that is already
		// removed has no effect.
		stopRefresh();
	}
	
	final void refreshPlan(){
		// When connected, the plan is requested without a loading dialog (isPopped 0). When
		// offline, the countdown is computed from the device clock.
		if (AppContext.getInstance().isNetworkConnected()){
			requestPlan(0);
		}
		else{
			startLocalCountDown();
		}
	}
	
	
	
	
	private void initView() {
		// Every @ViewInject field is null until this call, so no view may be touched before it.
		ViewUtils.inject(this);
		
		
		canBuy = getIntent().getIntExtra("canbuy", 0);
		
		xyImage.setVisibility(View.VISIBLE);
		
		proId = getIntent().getStringExtra("proID");
		
		title.titleView.setText("小火球");
		
		
		int[] size = DialogUtils.getScreenSize(this);

		// The arc area is two thirds of the screen width, with its height derived from that width.
		// For example, a 1080 px screen gives width 720 and height (int)(720/1.15) = 626.
		int width = size[0] * 2 / 3;
		int height = (int) (width / 1.15);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 5, 0, 0);
		
		circleLayout.setLayoutParams(lp);

		LinearLayout.LayoutParams arcParams = new LinearLayout.LayoutParams(width,
				height);
		arcContainer.setLayoutParams(arcParams);
		
		RelativeLayout.LayoutParams arcViewParams = new RelativeLayout.LayoutParams(width,
				height);
		arcView.setLayoutParams(arcViewParams);
		
		// The image is inset 15 px at the top and left and is 30 px narrower and 45 px shorter
		// than the arc view.
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				width - 30, height - 45);
		imageParams.setMargins(15, 15, 0, 0);
		arcImage.setLayoutParams(imageParams);
		
		// The buy button and the reminder checkbox share the same size, for example 600 by 100 px
		// when width is 720.
		LinearLayout.LayoutParams buyParams = new LinearLayout.LayoutParams(
				(int) (width / 1.2), (int) (width / 7.2));
		buyButton.setLayoutParams(buyParams);
		
		LinearLayout.LayoutParams warnParams = new LinearLayout.LayoutParams(
				(int) (width / 1.2), (int) (width / 7.2));
		warnCheckBox.setLayoutParams(warnParams);

		
		// Shows a placeholder multiple of 0.0 until a plan is bound.
		multipleText.setText(Html
				.fromHtml("<font color='#ff5722'>" + "0.0" + "倍</font>"
						+ "银行活期"));

		buyButton.setOnClickListener(new QuanozaSmallBuyClickListener(this));
		
		leftTitleLayout.setOnClickListener(new QuanozaSmallCloseListener(this));
				
		xyImage.setOnClickListener(new ProjectIntroClickListener(this));
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
		// The divider is width/2.3 wide and 1 px tall, for example 313 px when width is 720.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				(int) (width / 2.3),1);
		planLine.setLayoutParams(lineParams);
		
		//设置提醒
		if (AlarmUtils.alarmList.size() > 0){
			long now = System.currentTimeMillis();
			for(int i = 0; i < AlarmUtils.alarmList.size(); i++){
				if (AlarmUtils.alarmList.get(i).getCls() == 2){
					long alarmTime = AlarmUtils.alarmList.get(i).getTime();
					long remains = reminderWindow + alarmTime - now;
					if (remains > 0){
						warnCheckBox.setText("取消提醒");
						warnCheckBox.setChecked(true);
					}
					break;
				}
			}
			
		}else{
			//还没有提醒
			warnCheckBox.setText("添加提醒");
			warnCheckBox.setChecked(false);
		}
		
		// The listener is attached after the initial setChecked calls, so restoring the saved
		// reminder state does not trigger it.
		warnCheckBox.setOnCheckedChangeListener(new AlarmToggleListener(this));
		
		ViewGroup.LayoutParams tipsParams = tipsText.getLayoutParams();
		// The tip badge is 26% of the screen width wide. Its height and left padding are width ×
		// 0.25 × 60/156, for example 103 px on a 1080 px screen.
		tipsParams.width = (int)(AppContext.screenWidth * 0.26);
		tipsParams.height = (int)(AppContext.screenWidth * 0.25 * 60 / 156);
		tipsText.setPadding((int)(AppContext.screenWidth * 0.25 * 60 / 156) , 0, 0, 0);
		tipsText.setLayoutParams(tipsParams);
		
		//先读取缓存数据
		AdManager.CacheEntry entry = LoaderManager.getCache().onStart(new RequestBuilder(this)
				.setUrl(ApiUrls.QUANOZA_PRODUCT_URL)
				.addParam("pid", proId).build());
		
		if (entry != null){
			try {
				BaseBean<List<FinancialPlanBean>> bean = (BaseBean<List<FinancialPlanBean>>)(new JsonResponseParser(new QuanozaSmallPlanTypeToken(this))
															.parse(entry.data));
				// initial is true and index is 0, so the cached plan always shows the countdown
				// state and never opens the buy-over dialog or BuyActivity. A cached empty list binds none.
				if (!bean.getData().isEmpty())
					bindPlan(0, bean.getData().get(0), true);
				
			} catch (ParseException e) {
				// A response that fails to parse only logs the error, and the screen waits for the
				// first network refresh.
				e.printStackTrace();
			}
			
		}
	}
	
	
	
	
	private void setTips(FinancialPlanBean bean){
		
		String tips = bean.getTips();
		// String.split drops trailing empty parts, so "ab~" yields one part and takes the
		// single-part branch.
		String[] lines = tips.split("~");

		SpannableString ss;
		// With one part, up to the first 4 characters get sp_tips_12. With two or more parts,
		// only the first two are used, joined by a
		// newline. For example, "ab~cde" becomes "ab\ncde" with sp_tips_10 on 0–2 and sp_tips_11
		// on 3–6, skipping the newline.
		if (lines.length == 1) {
			ss = new SpannableString(lines[0]);
			ss.setSpan(new AbsoluteSizeSpan(getResources()
					.getDimensionPixelSize(R.dimen.sp_tips_12)), 0, Math.min(4, lines[0].length()),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			ss = new SpannableString(lines[0] + "\n" + lines[1]);
			ss.setSpan(new AbsoluteSizeSpan(getResources()
					.getDimensionPixelSize(R.dimen.sp_tips_10)), 0,
					lines[0].length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new AbsoluteSizeSpan(getResources()
							.getDimensionPixelSize(R.dimen.sp_tips_11)),
					lines[0].length() + 1, lines[0].length() + 1
							+ lines[1].length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// The tip opens plan details only when the plan has a URL.
		if (!TextUtils.isEmpty(bean.getUrl())){
			tipsText.setOnClickListener(new PlanDetailClickListener2(this ,bean));
		}
		
		// The styled text replaces the plain text that bindPlan set just before.
		tipsText.setText(ss);
		
	}
	
	/**
	 * 请求计划数据
	 */
	private void requestPlan(int isPopped) {
		// Only isPopped 1 (from checkLoginAndBuy) creates a loading dialog. The flag is also
		// handed to the callback.
		if (isPopped == 1){
			loadingDialog = DialogUtils.createLoadingDialog(this);
		}
		new RequestBuilder<List<FinancialPlanBean>>(this)
		.setUrl(ApiUrls.QUANOZA_PRODUCT_URL)
		.addParam("pid", proId)
		.setCallback(new PlanPurchaseCallback(this, isPopped))
		.setParser(new JsonResponseParser(new QuanozaSmallPlanListTypeToken(this)))
		.execute();		
	}
	
	/**
	 * 根据计划数据设置UI
	 */
	final void bindPlan(int index ,FinancialPlanBean bean, boolean initial){

		// With index 1, a plan still counting down shows the buy-over dialog, while an open plan
		// launches BuyActivity. With initial true, the countdown state is shown even when the
		// remaining time is zero or negative.
		float interest = bean.getInterest();
		
		issuingTypeText.setText(bean.getIssuingType());
		issuingNumText.setText(bean.getIssuingNum());
		
		String issuingStatus = StringUtils.isEmpty(bean.getIssuingStatus()) ? ""
				: bean.getIssuingStatus() + ","; 
		
		String issuingStatusText = issuingStatus + "距离可购买时间";
		this.issuingStatusText.setText(issuingStatusText);
		
		// The interest is divided by 0.35 to express it as a multiple of the bank rate, for
		// example 7.0 gives 20.0 before rounding.
		float multipleF = interest / 0.35F;
		float multipleAccu = StringUtils.round(multipleF);
		
		multipleText.setText(Html
				.fromHtml("<font color='#ff5722'>" + multipleAccu
						+ "倍</font>" + "银行活期"));
		interestText.setText(StringUtils.formatInterest(interest));
		
		long val = bean.getRemainingTime();
		
		// Later countdown and opening-time display use the server's opening time in place of the
		// default 10:15.
		this.targetTime = bean.getOpenTime();
		this.openTimeText = StringUtils.formatTime(bean.getOpenTime());
		overtimeText.setText(this.openTimeText);
		
		//在这里设置备注相关信息
		if (!TextUtils.isEmpty(bean.getType())){
			this.tipsLeft.setText(bean.getType());
			this.tipsLeft.setVisibility(View.VISIBLE);
		}else{
			this.tipsLeft.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(bean.getLimit())){
			this.tipsRight.setText(bean.getLimit());
			this.tipsRight.setVisibility(View.VISIBLE);
		}else{
			this.tipsRight.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(bean.getTips())){
			this.tipsText.setText(bean.getTips());
			this.tipsText.setVisibility(View.VISIBLE); 
			// A tipsType that is null or not numeric throws NumberFormatException. A negative
			// value makes type % 2 equal -1 and throws an index error. Both cases fall back to the
			// first background.
			try{
				//获取tip类型
				int type = Integer.parseInt(bean.getTipsType());
				//可有两套背景，0,1
				this.tipsText.setBackgroundResource(tipsBackgrounds[type % 2]);
			}
			catch(Exception e){
				this.tipsText.setBackgroundResource(tipsBackgrounds[0]);
			}
			// setTips needs a non-empty tips string, which the enclosing check guarantees.
			setTips(bean);
		}
		else{
			this.tipsText.setVisibility(View.INVISIBLE); 
		}
		
		if (initial || val > 0) {
			if (index == 1){
				DialogUtils.showBuyOverDialog(this ,bean.getNotice());
			}
			countdownLayout.setVisibility(View.VISIBLE);
			overtimeLayout.setVisibility(View.GONE);
			buyButton.setVisibility(View.GONE);
			warnCheckBox.setVisibility(View.VISIBLE);
			startCountDown(val);
		} else {
			countdownLayout.setVisibility(View.GONE);
			overtimeLayout.setVisibility(View.VISIBLE);
			buyButton.setVisibility(View.VISIBLE);
			warnCheckBox.setVisibility(View.GONE);
			
			//进入购买流程
			if (index == 1){
				Intent intent = new Intent(QuanozaSmallActivity.this ,BuyActivity.class);
				// BuyActivity receives type 3, locktime "0" and the canbuy value read from this
				// activity's Intent.
				intent.putExtra("type", 3);
				intent.putExtra("locktime", "0");
				intent.putExtra("canbuy", canBuy);
				startActivity(intent);
				
				// Must follow startActivity so the slide-in animation applies to that transition.
				overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
			}
			
		}			
	}

	public void startCountDown(long duration) {
		
		// Canceling first ensures that only one timer ticks, once per second, at a time.
		if (countDownHelper != null)
			countDownHelper.cancel();

		countDownHelper = new ActivityCountdownTimer(this, duration, 1000);
		countDownHelper.start();
	}
	
	
	/**
	 * 循环任务，采用uiHandler实现
	 */
	public void startRefresh() {
		// Removing any queued task first keeps repeated onResume calls from stacking duplicate
		// poll loops.
		stopRefresh();
		pollRunnable = new QuanozaSmallRefreshTask(this);
		uiHandler.postDelayed(pollRunnable, 0L);
	}

	/**
	 * Release task.
	 */
	public void stopRefresh() {
		if (pollRunnable != null)
			uiHandler.removeCallbacks(pollRunnable);
	}

	final void startLocalCountDown(){
		// Computes the milliseconds left until defaultTime today. For example, at 10:14:00 this
		// gives 60000. After 10:15 the value is zero or negative, so the buy state is shown.
		long val = StringUtils.toDate(StringUtils.getToday() + " " + defaultTime)
				.getTime()
				- new Date().getTime();
		
		if (val > 0){
			countdownLayout.setVisibility(View.VISIBLE);
			overtimeLayout.setVisibility(View.GONE);
			buyButton.setVisibility(View.GONE);
			warnCheckBox.setVisibility(View.VISIBLE);
			startCountDown(val);
		}
		else{
			countdownLayout.setVisibility(View.GONE);
			overtimeLayout.setVisibility(View.VISIBLE);
			buyButton.setVisibility(View.VISIBLE);
			warnCheckBox.setVisibility(View.GONE);
		}
	}
	
	//未登录时先弹出登录对话框
	final void checkLoginAndBuy(){
		// A logged-out user gets a login dialog with cancel and ok handlers. A logged-in user
		// triggers a plan request with a loading dialog, and its result decides between the dialog
		// and BuyActivity.
		if (!AppContext.getInstance().isLogin()){
			Dialog dialog = DialogUtils.createLoginDialog(this);
			TextView cancelView = (TextView) dialog.findViewById(R.id.login_dialog_cancel);
			TextView okView = (TextView) dialog.findViewById(R.id.login_dialog_ok);
			cancelView.setOnClickListener(new DismissDialogClickListener(this, dialog));
			okView.setOnClickListener(new LoginRedirectClickListener(this, dialog));
			dialog.show();
		}
		else{
			requestPlan(1);
		}
	}
	
	/**
	 * 加息状态
	 */
	private void requestPrize(boolean isFromCache){
		new RequestBuilder(this)
		.setUrl(isFromCache ? ApiUrls.TO_JOIN_URL : ApiUrls.CHECK_JOIN_URL)
		.setCallback(new PrizeStatusCallback(this, isFromCache))
		.setParser(new JsonResponseParser(new PrizeStatusTypeToken(this))).execute();
	}
	
	//显示加息状态
	void showPrizeStatus(PrizeStatusBean prizeBean){
		// Status 200 shows the gold bag with the awarded amount, 100 the silver bag, 104 the
		// animated bag with shaking enabled, and 300 the failed bag. Any other code leaves both
		// the bag and shakeEnabled unchanged.
		switch(prizeBean.status){
		case 200 :
			bagImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.money_bag_gold));
			bagText.setText(prizeBean.awards_money + "元加息\n已送到您账户");
			bagText.setTextColor(getResources().getColor(R.color.gold_color));
			shakeEnabled = false;
			break;
		case 100 :
			bagImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.money_bag_silver));
			bagText.setText("错失大奖\n明日再来");
			bagText.setTextColor(getResources().getColor(R.color.silver_color));
			shakeEnabled = false;
			break;
		case 104 :
			AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.anim.shake_anim);
			bagImage.setBackgroundDrawable(animationDrawable);
			animationDrawable.start();
			bagText.setText("摇一摇加息");
			bagText.setTextColor(getResources().getColor(R.color.gold_color));
			shakeEnabled = true;
			break;
		case 300 :
			bagImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.money_bag_fail));
			bagText.setText("加息失败");
			bagText.setTextColor(getResources().getColor(R.color.silver_color));
			shakeEnabled = false;
			break;
		default:
			break;
		}
		
		// Every status except 104, including unknown codes, makes the bag open prize details when
		// tapped.
		if (prizeBean.status != 104){
			bagLayout.setOnClickListener(new PrizeDetailClickListener(this , prizeBean));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		//未开启摇一摇直接返回
		if (!shakeEnabled){
			return;
		}
		
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// Event values are in m/s², so a phone at rest (about 9.8 on one axis) stays under 17,
			// and only a sharp shake on any axis passes.
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math
					.abs(values[2]) > 17)) {
				
				vibrator.vibrate(500);
				
				// Clearing the flag before the request means one shake sends one request. Only a
				// later status of 104 turns shaking back on.
				shakeEnabled = false;
				
				requestPrize(true);

			}

		}
	}
	
	
	//加息特权检测相关
	boolean shakeEnabled = false;
	
}
