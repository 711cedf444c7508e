package com.quanoza.app.adapter;

import android.view.View;

import com.quanoza.app.bean.StructBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.ui.WebActivity;

/**
 * Opens the web page of one structured product under its name. The page's buy button calls the
 * app's JS bridge (WebActivity.JsInterface.buy), which opens the purchase.
 */
class StructClickListener implements View.OnClickListener {
	final StructAdapter outerAdapter;
	private final StructBean struct;

	StructClickListener(final StructAdapter outerAdapter, final StructBean struct) {
		this.outerAdapter = outerAdapter;
		this.struct = struct;
	}

	@Override
	public void onClick(View v) {
		WebActivity.start(this.outerAdapter.context, struct.name,
				String.format(ApiUrls.QUANOZA_STRUCTURE_PAGE_URL, struct.id));
	}
}
