/*
 * Finishes a password login started by LoginActivity. On success it stores the account data,
 * cookie and token in AppContext and flags the index and account fragments for refresh. It then
 * resumes whatever LoginActivity.pendingParams asked for and closes the screen. A pending type "2"
 * opens BuyActivity for a rookie product if the user qualifies, and type "404" reports the token
 * back to a WebView page through a JavaScript call.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.LoginBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.fragment.IndexFragment;
import com.quanoza.app.fragment.MyAccountFragment;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class LoginCallback extends ApiCallback<BaseBean> {
    final LoginActivity activity;
    private final Dialog dialog;
    private final String username;
    private final String password;

    LoginCallback(LoginActivity activity, Dialog dialog, String username, String password) {
        this.activity = activity;
        this.dialog = dialog;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResult(ApiResponse<BaseBean> response) {
        // The dialog is dismissed before ApiCallback's own handling runs, ahead of both the
        // success and the failure branch.
        dialog.dismiss();
        super.onResult(response);
        if (response.getResult().isSuccess()) {
            // The raw Set-Cookie header value is saved together with the login fields and the
            // token.
            String cookie = response.getHeaders().get("Set-Cookie");
            LoginBean bean = (LoginBean) response.getResult().getData();
            AppContext.getInstance().saveLoginInfo(username, password, bean.isIs_auth(), bean.isHave_trading_pwd(), bean.getEmail(),
                    bean.getNickname(), bean.getReal_name(), bean.getCell(), bean.getId_card(),
                    bean.getUser_id(), bean.getUser_info_dt_register(), cookie,bean.getToken());
            ToastUtils.showToast(activity, "登录成功!");
            // Static flags on the two fragments, set to true after every successful login.
            MyAccountFragment.needRefresh = true;
            IndexFragment.needRefresh = true;
            // 如果是新手产品
            if (bean.isHas_root_for_rookie() && LoginActivity.pendingParams != null && "2".equals(LoginActivity.pendingParams.get("type"))) {
                Intent intent = new Intent();
                intent.setClass(activity, BuyActivity.class);
                // 新手产品
                intent.putExtra("type", 2);
                intent.putExtra("locktime", (String) LoginActivity.pendingParams.get("locktime"));
                intent.putExtra("canbuy", 10000);
                // The percent sign is stripped and the number truncated, so "12.5%" becomes 12.5
                // and then the int 12. This step expects a yearincome entry to be present in
                // pendingParams.
                intent.putExtra("yearincome", (int)Float.parseFloat(((String) LoginActivity.pendingParams.get("yearincome")).replaceAll("%", "")));
                intent.putExtra("expire", (String) LoginActivity.pendingParams.get("expire"));
                activity.startActivity(intent);
            }else if (LoginActivity.pendingParams != null && "404".equals(LoginActivity.pendingParams.get("type"))) {
                WebView webView = (WebView) LoginActivity.pendingParams.get("webView");
                // The callback id and the token each pass through toJsString, so the page receives
                // them as quoted JavaScript string literals, with '1' between them.
                webView.loadUrl("javascript:athene.complete(" + toJsString(LoginActivity.pendingParams.get("callbackId")) + ",'1'," + toJsString(bean.getToken()) + ")");
            }
            activity.finish();
        } else {
            ToastUtils.showToast(activity, response.getResult().getMessage());
        }
    }

    @Override
    public void onError(ApiResponse<BaseBean> response) {
        dialog.dismiss();
        super.onError(response);
    }

    private static String toJsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2).append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }
}
