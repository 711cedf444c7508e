/*
 * Shows one daily plan screen whose state depends on a fixed deadline time today, with a buy
 * button and an alarm checkbox. onResume starts a three-minute delayed refresh and, if forced or
 * the cached product response is over a minute old, calls refresh. refresh either requests the
 * plan list (when the plan is open) or switches locally between a countdown and an "over time"
 * layout. The refresh runnable is removed in onStop and the countdown timer is cancelled in
 * onDestroy. Listener and callback classes reach back into the fragment through the package-level
 * methods and fields.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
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
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.cache.AdManager.CacheEntry;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.AlarmUtils;
import com.quanoza.app.utils.CountDownTimer2;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.DrawArcView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class QuanoZaPlanFragment extends Fragment {

    List<FinancialPlanBean> plans;

    /**
     * Static, so it is shared by every instance; when true, onResume refreshes whatever the cache
     * age.
     */
    public static boolean forceRefresh = true;

    AlarmBean alarmBean;

    @ViewInject(R.id.huoqiuplan_fragment_circle_ll)
    LinearLayout circleLayout;

    @ViewInject(R.id.huoqiuplan_fragment_rl)
    RelativeLayout planLayout;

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
    TextView tipsLeftText;

    @ViewInject(R.id.tips_right)
    TextView tipsRightText;

    @ViewInject(R.id.huoqiuplan_fragment_addwarn)
    CheckBox addWarnCheckBox;

    @ViewInject(R.id.huoqiuplan_fragment_multipe)
    TextView multipleText;

    @ViewInject(R.id.huoqiuplan_fragment_interest)
    TextView interestText;

    @ViewInject(R.id.huoqiuplan_fragment_overtime_ll)
    LinearLayout overtimeLayout;

    @ViewInject(R.id.huoqiuplan_fragment_overtime_time)
    TextView overtimeTimeText;

    @ViewInject(R.id.tips_text)
    TextView tipsText;

    @ViewInject(R.id.tips_content)
    View tipsContent;

    /**
     * refreshCountdown and deadlineMillis both build the deadline as today's date, a space, then
     * this string, parsed by StringUtils.parseDateTime.
     */
    String deadlineTime = "11:43:00"; // 理财计划截止时间
    String displayTime = "11:43"; // 显示时间
    private CountDownTimer2 countDownTimer;

    Handler refreshHandler = new Handler();
    private Runnable refreshRunnable;
    /**
     * Computed once when the instance is built, so it keeps that day's deadline; refreshCountdown
     * recomputes from today's date instead.
     */
    long deadlineMillis = StringUtils.parseDateTime(StringUtils.getTodayDate() + " " + deadlineTime)
            .getTime();

    /**
     * Only assigned for type 1 requests, so it may stay null.
     */
    Dialog loadingDialog = null;

    int[] tipsIcons = {R.drawable.quanoza_tips_user_selector, R.drawable.quanoza_tips_money_selector};

    private Handler handler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent the root's layout_ attributes are ignored, which is why initViews
        // sets layout params on each sized view in code.
        View view = inflater.inflate(R.layout.huoqiuplan_fragment, null);
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("fragment.QuanoZaPlanFragment");

        // Paired with stopRefresh in onStop, so the delayed refresh is only pending between resume
        // and stop.
        scheduleRefresh();

        // 执行网络刷新
        CacheEntry entry = LoaderManager.getCache().getEntry(ApiUrls.QUANOZA_PRODUCT_URL);
        // Staleness is one minute: a cache entry written 90 s ago (90,000 > 60,000 ms) triggers
        // refresh, while one written 30 s ago does not unless forceRefresh is set.
        if (forceRefresh || entry == null || entry.timestamp<System.currentTimeMillis()-60*1000) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the ticking timer so it no longer updates views after the fragment is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();

        stopRefresh();
    }

    /**
     * The open case hits the network with type 0 and no loading dialog; the closed case makes no
     * request and only updates the countdown views.
     */
    final void refresh() {
        if (AppContext.getInstance().isPlanOpen()) {
            requestPlans(0);
        } else {
            refreshCountdown();
        }
    }

    private void initViews(View view) {
        // Must run first: every @ViewInject field is null until injection, and everything below
        // uses them.
        com.lidroid.xutils.ViewUtils.inject(this, view);

        // 0.宽度
        int width = (int) (DialogUtils.getScreenSize(getActivity())[0] * 2 / 3);
        int height = (int) (width / 1.15);

        // 1.上部圆角容器
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        circleParams.setMargins(0, 5, 0, 0);
        circleLayout.setLayoutParams(circleParams);

        // 1.容器整体
        LinearLayout.LayoutParams planParams = new LinearLayout.LayoutParams(
                width, height);
        planLayout.setLayoutParams(planParams);

        // 2.背景图圆圈
        RelativeLayout.LayoutParams arcParams = new RelativeLayout.LayoutParams(width, height);
        arcView.setLayoutParams(arcParams);

        // 3.中间图标
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(width - 30, height - 45);
        // The image is 30 px narrower and 45 px shorter than the arc view and offset 15 px,
        // leaving equal 15 px side gaps; at width 720 it is 690 x 581.
        imgParams.setMargins(15, 15, 0, 0);
        planImage.setLayoutParams(imgParams);

        // 4.购买
        LinearLayout.LayoutParams buyParams = new LinearLayout.LayoutParams(
                (int) (width / 1.2),
                (int) (width / 7.2)
        );
        // At width 720 the buy button is 600 x 100, and the alarm checkbox below gets the same
        // size.
        buyButton.setLayoutParams(buyParams);

       // 4.5 设置提醒
        LinearLayout.LayoutParams warnParams = new LinearLayout.LayoutParams(
                (int) (width / 1.2),
                (int) (width / 7.2)
        );
        addWarnCheckBox.setLayoutParams(warnParams);
        multipleText.setText(Html
                .fromHtml("<font color='#ff5722'>43.1倍</font>银行活期"));
        buyButton.setOnClickListener(new RefreshClickListener(this));

        // 5.提醒线
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                (int) (width / 2.3), 1);
        // A 1 px high line; at width 720 it is 313 px wide (720 / 2.3 = 313.04).
        lineView.setLayoutParams(lineParams);

        // The box is shown checked only when the last entry in alarmTimes is still in the future;
        // a non-empty list whose last time has passed leaves the layout's own text and checked
        // state.
        if (AlarmUtils.alarmTimes.size() > 0) {
            if (AlarmUtils.alarmTimes.get(AlarmUtils.alarmTimes.size() - 1).getTime() - System.currentTimeMillis() > 0){
                addWarnCheckBox.setText("取消提醒");
                addWarnCheckBox.setChecked(true);
            }
        } else {
            addWarnCheckBox.setText("添加提醒");
            addWarnCheckBox.setChecked(false);
        }
        // Attached after the initial setChecked calls, so setting the starting state does not run
        // the alarm listener.
        addWarnCheckBox.setOnCheckedChangeListener(new AlarmCheckedChangeListener(this));
    }

    /**
     * Static entry point that forwards to showTips, used by code holding only a fragment
     * reference.
     */
    static void access$2900(QuanoZaPlanFragment fragment, FinancialPlanBean planBean) {
        fragment.showTips(planBean);
    }

    void showTips(FinancialPlanBean planBean) {
        // The tips label is sized from AppContext.screenWidth: for 1080 it is 280 wide (280.8
        // truncated) and 103 high (270 * 60 / 156 = 103.8), with a left padding equal to that
        // height.
        ViewGroup.LayoutParams tipsTextParams = tipsText.getLayoutParams();
        tipsTextParams.width = (int) (AppContext.screenWidth * 0.26);
        tipsTextParams.height = (int) (AppContext.screenWidth * 0.25 * 60.0 / 156.0);
        tipsText.setPadding((int) (AppContext.screenWidth * 0.25 * 60.0 / 156.0), 0, 0, 0);
        tipsText.setLayoutParams(tipsTextParams);

        String tips = planBean.getTips();
        Spannable ss;
        // Tips are split on "~": one part keeps a single line, otherwise the first two parts go on
        // two lines and any later parts are dropped.
        String[] array = tips.split("~");
        if (array.length == 1) {
            ss = new SpannableString(array[0]);
            // This span covers the first 4 characters, or the whole tip when it is shorter than 4
            // characters.
            ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_tips_12)), 0, Math.min(4, array[0].length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The second span starts one past the first part to skip the inserted newline; for
            // "ab~cd" the text is "ab\ncd", sized sp_tips_10 over [0,2) and sp_tips_11 over [3,5).
            ss = new SpannableString(array[0] + "\n" + array[1]);
            ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_tips_10)), 0, array[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_tips_11)), array[0].length() + 1, array[0].length() + 1 + array[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A click handler is only attached when the plan has a non-empty URL.
        if (!TextUtils.isEmpty(planBean.getUrl())) {
            tipsText.setOnClickListener(new PlanDetailClickListener(this, planBean));
        }
        tipsText.setText(ss);

    }

    /**
     * type 1 is the user-triggered path and creates a loading dialog; type 0 is the background
     * refresh path; the type goes to PlanDataCallback with this fragment.
     */
    private void requestPlans(final int type) {
        // 加载提示框
        if (type == 1) {
            loadingDialog = DialogUtils.createLoadingDialog(getActivity());
        }

        new RequestBuilder<List<FinancialPlanBean>>(getActivity())
                .setUrl(ApiUrls.QUANOZA_PRODUCT_URL)
                .setCallback(new PlanDataCallback(this, type))
                .setParser(new JsonResponseParser(new PlanListTypeToken2(QuanoZaPlanFragment.this)))
                .execute();
    }

    public void startCountDown(long interval) {
        // Cancelling first keeps only one timer ticking when the countdown is restarted.
        if (countDownTimer != null)
            countDownTimer.cancel();

        // interval is the total remaining milliseconds, ticking every 1000 ms.
        countDownTimer = new PlanCountdownTimer(QuanoZaPlanFragment.this, interval, 1000);
        countDownTimer.start();
    }

    public void scheduleRefresh() {
        // Clearing any pending runnable first keeps repeated resumes from stacking several delayed
        // refreshes.
        stopRefresh();

        refreshRunnable = new PlanRefreshRunnable(this);

        // 1000 * 60 * 3 = 180,000 ms, three minutes.
        refreshHandler.postDelayed(refreshRunnable, 1000 * 60 * 3);
    }

    public void stopRefresh() {
        if (refreshRunnable != null)
            refreshHandler.removeCallbacks(refreshRunnable);
    }

    private void refreshCountdown() {
        // With the deadline at 11:43:00 and the time now 11:40:00 this is 180,000 ms, so the
        // countdown, alarm box and a 180 s timer are shown; at or after the deadline the value is
        // zero or negative and the over-time layout and buy button show instead.
        long timeIntervalMillis = StringUtils.parseDateTime(StringUtils.getTodayDate()+" "+deadlineTime).getTime()-new Date().getTime();
        if (timeIntervalMillis <= 0) {
            countdownLayout.setVisibility(View.GONE);
            overtimeLayout.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
            addWarnCheckBox.setVisibility(View.GONE);
        } else {
            countdownLayout.setVisibility(View.VISIBLE);
            overtimeLayout.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
            addWarnCheckBox.setVisibility(View.VISIBLE);
            startCountDown(timeIntervalMillis);
        }
    }

    final void checkLoginAndBuy() {
        AppContext appContext = AppContext.getInstance();
        // Logged-out users get a login dialog whose two buttons get listeners holding that dialog;
        // logged-in users go straight to the type 1 request.
        if (!appContext.isLogin()) {
            // 创建未登录对话框
            final Dialog dialog = DialogUtils
                    .createLoginDialog(getActivity());
            TextView cancel = (TextView) dialog
                    .findViewById(R.id.login_dialog_cancel);
            TextView ok = (TextView) dialog
                    .findViewById(R.id.login_dialog_ok);

            cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
            ok.setOnClickListener(new LoginRedirectClickListener(this, dialog));

            // 显示对话框
            dialog.show();
        } else {
            requestPlans(1);
        }
    }
}
