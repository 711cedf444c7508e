/*
 * Shows one plan's countdown and buy screen for the product id passed in the "proID" extra.
 * initViews sizes the views from the screen width, sets the reminder check box from
 * AlarmUtils.alarms and binds any cached response at once. onResume then posts a PlanRefreshTask,
 * and onStop removes the pending one. Fresh data is requested through requestPlanData, whose
 * FinancialPlanCallback is handed this activity and a type: 0 for a plain load, or 1 for a buy
 * attempt from confirmBuy. bindPlan fills the texts and then either starts the countdown timer,
 * replacing any earlier one, or shows the buy state; with no network, startLocalCountdown counts
 * down to today's endTime instead.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class QuanoZaPlanActivity extends BaseActivity
{
	public static boolean sFirstRun = true;
	
	@ViewInject(R.id.ll_left_title)
	LinearLayout backButton;
	
	@ViewInject(R.id.huoqiuplan_fragment_circle_ll)
	LinearLayout circleLayout;
	
	@ViewInject(R.id.huoqiuplan_fragment_rl)
	RelativeLayout contentLayout;
	
	@ViewInject(R.id.huoqiuplans_fragment_line)
	View lineView;
	
	@ViewInject(R.id.huoqiuplan_fragment_rl_img)
	ImageView planImage;
	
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
	CheckBox addWarnCheck;
	
	@ViewInject(R.id.huoqiuplan_fragment_multipe)
	TextView multipleText;
	
	@ViewInject(R.id.huoqiuplan_fragment_interest)
	TextView interestText;
	
	@ViewInject(R.id.huoqiuplan_fragment_overtime_ll)
	LinearLayout overtimeLayout;
	
	@ViewInject(R.id.huoqiuplan_fragment_overtime_time)
	TextView overtimeTime;
	
	@ViewInject(R.id.tips_text)
	TextView tipsText;
	
	@ViewInject(R.id.tips_content)
	View tipsContent;
	
	@ViewInject(R.id.plan_issuingType)
	TextView issuingType;
	@ViewInject(R.id.plan_issuingNum)
	TextView issuingNum;
	@ViewInject(R.id.plan_issuingStatus)
	TextView issuingStatus;
	
	private Handler handler;
	
	private String proId;
	private CountDownTimer2 countDown;

	/**
	 * Fallback opening time of day, which startLocalCountdown joins to today's date when there is
	 * no network.
	 */
	String endTime =  "11:43:00";
	/**
	 * Shown opening time; bindPlan replaces it with the plan's open time formatted by
	 * StringUtils.formatTime.
	 */
	private String openTimeText="11:43"  ;
	Handler uiHandler=new Handler();
	/**
	 * Today's date plus endTime, in epoch milliseconds, computed once when the activity object is
	 * built; bindPlan later overwrites it with the plan's open time.
	 */
	long openTime = StringUtils.parseDateTime(StringUtils.getCurrentDate()+" " + endTime).getTime();
	
	/**
	 * The refresh task currently posted on uiHandler, kept so that stopRefresh can remove it.
	 */
	private Runnable refreshRunnable;	
	/**
	 * Assigned only for a buy request (type 1) in requestPlanData.
	 */
	Dialog loadingDialog=null;
	
	/**
	 * bindPlan picks one of these by the tips type modulo 2.
	 */
	private int[] tipsBackgrounds = {R.drawable.quanoza_tips_user_selector,
			R.drawable.quanoza_tips_money_selector};

	List<FinancialPlanBean> planList;

	AlarmBean alarmBean;

	/**
	 * One minute in milliseconds: an alarm with cls 1 keeps the box checked until 60000 ms past
	 * its time, e.g. an alarm for 12:00:00 still counts at 12:00:59.
	 */
	long reminderWindow = 60 * 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huoqiuplan_fragment);
		initViews();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Each resume posts a fresh refresh task, and onStop removes the pending one, so no task
		// is left queued while the screen is stopped.
		startRefresh();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// countDown is still null if neither bindPlan nor startLocalCountdown has run.
		if (countDown!=null)
		{
			countDown.cancel();
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		stopRefresh();
	}
	
	/**
	 * Despite the name, only network state is checked here: when online it requests the plan as a
	 * plain load (type 0), and when offline it counts down locally to endTime.
	 */
	final void checkLoginAndLoad() {
		if (AppContext.getInstance().isNetworkConnected()) {
			requestPlan(0);
		} else {
			startLocalCountdown();
		}
	}
	
	private void initViews()
	{
		ViewUtils.inject(this);
		
		// proId becomes the pid parameter of both the cache lookup below and every plan request.
		proId=getIntent().getStringExtra("proID");
		// All sizes derive from two thirds of the screen width: on a 1080 px screen that gives
		// width 720 and height 626 (720 / 1.15 = 626.08, truncated).
		int radius=DialogUtils.getScreenSize(this)[0]*2/3;
		int width=radius;
		
		int height=(int) (width/1.15);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 5, 0, 0); 
		circleLayout.setLayoutParams(params);
		
		LinearLayout.LayoutParams layout2=new LinearLayout.LayoutParams(width,height);
		contentLayout.setLayoutParams(layout2);
		
		RelativeLayout.LayoutParams layout3=new RelativeLayout.LayoutParams(width, height);
		arcView.setLayoutParams(layout3);
		
		// The image sits inside the arc with 15 px left and top margins and is 30 px narrower and
		// 45 px shorter, e.g. 690 x 581 for a 720 x 626 area.
		RelativeLayout.LayoutParams layout5=new RelativeLayout.LayoutParams(width-30, height-45);
		layout5.setMargins(15, 15, 0, 0); 
		planImage.setLayoutParams(layout5);
		
		// The buy button and the reminder box share one size, width / 1.2 by width / 7.2, e.g. 600
		// x 100 for width 720.
		LinearLayout.LayoutParams layout6=new LinearLayout.LayoutParams((int)(width/1.2), (int)(width/7.2));
		buyButton.setLayoutParams(layout6);
		
		LinearLayout.LayoutParams layout7=new LinearLayout.LayoutParams((int)(width/1.2), (int)(width/7.2));
		addWarnCheck.setLayoutParams(layout7);
		
		// Placeholder multiple of 0.0, shown until bindPlan computes the real one.
		multipleText.setText(Html.fromHtml("<font color='#ff5722'>"+0.0f+"倍</font>银行活期"));
		buyButton.setOnClickListener(new PlanSubmitClickListener(this));
		backButton.setOnClickListener(new PlanCloseClickListener(this));
		
		// A divider 1 px high and width / 2.3 wide, e.g. 313 px for width 720.
		LinearLayout.LayoutParams layout8=new LinearLayout.LayoutParams((int)(width/2.3), 1);
		lineView.setLayoutParams(layout8);
		
		// Only the first alarm with cls 1 is checked. If no alarm has cls 1, or its time plus
		// reminderWindow has already passed, t stays at or below zero and the box keeps its layout
		// text and state; only an empty alarm list sets it to unchecked.
		if(AlarmUtils.alarms.size()>0){
			long t = 0;
			for(int i=0; i<AlarmUtils.alarms.size(); i++){
				if(AlarmUtils.alarms.get(i).getCls()==1){
					t = (AlarmUtils.alarms.get(i).getTime() + reminderWindow) - System.currentTimeMillis();
					break;
				}
			}
			if(t>0){
				addWarnCheck.setText("取消提醒");
				addWarnCheck.setChecked(true);
			}
		} else {
			addWarnCheck.setText("添加提醒");
			addWarnCheck.setChecked(false);
		}
		// The listener is attached after the initial state is set, so setChecked above does not
		// trigger it.
		addWarnCheck.setOnCheckedChangeListener(new PlanAlarmCheckListener(this));
		
		ViewGroup.LayoutParams layoutParams = tipsText.getLayoutParams();
		// The tips badge is 0.26 of the screen width wide, and 0.25 * width * 60 / 156 serves as
		// both its height and its left padding: on a 1080 px screen that is 280 wide, 103 high and
		// 103 padded.
		layoutParams.width = (int) (0.26 * AppContext.screenWidth);
		layoutParams.height = (int) (0.25 * AppContext.screenWidth * 60.0 / 156);
		
		tipsText
				.setPadding((int) (0.25 * AppContext.screenWidth * 60.0 / 156), 0, 0, 0);
		tipsText.setLayoutParams(layoutParams);

		// show the cached plan, if any
		AdManager.CacheEntry cacheEntry = LoaderManager.getCache().get(
				new RequestBuilder(this).setUrl(ApiUrls.QUANOZA_PRODUCT_URL).addParam("pid", proId).cacheKey());
		// Cached data binds at once with isFirstClick true, so the countdown view shows even if
		// the cached remaining time is zero. Only the first plan in the list is used, when it holds any.
		if (cacheEntry != null) {
			// The key uses the same URL and pid as requestPlanData, so it matches that request's
			// entries. Only a ParseException is caught. The bind uses type 0, so cached data never
			// opens the notice dialog or BuyActivity.
			try {
				BaseBean baseBean = (BaseBean) new JsonResponseParser(
						new FinancialPlanListTypeToken(this))
						.parse(cacheEntry.data);
				List<FinancialPlanBean> list = (List<FinancialPlanBean>) baseBean
						.getData();
				if (!list.isEmpty()) {
					FinancialPlanBean bean = list.get(0);
					bindPlan(0, bean, true);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Tips come as one or two parts split on "~"; parts after the second are ignored. A single
	 * part's span covers at most its first four characters.
	 */
	private void showTips(FinancialPlanBean bean) {
		// String.split drops trailing empty parts, so "A~" gives one part, while "~B" gives two
		// parts with an empty first one.
		String[] tipsTitle = bean.getTips().split("~");
		Spannable s;
		if (tipsTitle.length == 1) {
			s = new SpannableString(tipsTitle[0]);
			s.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
					R.dimen.sp_tips_12)), 0, Math.min(4, tipsTitle[0].length()),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// The second span starts one past the first part so it skips the newline: for "AB~CDE"
			// the text is "AB\nCDE", with spans 0 to 2 and 3 to 6.
			s = new SpannableString(tipsTitle[0] + "\n" + tipsTitle[1]);
			s.setSpan(
					new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
							R.dimen.sp_tips_10)), 0, tipsTitle[0].length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(
					new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
							R.dimen.sp_tips_11)), tipsTitle[0].length() + 1,
					tipsTitle[0].length() + 1 + tipsTitle[1].length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// With an empty URL, no click listener is set here.
		if (!TextUtils.isEmpty(bean.getUrl())) {
			tipsText.setOnClickListener(new PlanDetailClickListener(this, bean));
		}
		tipsText.setText(s);
	}
	
	/**
	 * Every plan request uses flag value 257, and type is passed through to FinancialPlanCallback.
	 */
	private void requestPlan(int type) {	
		requestPlanData(type,257);	
	}

	private void requestPlanData(int type,int requestPriority) {

			// Only a buy attempt (type 1) creates a loading dialog; it is stored in loadingDialog,
			// and this method does not call show on it.
			if (type == 1)
			{			
				loadingDialog=DialogUtils.createLoadingDialog(this);
			}
		new RequestBuilder<List<FinancialPlanBean>>(this)
				.setUrl(ApiUrls.QUANOZA_PRODUCT_URL).addParam("pid",proId).setFlags(requestPriority)
				.setCallback(new FinancialPlanCallback(this, type))
				.setParser(new JsonResponseParser(new FinancialPlanListTypeToken2(this)))
				.execute();
	}
	
	/**
	 * Fills every text from one plan, then picks the countdown state or the buy state. Type 1
	 * means the user pressed buy: if the countdown is still running, the notice dialog appears,
	 * and if it has finished, BuyActivity opens. isFirstClick forces the countdown state even when
	 * the remaining time is zero or less.
	 */
	final void bindPlan(int type,FinancialPlanBean dataList,boolean isFirstClick)
	{
		FinancialPlanBean item = dataList;
		
		float interest;
		long countTime;
		
		interest=item.getInterest();	
		
		countTime=item.getRemainingTime();
		
		issuingType.setText(item.getIssuingType());
		issuingNum.setText(item.getIssuingNum());
		// A non-empty status gets a trailing comma before the fixed suffix, e.g. status X gives
		// "X,距离可购买时间".
		String status = StringUtils.isEmpty(item.getIssuingStatus())?"":(item.getIssuingStatus()+",");
		status += "距离可购买时间";
		issuingStatus.setText(status);
		
		// The multiple is the interest divided by 0.35, rounded by StringUtils.round, e.g.
		// interest 7.0 gives 20.0.
		float tempF=interest/0.35F;
		float multiples = StringUtils.round(tempF);
		String strmultiples = "<font color='#ff5722'>" +multiples + "倍</font>银行活期";
		multipleText.setText(Html.fromHtml(strmultiples));
		interestText.setText(StringUtils.formatRate(interest));
		
		// This replaces the value that came from endTime, so later reads of openTime see the
		// plan's open time.
		openTime = item.getOpenTime();
		openTimeText=StringUtils.formatTime( item.getOpenTime());
		overtimeTime.setText(openTimeText);
		
		if(!TextUtils.isEmpty(item.getType())){
			tipsLeft.setText(item.getType());
			tipsLeft.setVisibility(View.VISIBLE);
		}else{
			tipsLeft.setVisibility(View.INVISIBLE);
		}
		
		if(!TextUtils.isEmpty(item.getLimit())){
			tipsRight.setText(item.getLimit());
			tipsRight.setVisibility(View.VISIBLE);
		}else{
			tipsRight.setVisibility(View.INVISIBLE);
		}
		
		if (!TextUtils.isEmpty(item.getTips())) {
			// The raw tips are set first, and showTips then replaces them with the styled text.
			tipsText.setText(item.getTips());
			tipsText.setVisibility(View.VISIBLE);
			// A tips type that is null, not a number, or negative and odd throws here (a parse
			// failure or index -1) and falls back to the first background; otherwise even values
			// pick index 0 and odd values index 1.
			try {
				tipsText.setBackgroundResource(tipsBackgrounds[Integer
						.parseInt(item.getTipsType()) % 2]);
			} catch (Exception e) {
				tipsText.setBackgroundResource(tipsBackgrounds[0]);
			}
			showTips(item);
		} else {
			tipsText.setVisibility(View.INVISIBLE);
		}
		
		// still counting down, or showing cached data: keep the countdown view
		if(countTime>0||isFirstClick){
			
			// Buy pressed while the countdown is still running: only the notice dialog appears,
			// and the timer restarts with the new remaining time.
			if (type == 1) {
				DialogUtils.showBuyOverDialog(this,item.getNotice());
			}
			
			countdownLayout.setVisibility(View.VISIBLE);
			overtimeLayout.setVisibility(View.GONE);
			buyButton.setVisibility(View.GONE);
			addWarnCheck.setVisibility(View.VISIBLE);

			startCountdown(countTime);
		} else {
				
			countdownLayout.setVisibility(View.GONE);
			overtimeLayout.setVisibility(View.VISIBLE);	
			buyButton.setVisibility(View.VISIBLE);
			addWarnCheck.setVisibility(View.GONE);
			
			// Buy pressed after the countdown has ended: BuyActivity opens with type 0 and
			// locktime "0".
			if (type == 1) {
				Intent intent = new Intent(this, BuyActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("locktime", 0 + "");

				startActivity(intent);
				overridePendingTransition(R.anim.go_in_y,
						R.anim.go_out_alpha);
			}
		}
	}
		
	/**
	 * Cancels any running timer first, so only one timer started here runs at a time; it counts
	 * down totalTime in 1000 ms steps.
	 */
	public void startCountdown(long totalTime)
	{
		if(countDown!=null)
		{
			countDown.cancel();
		}
		
		countDown=new PlanCountDownTimer(this, totalTime, 1000);
		countDown.start();		
	}
	
	/**
	 * Removing the old task first keeps repeated resumes from stacking refresh tasks. The zero
	 * delay runs the task on the next pass of the main message loop.
	 */
	public void startRefresh()
	{
		stopRefresh();
		refreshRunnable=new PlanRefreshTask(this);
		uiHandler.postDelayed(refreshRunnable, 0);
	}
	
	public void stopRefresh()
	{		
		if(refreshRunnable!=null)
		{
			uiHandler.removeCallbacks(refreshRunnable);
		}
	}

	/**
	 * Counts down to today's endTime by the device clock; the local openTime hides the field of
	 * the same name and leaves it unchanged. At 11:40:00 the count is 180000 ms, and after
	 * 11:43:00 it is negative.
	 */
	final void startLocalCountdown() {
		long openTime = StringUtils.parseDateTime(
				StringUtils.getCurrentDate() + " " + endTime)
				.getTime();
		long countTick = openTime - (new Date()).getTime();

		countdownLayout.setVisibility(View.VISIBLE);
		overtimeLayout.setVisibility(View.GONE);
		buyButton.setVisibility(View.GONE);
		addWarnCheck.setVisibility(View.VISIBLE);

		startCountdown(countTick);
	}

	/**
	 * When logged in, the plan is requested with type 1, which bindPlan treats as a buy. Otherwise
	 * a login dialog is shown, with its cancel and ok views wired to listeners that receive the
	 * dialog.
	 */
	final void confirmBuy() {
		if (AppContext.getInstance().isLogin()) {
			requestPlan(1);
		} else {
			Dialog dialog = DialogUtils.createLoginDialog(this);
			
			TextView cancelButton=(TextView) dialog.findViewById(R.id.login_dialog_cancel);
			TextView okButton=(TextView) dialog.findViewById(R.id.login_dialog_ok);
			
			cancelButton.setOnClickListener(new PlanDialogDismissListener(this, dialog));
			okButton.setOnClickListener(new PlanLoginClickListener(this, dialog));
			dialog.show();
		}
	}
	
}
