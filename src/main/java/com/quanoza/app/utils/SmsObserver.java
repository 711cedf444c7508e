package com.quanoza.app.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

public class SmsObserver extends ContentObserver {
	private Cursor cursor = null;
	private Activity activity = null;
	private EditText editText = null;

	public SmsObserver(Activity activity, Handler handler, EditText editText) {
		super(handler);
		this.activity = activity;
		this.editText = editText;
	}

	public SmsObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		// 读取收件箱中指定号码的短信
		cursor = activity
				.getContentResolver()
				.query(Uri.parse("content://sms/inbox"),
						new String[] { "_id", "address", "read", "body" },
						" address=? and read=?",
						new String[] { "10690000000000000", "0" }, "_id desc");
		Log.e("SMS", "cursor.isBeforeFirst() " + cursor.isBeforeFirst()
				+ " cursor.getCount()  " + cursor.getCount());
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			int indexbody = cursor.getColumnIndex("body");
			String smsBody = cursor.getString(indexbody);
			Log.e("SMS", "smsBody received");
			editText.setText(StringUtils.extractCode(smsBody));
		}
		if (Build.VERSION.SDK_INT < 14) {
			cursor.close();
		}
	}

}
