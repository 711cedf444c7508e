/*
 * Static helpers that build, size and show the app's dialogs, plus lookups for screen size, the
 * app-store page and manifest meta-data. Dialog sizes come from getScreenSize, which each builder
 * calls again, so sizes follow the current display. The show methods inflate a layout, attach
 * package-private click listeners that hold the dialog or context, call show() and then set the
 * window layout. The create methods return the dialog to the caller, and only createLoadingDialog
 * also shows it. showSinaUserDialog passes its dialog to KefuOkListener, whose request callback
 * dismisses it on success.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.PrizeStatusBean;
import com.quanoza.app.widget.AppDialog;

import java.util.HashMap;

public class DialogUtils {

    /**
     * 获取屏幕尺寸
     *
     * @return 宽度、高度、密度
     */
    public static int[] getScreenSize(Context context) {
        // Holds width, height and density in that order; if the lookup throws it stays all zeros
        // and dialogs sized from it get zero dimensions. On a 1080×1920 display at 480 dpi it
        // returns {1080, 1920, 480}.
        int[] size = new int[3];
        WindowManager winManager;
        try {
            winManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metric = new DisplayMetrics();
            winManager.getDefaultDisplay().getMetrics(metric);

            size[0] = metric.widthPixels; // 屏幕宽度（像素）
            size[1] = metric.heightPixels; // 屏幕高度（像素）
            size[2] = metric.densityDpi; // 屏幕密度（每寸像素：120/160/240/320）
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Passes null params, which LoginDialogOkListener forwards unchanged to LoginActivity.start.
     */
    public static void showLoginDialogDefault(Context context) {
        showLoginDialog(context, null);
    }

    public static void showLoginDialog(Context context, HashMap<String, Object> params) {
        // Non-cancelable, so neither the back key nor an outside tap closes it; only the two
        // buttons dismiss it.
        final Dialog dialog = new AppDialog(context, R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.login_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.login_dialog_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.login_dialog_ok);
        tvCancel.setOnClickListener(new LoginDialogCancelListener(dialog));
        tvOk.setOnClickListener(new LoginDialogOkListener(context, params, dialog));
        dialog.show();
        // Both sides are derived from the screen width. A 1080-pixel-wide screen gives a window of
        // 720 by 360 pixels, set after show().
        dialog.getWindow().setLayout(getScreenSize(context)[0] * 2 / 3, getScreenSize(context)[0] * 1 / 3);
    }

    /**
     * Same layout and size as showLoginDialog, but no listeners are attached and the dialog is not
     * shown; the caller wires the buttons and calls show().
     */
    public static Dialog createLoginDialog(Context context) {
        Dialog dialog = new AppDialog(context, R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.login_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获取窗体的属性
        LayoutParams lp = dialogWindow.getAttributes();
        // Sizes go into the window attributes before the dialog is returned, e.g. 720 by 360 on a
        // 1080-wide screen.
        lp.width = getScreenSize(context)[0] * 2 / 3;
        lp.height = getScreenSize(context)[0] / 3;
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    // 加载框
    public static Dialog createLoadingDialog(Context context) {
        // Starts the loading animation, shows the dialog at once and returns it so the caller can
        // dismiss it when the work ends.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.loading_dialog_ll);
        ImageView imageView = (ImageView) v.findViewById(R.id.loading_dialog_img);
        TextView tvText = (TextView) v.findViewById(R.id.loading_dialog_tv);
        // 加载动画
        Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        imageView.startAnimation(loadingAnim);
        tvText.setText("加载中...");
        // The content is half the screen width by a third of it: 540 by 360 pixels on a 1080-wide
        // screen.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Outside taps do not close it, but setCancelable is not called, so the back key keeps its
        // default behaviour.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(getScreenSize(context)[0] / 2,
                getScreenSize(context)[0] / 3));
        loadingDialog.show();
        return loadingDialog;
    }

    public static Dialog createRechargeDialog(Context context) {
        Dialog dialog = new AppDialog(context, R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.recharge_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获取窗体的属性
        LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen width minus a truncated tenth, so 1080 - 108 = 972 pixels; the
        // height wraps the content.
        lp.width = getScreenSize(context)[0] - (int) (getScreenSize(context)[0] * 0.1);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        return dialog;
    }


    /**
     * 打开应用市场中本应用的详情页
     */
    public static void openMarketPage(Context context) {
        // A market: scheme URI for this app's own package id; FLAG_ACTIVITY_NEW_TASK allows the
        // start from a non-Activity context.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context
                    .startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no installed app handles the URI, the exception is only printed and nothing
            // opens.
            e.printStackTrace();
        }
    }


    public static void showBuyOverDialog(Context context, String data) {
        // Uses a fixed default message when StringUtils.isEmpty reports the caller's text empty.
        if (StringUtils.isEmpty(data)) {
            data = "手慢一步，明天还有机会！";
        }
        final Dialog dialog = new AppDialog(context, R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.buy_over_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.buy_over_dialog_know);
        TextView tvInfo = (TextView) dialog.findViewById(R.id.buy_over_dialog_info_tv);
        tvInfo.setText(data);
        tvCancel.setOnClickListener(new BuyOverDialogListener(dialog));
        dialog.show();
        // Two-thirds of the screen width, with the height wrapping the message.
        dialog.getWindow().setLayout(getScreenSize(context)[0] * 2 / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns the manifest meta-data value for key as a string. It returns null when context is
     * null, key is empty, the package lookup fails, no meta-data exists or the key is absent.
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        if (context == null || TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    Object metaValue = appInfo.metaData.get(key);
                    if (metaValue != null) {
                        // toString turns non-string meta-data, such as an integer 5, into "5".
                        value = metaValue.toString();
                        Log.d("AppDebug", value);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void showKefuDialog(Context context) {
        // A plain Dialog rather than AppDialog; otherwise it follows the same non-cancelable
        // two-button pattern as the login dialog.
        final Dialog dialog = new Dialog(context, R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.dialog_kefu);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_kefu_cancle);
        TextView tvOk = (TextView) dialog.findViewById(R.id.dialog_kefu_ok);
        tvCancel.setOnClickListener(new KefuDialogCancelListener(dialog));
        tvOk.setOnClickListener(new KefuDialogOkListener(context, dialog));
        dialog.show();
        dialog.getWindow().setLayout(getScreenSize(context)[0] * 2 / 3,
                LayoutParams.WRAP_CONTENT);
    }


    /**
     * 首页详情 Dialog
     */
    public static Dialog createIndexDetailDialog(Context context) {

        // Built but not shown. Its size comes from AppContext.screenWidth rather than
        // getScreenSize: 896 by 432 pixels on a 1080-wide screen after the int casts truncate.
        // Outside taps close it.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.index_detail_dialog_new, null);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                (int) (AppContext.screenWidth * 0.83), (int) (AppContext.screenWidth * 0.4)));
        return loadingDialog;
    }


    /**
     * 弹框
     */
    public static void showInterruptDialog(Context context) {
        // Cancel only dismisses, while OK finishes the host, so context must be an Activity. The
        // cancelable flags keep their defaults.
        final Dialog dialog = new Dialog(context, R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.dialog_interrupt);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_logout_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.dialog_logout_ok);
        tvCancel.setOnClickListener(new LogoutDialogCancelListener(dialog));
        tvOk.setOnClickListener(new FinishActivityListener(context));
        dialog.show();
        dialog.getWindow().setLayout(getScreenSize(context)[0] * 2 / 3,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * 生成新浪支付用户
     */
    public static void showSinaUserDialog(Context context) {
        // The OK button sends the user-creation request through KefuOkListener, which dismisses
        // this dialog only when the request succeeds.
        final Dialog dialog = new Dialog(context, R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.dialog_create_sina_user);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_logout_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.dialog_logout_ok);
        tvCancel.setOnClickListener(new SinaUserDialogCancelListener(dialog));
        tvOk.setOnClickListener(new KefuOkListener(context, dialog));
        dialog.show();
        dialog.getWindow().setLayout(getScreenSize(context)[0] * 2 / 3,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * 更新公告
     */
    public static void showUpdateNoticeDialog(final Context context) {
        // Its only button dismisses the notice.
        final Dialog dialog = new Dialog(context, R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.dialog_update_notice);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_logout_cancel);
        tvCancel.setOnClickListener(new UpdateNoticeDismissListener(dialog));
        dialog.show();
        dialog.getWindow().setLayout(getScreenSize(context)[0] * 2 / 3,
                LayoutParams.WRAP_CONTENT);
    }

    /***
     * 领取大奖弹出框
     *
     * @param data
     * @param flag true 时只显示“抽得”，false 时显示“恭喜抽得”及火焰图
     */
    public static void showPrizeDialog(Context context, PrizeStatusBean data, boolean flag) {
        // data must be non-null, because its status and fields are read here and it is handed to
        // SharePrizeListener.
        final Dialog dialog = new Dialog(context, R.style.MyDialog_Theme);
        dialog.setContentView(R.layout.dialog_prize);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView close = (ImageView) dialog.findViewById(R.id.prize_close);//关闭
        TextView status = (TextView) dialog.findViewById(R.id.prize_status);//状态
        TextView msg = (TextView) dialog.findViewById(R.id.prize_msg);//提示语
        ImageView icon = (ImageView) dialog.findViewById(R.id.prize_icon);//图标
        ImageView prg = (ImageView) dialog.findViewById(R.id.prize_fire_iv);
        LinearLayout ll_fail = (LinearLayout) dialog.findViewById(R.id.prize_fail_ll);
        TextView ll_fail_tv = (TextView) dialog.findViewById(R.id.prize_fail_ll_tv);
        LinearLayout ll_lose = (LinearLayout) dialog.findViewById(R.id.prize_lose_ll);
        TextView tv_lose_title = (TextView) dialog.findViewById(R.id.prize_lose_ll_title);
        TextView ll_lose_tv = (TextView) dialog.findViewById(R.id.prize_lose_ll_content);
        TextView ll_lose_tv_btn = (TextView) dialog.findViewById(R.id.prize_lose_ll_btn);
        LinearLayout ll_get = (LinearLayout) dialog.findViewById(R.id.prize_get_ll);
        TextView yyl = (TextView) dialog.findViewById(R.id.prize_get_ll_yyl);
        TextView get = (TextView) dialog.findViewById(R.id.prize_get_ll_btn);
        // All three panels' listeners are attached before the switch, whichever panel becomes
        // visible.
        close.setOnClickListener(new PrizeCloseListener(dialog));
        ll_lose_tv_btn.setOnClickListener(new PrizeLoseButtonListener(dialog));
        get.setOnClickListener(new SharePrizeListener(data, context));
        // The status picks the panel and texts that appear. Any other status leaves the layout
        // with its default visibility and texts.
        switch (data.status) {
            case 100://未中
                // INVISIBLE hides the close icon but keeps its space, so the lose panel's button
                // is the way to close the dialog.
                close.setVisibility(View.INVISIBLE);
                status.setText("哟~大奖溜走了~");
                icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.prize_lose));
                ll_lose.setVisibility(View.VISIBLE);
                tv_lose_title.setText(data.tip_c_head);
                // Two full-width spaces indent the first line of the content.
                ll_lose_tv.setText("　　" + data.tip_c_content);
                break;
            case 200://领取大奖
                // When flag is true, the shorter title is shown and the fire image stays hidden.
                if (flag) status.setText("抽得");
                else {
                    status.setText("恭喜抽得");
                    prg.setVisibility(View.VISIBLE);
                }
                msg.setVisibility(View.VISIBLE);
                // For example, awards_money "8.8" is shown large and yellow, followed by the
                // smaller suffix text.
                msg.setText(buildAmountSpan(data.awards_money, "元加息金"));
                msg.setPadding(0, 0, 0, 0);
                icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.prize_get));
                ll_get.setVisibility(View.VISIBLE);
                yyl.setText(data.interest_after_calc);
                break;
            case 300://异常
                status.setText("加息失败!");
                msg.setVisibility(View.VISIBLE);
                msg.setText(data.tip_head);
                icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.prize_lose));
                ll_fail.setVisibility(View.VISIBLE);
                // Highlights the two characters at indexes 9 and 10 of this sentence.
                ll_fail_tv.setText(buildHighlightSpan("2，在小星河派息后当天即可参与活动", "当天"));
                break;
            default:
                break;
        }
        dialog.show();
        // The window takes the full width and wraps its height, then the prize animation style is
        // applied.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.prize_anim_style);
    }


    /**
     * 金额大字号黄色，后续文字小字号
     * 黄色：fedb71
     *@param award
     * @return
     */
    public static SpannableStringBuilder buildAmountSpan(String award,String desc) {
        // award must be non-null because its length sets the span boundaries. With award "8.8" and
        // a 4-character desc, characters 0–2 get yellow at 30dp and characters 3–6 get 23dp; the
        // true argument makes the sizes dp.
        SpannableStringBuilder style = new SpannableStringBuilder(award+desc);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(254, 219, 113));//黄
        AbsoluteSizeSpan fontSpan = new AbsoluteSizeSpan(30, true);
        AbsoluteSizeSpan fontSpan2 = new AbsoluteSizeSpan(23, true);
        style.setSpan(greenSpan, 0, award.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//同一种颜色
        style.setSpan(fontSpan, 0, award.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 金额大字号
        style.setSpan(fontSpan2, award.length(), style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 文字小字号
        return style;
    }


    /**
     * 给str中从subStr开始的两个字着色
     * 红色：FC5D43
     * @param str
     * @return
     */
    public static SpannableStringBuilder buildHighlightSpan(String str,String subStr) {
        // subStr must occur in str with at least one character after its start, because the span
        // always covers two characters from the first occurrence. For the prize failure sentence
        // with "当天", indexOf gives 9, so the span is 9 to 11.
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(252, 93, 67));//红
        style.setSpan(span, str.indexOf(subStr), str.indexOf(subStr) + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
