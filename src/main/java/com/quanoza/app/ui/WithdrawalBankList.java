/*
 * Lets the user pick a bank card for withdrawal. onCreate sets the layout, injects the annotated
 * views, builds the list with an add-card footer, and loads the user's cards with a request whose
 * reply goes to BankListCallback2. Tapping the footer goes through AuthCheckClickListener, and
 * tapping a row goes through BankItemClickListener. When request code 1 comes back with RESULT_OK,
 * the list is cleared and loaded again.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.adapter.BankListAdapter;
import com.quanoza.app.bean.BankBean;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提现银行
 */
public class WithdrawalBankList extends BaseActivity {

  @ViewInject(R.id.ib_left)
  TextView leftButton;
  @ViewInject(R.id.ll_left_title)
  LinearLayout leftTitleLayout;

  @ViewInject(R.id.withdrawal_select_bklist)
  private ListView bankListView;
  private LinearLayout addBankFooter;

  /**
   * Backing list handed to bankAdapter; it is cleared before each reload so old rows are not kept
   * alongside the new ones.
   */
  List<BankBean> bankList = new ArrayList<BankBean>();

  BankListAdapter bankAdapter;
  private Handler handler;
  String bankName;
  String bankCode;
  String bankNo;
  String bankBranch;
  String bankCity;
  String bankProvince;
  String activityTag;

  View lineView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    // Injection runs after initView so the layout is already set when the annotated fields are
    // filled. setupListView uses bankListView and leftButton, so it must run after this.
    ViewUtils.inject(this);

    setupListView();

    loadBankList();
  }


  private void initView() {
    setContentView(R.layout.withdrawal_select_banklist);
    // Found by hand because injection has not run yet; the later inject call fills the same field
    // again from the same id.
    leftTitleLayout = (LinearLayout) findViewById(R.id.ll_left_title);
    leftTitleLayout.setOnClickListener(new FinishClickListener(this));

  }




  private void setupListView() {
    // getStringExtra returns null when the launching intent has no "activity_tag" extra.
    activityTag = getIntent().getStringExtra("activity_tag");

    addBankFooter = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.withdrawal_select_add_bank, null);
    lineView = LayoutInflater.from(this).inflate(R.layout.line_view, null);
    // The footer is added before setAdapter, which older Android versions require for
    // addFooterView to take effect.
    bankListView.addFooterView(addBankFooter);

    bankAdapter = new BankListAdapter(WithdrawalBankList.this, bankList);
    bankListView.setAdapter(bankAdapter);
    addBankFooter.setOnClickListener(new AuthCheckClickListener(this));
    bankListView.setOnItemClickListener(new BankItemClickListener(this));

    leftButton.setTextColor(getResources().getColor(R.color.lock_top_fontcolor));
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        if (resultCode == Activity.RESULT_OK) {
          // Cleared before the reload so the fresh reply is not appended to the previous cards.
          bankList.clear();
          loadBankList();
        }
        break;

      default:
        break;
    }
  }



  private void loadBankList() {
    // The same dialog instance is given both to the builder and to BankListCallback2.
    final Dialog dialog = DialogUtils.createLoadingDialog(this);

    new RequestBuilder<BaseBean<List<BankBean>>>(this).setUrl(ApiUrls.BANKCARD_URL).setContext(this).setDialog(dialog).setRequestType(257)
      .setCallback(new BankListCallback2(WithdrawalBankList.this, dialog)).setParser(new JsonResponseParser<BaseBean<List<BankBean>>>(new BankListTypeToken2(this)))
      .execute();
  }

}
