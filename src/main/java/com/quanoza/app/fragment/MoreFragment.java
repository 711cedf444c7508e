/*
 * Builds the account-settings screen: onCreateView inflates the layout and injects its views,
 * onResume reloads the verification, phone, trade-password, gesture and login state from
 * AppContext and redraws every row from it, and onClick sends each tap to an activity or a dialog.
 * The fields set in onResume (authenticated, tradePasswordSet, loggedIn, phone) are read later by
 * onClick, so a click acts on the state as of the last resume, not on a fresh read. While logged
 * out, every tap except the About row opens the login dialog instead. Gesture-password changes and
 * logout go through dialogs whose button listeners are separate classes given this fragment.
 */
package com.quanoza.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.ui.AboutActivity;
import com.quanoza.app.ui.NewEditPhone;
import com.quanoza.app.ui.NewUserVerificationActivity;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @status 更多页面
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * The view fields below are filled by ViewUtils.inject in initViews, so they stay null until
     * onCreateView has run.
     */
    @ViewInject(R.id.more_frame_authentication_name_ll)
    LinearLayout authNameLayout;

    @ViewInject(R.id.more_frame_authentication_name_tv)
    TextView authNameText;

    @ViewInject(R.id.more_frame_authentication_iv)
    ImageView authIcon;

    @ViewInject(R.id.more_frame_bangding_phone_ll)
    LinearLayout bindPhoneLayout;

    @ViewInject(R.id.more_frame_bangding_phone_tv)
    TextView bindPhoneText;

    @ViewInject(R.id.more_frame_login_password_ll)
    LinearLayout loginPasswordLayout;

    @ViewInject(R.id.more_frame_login_password_tv)
    TextView loginPasswordText;

    @ViewInject(R.id.more_frame_deal_password_ll)
    LinearLayout dealPasswordLayout;

    @ViewInject(R.id.more_frame_deal_password_tv)
    TextView dealPasswordText;

    @ViewInject(R.id.more_frame_isopen_tv)
    TextView gestureStatusText;

    @ViewInject(R.id.more_frame_toggle_btn)
    ToggleButton gestureToggle;

    @ViewInject(R.id.more_frame_line)
    View divider;

    @ViewInject(R.id.more_frame_deal_handlepw_ll)
    LinearLayout gesturePasswordLayout;

    @ViewInject(R.id.more_frame_about_ll)
    LinearLayout aboutLayout;

    @ViewInject(R.id.more_frame_loginout_ll)
    LinearLayout logoutLayout;

    /**
     * Snapshot flags copied from AppContext on every onResume; onClick reads these copies instead
     * of querying AppContext again.
     */
    private boolean tradePasswordSet;

    private boolean gestureEnabled;

    private boolean loggedIn;

    boolean authenticated;

    private String realName;

    private String phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_frame, null);
        // initViews has to run here, before onResume, because onResume writes straight into the
        // injected views and would fail on null fields.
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
        // 根据获取数据显示UI界面
        authenticated = (Boolean) AppContext.getInstance().getValue("is_auth", false);
        tradePasswordSet = (Boolean) AppContext.getInstance().getValue("is_tradpw", false);
        gestureEnabled = AppContext.getInstance().isGestureEnabled();
        loggedIn = AppContext.getInstance().isLogin();

        realName = (String) AppContext.getInstance().getValue("real_name", "");
        phone = (String) AppContext.getInstance().getValue("cell", "");

        // A verified user gets a disabled row showing the masked name with the icon hidden; an
        // unverified user gets an enabled row whose tap leads to requestAuthentication through
        // onClick.
        if (authenticated) {
            // 已认证
            authNameLayout.setEnabled(false);
            // An empty real name clears the text rather than passing an empty string to
            // StringUtils.maskName.
            authNameText.setText(StringUtils.isEmpty(realName) ? "" : StringUtils.maskName(realName));
            authIcon.setVisibility(View.INVISIBLE);
        } else {
            // 未认证
            authNameLayout.setEnabled(true);
            authNameText.setText("未认证");
            authIcon.setVisibility(View.VISIBLE);
        }

        // The same empty check decides between the masked number and the unbound label, so an
        // empty stored phone reads as not bound.
        if (!StringUtils.isEmpty(phone)) {
            bindPhoneText.setText(StringUtils.maskPhone(phone));
        } else {
            bindPhoneText.setText("未绑定");
        }

        // The same flag later picks handleType "3" (a password exists) or "2" (none yet) when the
        // trade-password row is tapped.
        if (!tradePasswordSet) {
            dealPasswordText.setText("未设置");
        } else {
            dealPasswordText.setText("修改");
        }

        // The divider is hidden only when the gesture-password row is visible; the else branch
        // shows it again.
        if (gestureEnabled) {
            gestureStatusText.setText("关闭手势密码");
            // The toggle is forced back to the stored setting on every resume, whatever state it
            // was left in.
            gestureToggle.setChecked(true);
            gesturePasswordLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            gestureStatusText.setText("打开手势密码");
            gestureToggle.setChecked(false);
            gesturePasswordLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }

        // The logout row exists only for a logged-in user, so its tap is unreachable while logged
        // out.
        if (loggedIn) {
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            logoutLayout.setVisibility(View.GONE);
        }

    }

    private void initViews(View view) {
        // Injection must come before the listener calls below, since they dereference the injected
        // fields.
        ViewUtils.inject(this, view);
        // All eight views share this fragment as listener, and onClick tells them apart by view
        // id.
        authNameLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        loginPasswordLayout.setOnClickListener(this);
        dealPasswordLayout.setOnClickListener(this);
        gestureToggle.setOnClickListener(this);
        gesturePasswordLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The About row works whether or not the user is logged in; every other id needs loggedIn
        // from the last onResume, and otherwise falls to the login prompt in the else branch.
        if (view.getId() == R.id.more_frame_about_ll || loggedIn) {
            switch (view.getId()) {
                case R.id.more_frame_authentication_name_ll:
                    // 实名认证
                    requestAuthentication();
                    break;
                case R.id.more_frame_bangding_phone_ll:
                    // 绑定手机
                    startActivity(new Intent(getActivity(), NewEditPhone.class));
                    break;
                case R.id.more_frame_login_password_ll:
                    // 登录密码修改
                    Intent loginPasswordIntent = new Intent(
                            getActivity(), NewUserVerificationActivity.class);
                    // The login-password flow uses handleType "1"; the trade-password case below
                    // uses "2" or "3", and all three open the same verification activity with the
                    // bound phone.
                    loginPasswordIntent.putExtra("phone", phone);
                    loginPasswordIntent.putExtra("handleType", "1");
                    startActivity(loginPasswordIntent);
                    break;
                case R.id.more_frame_deal_password_ll:
                    // 交易密码修改
                    if (!authenticated) {
                        // The trade-password flow needs real-name verification first, so an
                        // unverified user only gets a toast and no activity starts.
                        ToastUtils.show(getActivity(), "请先进行实名认证!");
                    } else {
                        Intent dealPasswordIntent = new Intent(
                                getActivity(), NewUserVerificationActivity.class);
                        dealPasswordIntent.putExtra(
                                "handleType", tradePasswordSet ? "3" : "2");
                        dealPasswordIntent.putExtra("phone", phone);
                        startActivity(dealPasswordIntent);
                    }
                    break;
                case R.id.more_frame_toggle_btn:
                    // 手势密码开启
                    showPasswordDialog(1, gestureToggle.isChecked());
                    break;
                case R.id.more_frame_deal_handlepw_ll:
                    // 手势密码修改
                    showPasswordDialog(2, true);
                    break;
                case R.id.more_frame_about_ll:
                    // 关于我们
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    break;
                case R.id.more_frame_loginout_ll:
                    // 注销登录
                    showLogoutDialog();
                    break;
                default:
                    break;
            }
        } else {
            DialogUtils.showLoginDialogDefault(getActivity());
            // The tap has already flipped the toggle, so it is reset to the stored gesture setting
            // to undo the change for a logged-out user.
            if (view.getId() == R.id.more_frame_toggle_btn) {
                gestureToggle.setChecked(AppContext.getInstance().isGestureEnabled());
            }
        }
    }

    /**
     * 开启手势密码/修改密码--弹出登录密码验证框
     */
    public void showPasswordDialog(int btnFlag, boolean isOpen) {
        // btnFlag is 1 from the toggle and 2 from the modify row; the positive listener gets the
        // inflated view to read the typed password, and both listeners get isOpen so either button
        // can act on the requested state.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.check_user_dialog, null);

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("请输入登录密码")
                .setView(view)
                .setPositiveButton("确定", new PasswordCheckListener(this, view, isOpen))
                .setNegativeButton("取消", new ToggleConfirmListener(this, btnFlag, isOpen))
                .create();
        // Back and outside touches are both disabled, so the dialog closes only through one of its
        // two buttons and their listeners.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * 注销操作--安全退出
     */
    public void showLogoutDialog() {
        // The confirmation uses a plain Dialog with a custom layout, so its texts and both button
        // listeners are set by hand below.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.dialog_redemption_ask);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView ok = (TextView) dialog.findViewById(R.id.dialog_ok);
        TextView cancle = (TextView) dialog.findViewById(R.id.dialog_cancle);
        title.setText("退出当前账户");
        content.setText("此操作将清除当前用户登录信息。");
        ok.setText("确定退出");
        cancle.setText("取消");
        cancle.setOnClickListener(new DismissListener(this, dialog));
        ok.setOnClickListener(new LogoutListener(this, dialog));
        dialog.show();
        // The width is set after show(), at two-thirds of the screen width with the multiply done
        // first in integer math: a 1080 px wide screen gives 1080 * 2 / 3 = 720.
        dialog.getWindow().setLayout(DialogUtils.getScreenSize(getActivity())[0] * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 实名认证
     */
    public void requestAuthentication() {
        // The loading dialog is passed to BankTypeCallback rather than to the builder, so that
        // callback receives it.
        final Dialog dialog = DialogUtils.createLoadingDialog(getActivity());

        // The request POSTs to PAY_CHANNEL_URL, parses the reply with JsonResponseParser using
        // BankTypeType, and hands the result to BankTypeCallback.
        new RequestBuilder<>(getActivity())
                .setPostUrl(ApiUrls.PAY_CHANNEL_URL).setFlags(257).setActivity(getActivity())
                .setCallback(new BankTypeCallback(this, dialog))
                .setParser(new JsonResponseParser(new BankTypeType(this)))
                .execute();
    }

}
