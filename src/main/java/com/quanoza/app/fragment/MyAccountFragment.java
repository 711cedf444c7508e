/*
 * Shows the account summary (balance, earnings and two plan cards) inside a custom
 * QuanozaScrollView, with a button bar that follows the scroll position. onCreateView inflates the
 * header and both cards with no parent, and onActivityCreated adds them to the scroll view found
 * in the host activity and looks up the remaining views. When MainActivity's current tab is 2,
 * onResume either shows a login dialog and blanks the views with an empty MyAccountBean, or calls
 * loadAccountData. That method skips the network when needRefresh is false and the cached
 * ACCOUNT_URL entry exists and has not expired; replies go to MyAccountCallback, and
 * updateAccountUi writes a bean's values into the views. needRefresh is static, so every instance
 * shares it and it can be set from other classes.
 */
package com.quanoza.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.MyAccountBean;
import com.quanoza.app.cache.AdManager.CacheEntry;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.ui.HandleActivity;
import com.quanoza.app.ui.QuanozaDetailActivity;
import com.quanoza.app.ui.QuanozaSDetailActivity;
import com.quanoza.app.ui.MainActivity;
import com.quanoza.app.ui.ProcessSafe;
import com.quanoza.app.ui.RechargeActivity;
import com.quanoza.app.ui.SecureBankListActivity;
import com.quanoza.app.ui.WithdrawalActivity;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.widget.QuanozaScrollView;

/**
 * @status 我的账户页面
 */
public class MyAccountFragment extends Fragment implements View.OnClickListener, QuanozaScrollView.ScrollCallbacks {

    /**
     * Both cards come from the same item layout; initViews tells them apart only by the title and
     * label texts it sets.
     */
    private LinearLayout mainPlanCard;

    private LinearLayout secondPlanCard;

    private TextView balanceText;

    private TextView hesternalEarningsText;

    private TextView mainShareText;

    private TextView mainExpectedEarningsText;

    private TextView secondShareText;

    private TextView secondEarningsText;

    private TextView earningsText;

    private Button withdrawButton;

    private Button chargeButton;

    private View mainDetailButton;

    private View secondDetailButton;

    private LinearLayout leftTitle;

    private LinearLayout rightTitle;

    /**
     * The last available-balance string written by updateAccountUi, passed as "feeMoney" when the
     * withdrawal screen opens.
     */
    private String availableAmount;

    QuanozaScrollView scrollView;

    /**
     * Kept so that onResume and onClick can check isShowing() and avoid stacking a second login
     * dialog over one already open.
     */
    Dialog loginDialog;

    View buttonsBar;

    View stopView;

    LinearLayout headerView;

    /**
     * 是否需要重新从网络获取数据
     */
    public static boolean needRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These three views are inflated without a parent and attached only in onActivityCreated
        // through addScaledView, so they must exist before that call.
        headerView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.my_account_header_layout, null);
        mainPlanCard = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.my_account_item_layout, null);
        secondPlanCard = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.my_account_item_layout, null);

        // The returned layout itself is never queried here; the scroll view, button bar and title
        // are found through getActivity(), which works only once this view sits in the activity's
        // hierarchy.
        return inflater.inflate(R.layout.my_account_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scrollView = (QuanozaScrollView) getActivity().findViewById(R.id.scroll_view);
        scrollView.removeAllViews();

        // If the scroll view has no first child, the stop-buttons layout is inflated and added, so
        // stopViewGroup is non-null for the lookup below.
        ViewGroup stopViewGroup = (ViewGroup) scrollView.getChildAt(0);
        if (null == stopViewGroup) {
            stopViewGroup = (ViewGroup) LayoutInflater.from(getActivity())
                    .inflate(R.layout.my_account_stop_buttons_layout, null);
            scrollView.addView(stopViewGroup);
        }
        // setContentView gets the content group from the stop-buttons layout, and the fragment
        // registers itself so onScrollPosition and the touch callbacks reach it.
        scrollView.setContentView((ViewGroup) stopViewGroup.findViewById(R.id.content));
        scrollView.setCallbacks(this);

        // The bar comes from the activity, while stopView belongs to the header; onScrollPosition
        // keeps the bar from rising above stopView's top.
        buttonsBar = getActivity().findViewById(R.id.my_account_buttons);
        stopView = headerView.findViewById(R.id.stop_view);

        mainPlanCard.setOnClickListener(this);
        // The header is added first and then the main and second cards, each with its own scale
        // factor.
        scrollView.addScaledView(headerView, 0.7625f);
        scrollView.addScaledView(mainPlanCard, 0.52f);
        scrollView.addScaledView(secondPlanCard, 0.52f);

        // initViews reads the withdraw and charge buttons from buttonsBar, so it must run after
        // buttonsBar is assigned above.
        initViews();

        // ScrollSyncListener is handed the fragment and runs on each global layout pass of the
        // header.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollSyncListener(this));

    }

    /**
     * 加载用户账户信息
     */
    private void loadAccountData() {
        CacheEntry entry = LoaderManager.getCache().get(ApiUrls.ACCOUNT_URL);
        // With needRefresh false and an unexpired cache entry, no request is made and the views
        // keep whatever updateAccountUi last wrote.
        if (needRefresh || entry == null || entry.isExpired()) {
            final Dialog dialog = DialogUtils.createLoadingDialog(getActivity());
            RequestBuilder<MyAccountBean> builder = new RequestBuilder<>(
                    getActivity());
            // The loading dialog goes both to the builder through setDialog and to
            // MyAccountCallback.
            builder.setUrl(ApiUrls.ACCOUNT_URL)
                    .setDialog(dialog)
                    .setActivity(getActivity())
                    .setFlags(259)
                    .setCallback(new MyAccountCallback(this, dialog))
                    .setParser(new JsonResponseParser(new MyAccountType(this)))
                    .execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isMainTabSelected returns false when detached, so the cast and second tab check on the
        // right only run with a non-null activity.
        if (isMainTabSelected() && ((MainActivity) getActivity()).getCurrentTab() == 2) {
            if (!AppContext.getInstance().isLogin()) {
                // Only when no login dialog is showing is a new one opened and the views reset
                // from a freshly constructed, empty MyAccountBean.
                if (loginDialog == null || !loginDialog.isShowing()) {
                    loginDialog = showLoginDialog();
                    updateAccountUi(new MyAccountBean());
                }
            } else {
                loadAccountData();
            }
        }
    }

    /**
     * The title frame belongs to the host activity, so the left and right title rows wired here
     * are the activity's and not this fragment's layout.
     */
    private void initViews() {
        View titleFrame = getActivity().findViewById(R.id.main_title);
        balanceText = (TextView) headerView.findViewById(R.id.balance);
        hesternalEarningsText = (TextView) headerView.findViewById(R.id.hesternal_earnings);
        earningsText = (TextView) headerView.findViewById(R.id.earnings);

        TextView mainPlanName = (TextView) mainPlanCard.findViewById(R.id.item_title);
        mainPlanName.setText("我的星辰计划S");
        mainShareText = (TextView) mainPlanCard.findViewById(R.id.share);
        TextView mainEarningsText = (TextView) mainPlanCard.findViewById(R.id.earnings_text);
        mainEarningsText.setText("预期收益(元)");
        mainExpectedEarningsText = (TextView) mainPlanCard.findViewById(R.id.earnings);
        // The detail buttons are cast to TextView but kept as plain View, which is enough for
        // setOnClickListener and the identity checks in onClick.
        mainDetailButton = (TextView) mainPlanCard.findViewById(R.id.show_detail_btn);

        TextView secondPlanName = (TextView) secondPlanCard.findViewById(R.id.item_title);
        secondPlanName.setText("我的星辰计划");
        secondShareText = (TextView) secondPlanCard.findViewById(R.id.share);
        TextView secondEarningsText = (TextView) secondPlanCard.findViewById(R.id.earnings_text);
        secondEarningsText.setText("昨日收益(元)");
        // The local label variable above shadows the field of the same name, so the explicit this.
        // is what stores the earnings value view in the field.
        this.secondEarningsText = (TextView) secondPlanCard.findViewById(R.id.earnings);
        secondDetailButton = (TextView) secondPlanCard.findViewById(R.id.show_detail_btn);

        withdrawButton = (Button) buttonsBar.findViewById(R.id.withdraw);
        chargeButton = (Button) buttonsBar.findViewById(R.id.charge);

        leftTitle = (LinearLayout) titleFrame
                .findViewById(R.id.ll_left_title);
        rightTitle = (LinearLayout) titleFrame
                .findViewById(R.id.ll_right_title);

        bindClickListeners();
    }

    /**
     * Appending "" turns each getter's result into a String, so a null value shows as the text
     * "null"; the balance view and availableAmount read the same getter.
     */
    void updateAccountUi(MyAccountBean myAccount) {
        balanceText.setText(myAccount.getAvailableString() + "");
        // Yesterday's earnings always get a leading " +", e.g. a value of 1.23 shows as " +1.23".
        hesternalEarningsText.setText(" +" + myAccount.getHesternal_earningsString());
        earningsText.setText(myAccount.getEarningsString() + "");
        mainShareText.setText(myAccount.getQuanozaS_share() + "");
        mainExpectedEarningsText.setText(myAccount
                .getQuanozaS_expectant_earningsString() + "");
        secondShareText.setText(myAccount.getQuanoza_share() + "");
        availableAmount = myAccount.getAvailableString() + "";
        secondEarningsText.setText(myAccount.getQuanoza_hesternal_earningsString() + "");
    }

    private void bindClickListeners() {
        mainDetailButton.setOnClickListener(this);
        secondDetailButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        leftTitle.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onScrollPosition(int position) {
        // setTranslationY exists only from API 11, so older releases move the bar with layout()
        // instead. Either way the top is max(stopView top, position): with stopView at 400,
        // position 250 gives 400 and position 600 gives 600, so the bar never rises above the stop
        // view.
        if (Build.VERSION.SDK_INT > 10) {
            buttonsBar.setTranslationY(Math.max(stopView.getTop(), position));
        } else {
            // With the old path the bounds are explicit: full screen width, and the stop view's
            // height as the bar's height.
            buttonsBar.layout(0, Math.max(stopView.getTop(), position),
                    AppContext.screenWidth,
                    Math.max(stopView.getTop(), position) + stopView.getHeight());
        }
    }

    /**
     * Touch down and cancel need no handling here; the empty bodies only satisfy ScrollCallbacks.
     */
    @Override
    public void onTouchDown() {
    }

    @Override
    public void onTouchCancel() {
    }

    @Override
    public void onClick(View view) {
        // Unlike the cached flags in the settings screen, both flags are read fresh from
        // AppContext on each click.
        boolean authenticated = (Boolean) AppContext.getInstance().getValue(
                "is_auth", false);
        boolean tradePasswordSet = (Boolean) AppContext.getInstance().getValue("is_tradpw", false);
        Intent intent = null;

        if (AppContext.getInstance().isLogin()) {
            if (view == mainDetailButton) {
                intent = new Intent(getActivity(), QuanozaSDetailActivity.class);
            } else if (view == secondDetailButton) {
                intent = new Intent(getActivity(), QuanozaDetailActivity.class);
            } else if (view == withdrawButton) {
                // Withdrawal needs both real-name verification and a trade password; otherwise
                // ProcessSafe opens with both flags so it can show which step is missing.
                if (authenticated && tradePasswordSet) {
                    intent = new Intent(getActivity(), WithdrawalActivity.class);
                    intent.putExtra("feeMoney", availableAmount);
                } else {
                    intent = new Intent(getActivity(), ProcessSafe.class);
                    intent.putExtra("isauthen", authenticated);
                    intent.putExtra("istrade", tradePasswordSet);
                }
            } else if (view == chargeButton) {
                // Recharge needs only real-name verification, so the trade-password flag matters
                // here just as an extra for ProcessSafe.
                if (!authenticated) {
                    intent = new Intent(getActivity(), ProcessSafe.class);
                    intent.putExtra("isauthen", authenticated);
                    intent.putExtra("istrade", tradePasswordSet);
                } else {
                    intent = new Intent(getActivity(), RechargeActivity.class);
                }
            } else if (view == leftTitle) {
                intent = new Intent(getActivity(), SecureBankListActivity.class);
            } else if (view == rightTitle) {
                intent = new Intent(getActivity(), HandleActivity.class);
            }
            // intent stays null for any other view, so no activity starts.
            if (intent != null) {
                getActivity().startActivity(intent);
                // Every screen except the two plan detail pages opens with the custom go_in_y /
                // go_out_alpha transition.
                if (view != mainDetailButton && view != secondDetailButton) {
                    getActivity().overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
                }
            }
        } else {
            // For a logged-out user any tap ends here, opening the login dialog only if none is
            // already showing.
            if (loginDialog == null || !loginDialog.isShowing()) {
                loginDialog = showLoginDialog();
            }
        }

    }

    /**
     * Cancel gets OpenHomeListener and OK gets OpenLoginListener, both holding the dialog; it is
     * shown here and returned so the caller can store it in loginDialog.
     */
    final Dialog showLoginDialog() {
        final Dialog dialog = DialogUtils.createLoginDialog(getActivity());
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.login_dialog_cancel);
        cancelBtn.setOnClickListener(
                new OpenHomeListener(MyAccountFragment.this, dialog));
        TextView okBtn = (TextView) dialog.findViewById(R.id.login_dialog_ok);
        okBtn.setOnClickListener(
                new OpenLoginListener(MyAccountFragment.this, dialog));
        dialog.show();
        return dialog;
    }

    /**
     * Returns false while detached, so lifecycle code can call it without a null check; tab index
     * 2 is the one this fragment treats as its own.
     */
    private boolean isMainTabSelected() {
        if (getActivity() != null) {
            return ((MainActivity) getActivity())
                    .getCurrentTab() == 2;
        }
        return false;
    }

}
