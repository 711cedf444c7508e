/*
 * Lists the banks the server returns for the "trade_type" extra and lets the user pick one.
 * onCreate sets the adapter and the item listener before loadBanks sends the request, and
 * BankAllListCallback, given the loading dialog, handles the reply. BankAdapter draws whatever
 * bankList holds, so the list stays empty until that field is filled and the adapter is told. Each
 * row shows a bank's name and loads its logo over a default drawable.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.NewBankBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.ImageLoader;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the bank of a new card from the banks the server supports. The chosen bank goes back
 * through BankItemSelectListener as card_name, card_pinyin and channel_code.
 */
public class BankAllListActivity extends BaseActivity {

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.bank_all_list_lv)
	ListView bankListView;

	/**
	 * Starts empty, so the adapter reports zero rows until the reply has been handled.
	 */
	List<NewBankBean> bankList = new ArrayList<NewBankBean>();

	BankAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_all_list_activity);
		ViewUtils.inject(this);

		adapter = new BankAdapter();
		bankListView.setAdapter(adapter);
		bankListView.setOnItemClickListener(new BankItemSelectListener(this));
		leftTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs last, so the adapter and listener exist by the time the reply can fill the list.
		loadBanks();
	}

	/** The banks open to the given trade type (the bind form sends "3"); none means all. */
	private void loadBanks() {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		// The dialog is set on the builder, so execute shows it before the request goes out; 257
		// is passed on as the request type, and a missing trade_type extra is null and left out of
		// the params.
		new RequestBuilder<>(this).setUrl(ApiUrls.BANK_LIST_URL).setDialog(dialog).setRequestType(257)
				.addParam("trade_type", getIntent().getStringExtra("trade_type"))
				.setCallback(new BankAllListCallback(this, dialog))
				.setParser(new JsonResponseParser(new BankAllListTypeToken(this))).execute();
	}

	/** One row per bank: its logo and name. */
	class BankAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bankList.size();
		}

		@Override
		public Object getItem(int position) {
			return bankList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when the list offers one; inflating with attachToRoot false
			// leaves attaching the row to the list.
			if (convertView == null) {
				convertView = LayoutInflater.from(BankAllListActivity.this).inflate(
						R.layout.bank_all_list_items, parent, false);
			}
			NewBankBean bank = bankList.get(position);
			((TextView) convertView.findViewById(R.id.bank_all_list_items_tv)).setText(bank.bankName);
			// A new ImageLoader runs on every getView, and the placeholder covers the image view
			// while the logo at bank.image loads, which also hides any logo left on a recycled
			// row.
			new ImageLoader((ImageView) convertView.findViewById(R.id.bank_all_list_items_img))
					.url(bank.image)
					.placeholder(getResources().getDrawable(R.drawable.img_bank_default)).display();
			return convertView;
		}
	}
}
