/*
 * Shows the outcome of a withdrawal. onCreate sets the layout, injects the annotated views, fills
 * four text lines from the WithdrawalBean passed as the "withbean" extra, and logs a "withdrawal"
 * analytics event. The detail text and the right title area get click listeners, and the right
 * button is recolored.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.WithdrawalBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 提现成功页面
 */
public class WithdrawalSuccessInfo extends BaseActivity {

  @ViewInject(R.id.ib_right)
  TextView rightButton;
  @ViewInject(R.id.ll_right_title)
  LinearLayout rightTitleLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupLayout();
    // Must follow setupLayout so the annotated views can be found, and must precede
    // bindWithdrawalData, which writes into them.
    ViewUtils.inject(this);
    bindWithdrawalData();
    MobclickAgent.onEvent(this, "withdrawal");

  }


  private void setupLayout() {
    setContentView(R.layout.withdrawal_success_page);
  }

  private WithdrawalBean withdrawalBean;
  @ViewInject(R.id.userWithdrawAmount)
  private TextView amountText;// 提现金额
  @ViewInject(R.id.totalCommisionFee)
  private TextView commissionText;// 手续费
  @ViewInject(R.id.realWithdraw)
  private TextView realAmountText;// 实际金额
  @ViewInject(R.id.nextdate)
  private TextView arrivalDateText;// 下一个工作日
  @ViewInject(R.id.withdrawal_success_rl_tv)
  private TextView detailText;

  private void bindWithdrawalData() {
    // If the extra is missing, the cast yields null and the setText calls below throw. The amount
    // string has its double-quote characters stripped before it is placed between the green font
    // tags.
    withdrawalBean = (WithdrawalBean) getIntent().getSerializableExtra("withbean");
    //提现的金额
    amountText.setText(Html.fromHtml("提现金额为<font color='#3bbd7b'>"
                                       + " " +
                                       withdrawalBean.getUserWithdrawAmountString().replaceAll("\"", "")
                                       + "</font>"
                                       + " 元"));//手续费
    // The fee and the real amount are inserted as returned, with no quote stripping; Html.fromHtml
    // turns the font tags into colored spans.
    commissionText.setText(Html.fromHtml("手续费为<font color='#3bbd7b'>"
                                           + withdrawalBean.getUserAfford()
                                           + "</font>元"));//实际到账的金额
    realAmountText.setText(Html.fromHtml("实际到账金额为<font color='#3bbd7b'>"
                                           + withdrawalBean.getRealWithdraw()
                                           + "</font>元"));//提现预计到账时间
    // The next-date string also has its double quotes removed, and the working-day note is
    // appended after the colored part.
    arrivalDateText.setText(Html.fromHtml("预计到账时间<font color='#3bbd7b'>"
                                            + withdrawalBean.getNextdate().replaceAll("\"", "")
                                            + "</font>"
                                            + " (1-2个工作日，双休日和法定节假日除外)"));
    detailText.setOnClickListener(new GoHomeClickListener(this));
    rightButton.setTextColor(getResources().getColor(R.color.lock_top_fontcolor));
    // The right title area gets a CloseClickListener, while the detail text above uses
    // GoHomeClickListener.
    rightTitleLayout.setOnClickListener(new CloseClickListener(this));
  }



}
