/*
 * Fills AccountFragment's account views from the account-info response and toggles its futou
 * section. On success the AccountInfo is stored on the fragment, the amount and coupon views are
 * filled, and the futou block's enabled and user-enabled flags decide what the section shows. On
 * failure the body's message is shown as a toast. Both onResponse and onError dismiss
 * fragment.progressDialog, so the fragment must create it before sending the request.
 */
package com.quanoza.app.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.quanoza.app.R;
import com.quanoza.app.bean.AccountInfo;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.StringUtils;

class AccountInfoCallback extends ApiCallback<BaseBean<AccountInfo>> {
    /**
     * Owning fragment; this callback reads and writes its view and state fields directly.
     */
    final AccountFragment fragment;

    AccountInfoCallback(AccountFragment accountfragment) {
        fragment = accountfragment;
    }

    @Override
    public void onResponse(ApiResponse<BaseBean<AccountInfo>> apiresponse)
    {
        // Base handling runs before the fragment is touched.
        super.onResponse(apiresponse);
        fragment.progressDialog.dismiss();
        // firstLoad is cleared on any response, successful or not, but onError leaves it as it
        // was.
        fragment.firstLoad = false;
        if (apiresponse.getBody().isSuccess())
        {
            fragment.accountInfo = apiresponse.getBody().getData();
            // Field-to-view mapping: total goes to the yesterday view, accumulateInterest to the
            // total view, salary to the have view and available to the count view, each through
            // StringUtils.formatAmount.
            fragment.incomeYesterdayView.setText(StringUtils.formatAmount(fragment.accountInfo.total));
            fragment.incomeTotalView.setText(StringUtils.formatAmount(fragment.accountInfo.accumulateInterest));
            fragment.incomeHaveView.setText(StringUtils.formatAmount(fragment.accountInfo.salary));
            fragment.countView.setText(StringUtils.formatAmount(fragment.accountInfo.available));
            // The coupon count is shown as a plain integer, not through formatAmount.
            fragment.couponView.setText((new StringBuilder()).append(fragment.accountInfo.countOfCoupons).toString());
            // A null or disabled futou block hides the whole section.
            if (fragment.accountInfo.futou == null || !fragment.accountInfo.futou.isEnabled())
            {
                fragment.futouContentView.setVisibility(View.GONE);
                return;
            } else
            {
                fragment.futouContentView.setVisibility(View.VISIBLE);
                // A user-enabled block shows the fixed prefix plus getDays() and the arrow;
                // otherwise a fixed prompt is shown and the arrow is hidden.
                if (fragment.accountInfo.futou.isUser_enabled())
                {
                    // The span covers characters 0 to 3 of the fixed prefix, so editing that text
                    // means moving these indices too.
                    Spannable spannablestring = new SpannableString((new StringBuilder("\u81EA\u52A8\u590D\u6295 \u5012\u8BA1\u65F6: ")).append(fragment.accountInfo.futou.getDays()).toString());
                    spannablestring.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fragment.futouTipsView.setText(spannablestring);
                    fragment.futouArrowView.setVisibility(View.VISIBLE);
                    return;
                } else
                {
                    Spannable spannablestring1 = new SpannableString("\u60A8\u8FD8\u6CA1\u6709\u5F00\u542F\u81EA\u52A8\u590D\u6295!\u70B9\u51FB\u8FD9\u91CC\u5F00\u542F\u5427!");
                    // Both spans use the range 6 to 10 with an exclusive end, so characters 6 to 9
                    // of the fixed prompt are white and sized to R.dimen.sp16; editing the prompt
                    // text means moving these indices too.
                    spannablestring1.setSpan(new ForegroundColorSpan(Color.WHITE), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannablestring1.setSpan(new AbsoluteSizeSpan(fragment.getResources().getDimensionPixelSize(R.dimen.sp16)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fragment.futouTipsView.setText(spannablestring1);
                    fragment.futouArrowView.setVisibility(View.GONE);
                    return;
                }
            }
        } else
        {
            // On failure accountInfo and the views keep their earlier values.
            ToastUtils.showToast(fragment.getActivity(), apiresponse.getBody().getMessage());
            return;
        }
    }

    @Override
    public void onError(ApiResponse<BaseBean<AccountInfo>> apiresponse)
    {
        // The dialog is dismissed before the base error handling runs.
        fragment.progressDialog.dismiss();
        super.onError(apiresponse);
    }
}
