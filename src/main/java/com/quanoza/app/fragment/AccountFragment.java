/*
 * Runs the account tab: it shows income, balance and coupon figures and sends row taps to detail,
 * bank, coupon and withdrawal screens. onResume acts only while the host MainActivity reports tab
 * 2 as current. Logged out, it zeroes the figures and shows a login dialog. Logged in, it requests
 * account data that JsonResponseParser parses and AccountInfoCallback receives. Several rows need
 * accountInfo to be loaded first. The auth and trade-password flags are read from preferences on
 * each click, and they decide whether withdrawal opens directly or goes through the safety setup
 * screen.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.AccountInfo;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.ui.CouponActivity;
import com.quanoza.app.ui.HandleActivity;
import com.quanoza.app.ui.IncomeActivity;
import com.quanoza.app.ui.MainActivity;
import com.quanoza.app.ui.ProcessSafe;
import com.quanoza.app.ui.WithdrawalActivity;
import com.quanoza.app.utils.DialogUtils;

import java.text.DecimalFormat;

/**
 * Handles clicks for every row itself, so onClick tells the sources apart by view id.
 */
public class AccountFragment extends Fragment implements View.OnClickListener {

    TextView incomeYesterdayView;
    TextView incomeTotalView;
    TextView incomeHaveView;
    TextView countView;
    TextView couponView;
    TextView futouTipsView;
    View futouArrowView;
    View futouContentView;
    /**
     * 登录对话框*
     */
    private Dialog loadingDialog;
    /**
     * Formats amounts with exactly two decimals, e.g. 1234.5 becomes "1234.50" and 3 becomes
     * "3.00".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * 是否第一次加载*
     */
    boolean firstLoad = true;
    /**
     * Refreshed from preferences at the start of each onClick, defaulting to false, so a change
     * saved elsewhere applies on the next tap.
     */
    boolean isAuth, isTradePwd;
    /**
     * While this is null, the income-detail and balance rows return without opening anything.
     */
    AccountInfo accountInfo;
    /**
     * Passed to the account request as its loading dialog; a new one is created only while
     * firstLoad is true, otherwise the field keeps whatever it last held.
     */
    Dialog progressDialog = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account, null, false);
        bindViews(rootView);
        bindClickListeners(rootView);
        return rootView;

    }

    private void bindViews(View rootView) {
        incomeYesterdayView = (TextView) rootView.findViewById(R.id.tv_income_yesterday);
        incomeTotalView = (TextView) rootView.findViewById(R.id.tv_income_total);
        incomeHaveView = (TextView) rootView.findViewById(R.id.tv_income_have);
        countView = (TextView) rootView.findViewById(R.id.tv_count);
        couponView = (TextView) rootView.findViewById(R.id.tv_coupon);
        futouTipsView = (TextView) rootView.findViewById(R.id.futou_tips);
        futouArrowView = rootView.findViewById(R.id.futou_arrow);
        futouContentView = rootView.findViewById(R.id.futou_content);
        // Characters 6 through 9 of the hint (end index 10 is exclusive) get white colour and the
        // sp16 size, so that phrase stands out from the rest.
        Spannable s = new SpannableString("您还没有开启自动复投!点击这里开启吧!");
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp16)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        futouTipsView.setText(s);
        // The arrow starts hidden and is hidden again by resetViews.
        futouArrowView.setVisibility(View.GONE);
    }

    private void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.rel_income_total).setOnClickListener(this);
        rootView.findViewById(R.id.rel_income_have).setOnClickListener(this);
        rootView.findViewById(R.id.rel_count).setOnClickListener(this);
        rootView.findViewById(R.id.rel_order).setOnClickListener(this);
        rootView.findViewById(R.id.rel_bank).setOnClickListener(this);
        rootView.findViewById(R.id.rel_coupon).setOnClickListener(this);
        rootView.findViewById(R.id.withdraw).setOnClickListener(this);
        rootView.findViewById(R.id.ll_right_title).setOnClickListener(this);
        // Tapping the reinvest area sends a status request instead of opening a screen.
        this.futouContentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Keys "is_auth" and "is_tradpw" are read with a false default.
        isAuth = (Boolean) AppContext.getInstance().getPreference("is_auth", Boolean.valueOf(false));
        isTradePwd = (Boolean) AppContext.getInstance().getPreference("is_tradpw", Boolean.valueOf(false));
        Intent i = null;
        switch (v.getId()) {
            case R.id.rel_income_total:
                i = new Intent(getActivity(), HandleActivity.class);
                i.putExtra("flag", 0);
                break;
            case R.id.rel_income_have:
                if (accountInfo != null) {
                    i = new Intent(getActivity(), IncomeActivity.class);
                    i.putExtra("shareS", accountInfo.shareQuanozaS);
                    i.putExtra("incomeS", accountInfo.predictQuanozaS);
                    i.putExtra("share", accountInfo.shareQuanoza);
                    i.putExtra("income", accountInfo.jihua);
                    i.putExtra("share_2", accountInfo.amountForQuanozaTwo);
                    i.putExtra("income_2", accountInfo.interestForQuanozaTwo);
                    i.putExtra("share_new", accountInfo.amountForRookie);
                    i.putExtra("income_new", accountInfo.interestForRookie);
                    i.putExtra("countOfExper", accountInfo.sumCouponAmount);
                    i.putExtra("incomeOfExper", accountInfo.sumCouponInterest);
                    i.putExtra("countOfhuoqiu2", accountInfo.sumCouponAmount);
                    i.putExtra("incomeOfhuoqiu2", accountInfo.sumCouponInterest);
                    i.putExtra("shareStructure", accountInfo.shareStructure);
                    i.putExtra("predictMaxInterest", accountInfo.predictMaxInterest);
                    i.putExtra("predictMinInterest", accountInfo.predictMinInterest);
                } else {
                    // Returning here skips the startActivity call at the end, so the tap does
                    // nothing until account data exists.
                    return;
                }
                break;
            case R.id.rel_count:
                if (accountInfo != null) {
                    i = new Intent(getActivity(), HandleActivity.class);
                    i.putExtra("flag", 1);
                    i.putExtra("available", accountInfo.available);
                } else {
                    return;
                }
                break;
            case R.id.rel_order:
                i = new Intent(getActivity(), HandleActivity.class);
                i.putExtra("flag", 2);
                break;
            case R.id.rel_bank:
                // Flag 0 (bank row) and flag 1 (right title) both go through the same pay-channel
                // request; the flag is handed to AccountBankCallback.
                openAccountPage(0);
                break;
            case R.id.rel_coupon:
                // Started directly, so i stays null and the shared startActivity below is skipped.
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case R.id.ll_right_title:
                openAccountPage(1);
                break;
            case R.id.withdraw:
                // Withdrawal opens only when both flags are true; otherwise ProcessSafe receives
                // both flags so it can show which step is still missing.
                if (isAuth && isTradePwd) {
                    i = new Intent(getActivity(), WithdrawalActivity.class);
                } else {
                    i = new Intent(getActivity(), ProcessSafe.class);
                    i.putExtra("isauthen", isAuth);
                    i.putExtra("istrade", isTradePwd);
                }
                break;
            case R.id.futou_content:
                requestFutouStatus();
                break;
            default:
                break;
        }
        // Only cases that build an Intent reach here; the request-based cases leave i null.
        if (i != null)
            getActivity().startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be MainActivity; on any other tab the fragment does no
        // work while resuming.
        if (((MainActivity) getActivity()).getCurrentTab() == 2) {
            if (!AppContext.getInstance().isLoggedIn()) {
                resetViews();
                // Prevents stacking a second login dialog when the fragment resumes while one is
                // already visible.
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    loadingDialog = showLoginDialog();
                }
            } else {
                loadAccountInfo();
            }
        }
    }

    /**
     * Returns every figure to its zero text and rebuilds the same styled reinvest hint as
     * bindViews, so a logged-out user sees no old data.
     */
    private void resetViews() {
        incomeYesterdayView.setText("0.00");
        incomeTotalView.setText("0.00");
        incomeHaveView.setText("0.00");
        countView.setText("0.00");
        couponView.setText("0");
        Spannable s = new SpannableString("您还没有开启自动复投!点击这里开启吧!");
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp16)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        futouTipsView.setText(s);
        futouArrowView.setVisibility(View.GONE);
    }

    private void loadAccountInfo() {
        // The loading dialog is attached only on the first load, so later refreshes run without
        // one.
        if (firstLoad) {
            progressDialog = DialogUtils.createLoadingDialog(getActivity());
        }
        // Fetches the account data; the parsed result goes to AccountInfoCallback, which holds a
        // reference to this fragment.
        new RequestBuilder<>(getActivity())
                .setUrl(ApiUrls.MY_ACCOUNT_URL).setMode(257).setCallback(new AccountInfoCallback(this))
                .setParser(new JsonResponseParser(new AccountInfoType(this)))
                .setLoadingDialog(progressDialog).execute();
    }

    /**
     * Each tap creates a fresh loading dialog for the reinvest status request.
     */
    private void requestFutouStatus() {
        new RequestBuilder<>(getActivity()).setUrl(ApiUrls.GET_RI4_USER_URL)
                .setMode(257).setCallback(new RepeatInterestCallback(this))
                .setParser(new JsonResponseParser(new RepeatInterestType(this)))
                .setLoadingDialog(DialogUtils.createLoadingDialog(getActivity())).execute();
    }

    /**
     * Cancel is wired to HomeClickListener and OK to LoginClickListener; both get the dialog. The
     * shown dialog is returned so onResume can check it later.
     */
    private Dialog showLoginDialog() {
        Dialog dialog = DialogUtils.createLoginDialog(getActivity());
        TextView cancel = (TextView) dialog.findViewById(R.id.login_dialog_cancel);
        cancel.setOnClickListener(new HomeClickListener(this, dialog));
        TextView ok = (TextView) dialog.findViewById(R.id.login_dialog_ok);
        ok.setOnClickListener(new LoginClickListener(this, dialog));
        dialog.show();
        return dialog;
    }

    /**
     * Only operations 1 (card selection, session URL) and 3 (recharge) send a request; any other
     * value only creates an unused loading dialog. The dialog goes to the callback rather than to
     * setLoadingDialog.
     */
    void handleOperation(int operation) {
        Dialog progressDialog = DialogUtils.createLoadingDialog(getActivity());
        switch (operation) {
            case 1:
                new RequestBuilder<>(getActivity()).setSessionUrl(ApiUrls.LL_SELECT_CARD_URL).setCallback(new QuickBankCallback(this, progressDialog)).setParser(new JsonResponseParser(new QuickBankTypeToken(this))).execute();
                break;
            case 3:
                new RequestBuilder<>(getActivity()).setUrl(ApiUrls.RECHARGE_URL).setMode(257).setCallback(new SinaRechargeCallback(this, progressDialog)).setParser(new JsonResponseParser(new SinaRechargeTypeToken
                        (this))).execute();
                break;
        }
    }

    /**
     * Requests the pay channel on the session URL; AccountBankCallback gets the progress dialog
     * and the flag to decide what to open.
     */
    public void openAccountPage(int flag) {
        Dialog progressDialog = DialogUtils.createLoadingDialog(getActivity());
        new RequestBuilder<>(getActivity()).setSessionUrl(ApiUrls.PAY_CHANNEL_URL).setMode(257).setCallback(new AccountBankCallback(this, progressDialog, flag)).setParser(new JsonResponseParser(new
                AccountBankType(this))).execute();
    }
}
