/*
 * Shows one message passed in the intent as a serialized "messageBean", choosing which action
 * links appear from its source, expiry flag and URL, and marks it read on the server when its read
 * flag is 0. initViews must run after setContentView so that injection finds the views. onClick
 * then routes back, coupon-list and web-detail taps, and each of the two navigation taps closes
 * this screen after starting the next one.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.MessageBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.loader.request.RequestBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MessageInforActivity extends BaseActivity implements OnClickListener{
	@ViewInject(R.id.ll_left_title)
	LinearLayout backLayout;
	@ViewInject(R.id.messageinfor_content)
	TextView contentText;
	@ViewInject(R.id.messageinfor_seeticket)
	TextView seeTicketText;
	@ViewInject(R.id.messageinfor_seeinfor)
	TextView seeInfoText;
	@ViewInject(R.id.messageinfor_over)
	TextView overText;
	private MessageBean messageBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messageinfor_activity);
		initViews();
	}
	
	private void initViews(){
		ViewUtils.inject(this);
		// The extra must be present, because every later step reads messageBean without a null
		// check.
		messageBean = (MessageBean) getIntent().getSerializableExtra("messageBean");
//		来源为1时：未过期显示查看详情，已过期显示过期标识
		if(messageBean.getSource()==1){
			if(!messageBean.isIs_due()){
				seeInfoText.setVisibility(View.VISIBLE);
			}else{
				overText.setVisibility(View.VISIBLE);
			}
		}
		else{
			// For any other source, the detail link appears only when a URL is set and the message
			// is not expired; the other paths leave the detail link at its layout default.
			if( !TextUtils.isEmpty(messageBean.getUrl()) ){
//				添加判断;如果已过期,不显示(跳转按钮)
				if(!messageBean.isIs_due()){
					seeInfoText.setVisibility(View.VISIBLE);
					overText.setVisibility(View.GONE);
				}else{
					overText.setVisibility(View.GONE);
					overText.setVisibility(View.GONE);
				}
			}else{
				overText.setVisibility(View.GONE);
				overText.setVisibility(View.GONE);
			}
		}
		// Source 11 is checked apart from the branch above, so it adds the coupon link on top of
		// whatever that branch chose.
		if(messageBean.getSource()==11){
			seeTicketText.setVisibility(View.VISIBLE);
		}
		// The request is sent only for unread messages, so reopening a read message makes no
		// network call.
		if(messageBean.getIs_read()==0){
			markAsRead(""+messageBean.getId());
		}
		contentText.setText(messageBean.getContent());
		
		backLayout.setOnClickListener(this);
		seeTicketText.setOnClickListener(this);
		seeInfoText.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.messageinfor_seeticket://点击进入卡券列表
			Intent intent2 = new Intent(this,CouponActivity.class);
			startActivity(intent2);
			finish();
			break;
		case R.id.messageinfor_seeinfor://点击进入web信息页
			Intent intent  = new Intent(this,WebActivity.class);
			// Passes the message URL unchanged; this link is made visible only when the source is
			// 1 or the URL is non-empty.
			intent.putExtra("url", messageBean.getUrl());
			intent.putExtra("title", "详情");
			startActivity(intent);
			finish();
			break;
		}
	}
	
	private void markAsRead(String msgId){
	        
	    	// The id goes out as the "msgId" param; the reply is parsed by JsonResponseParser with
	    	// MessageMarkTypeToken and handed to MessageInforCallback, both of which get this
	    	// activity.
	    	new RequestBuilder<>(this)
	    	        .url(ApiUrls.BASIC_MARK_URL)
	    		    .param("msgId", msgId)
	    		    .callback(new MessageInforCallback(this))
	    		    .parser(new JsonResponseParser(new MessageMarkTypeToken(this)))
	    		    .execute();
	}
}
