/*
 * Adds an Umeng push alias on a background thread, then on the UI thread stores a per-user flag if
 * the add succeeded.
 */
package com.quanoza.app.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quanoza.app.AppContext;
import com.umeng.message.PushAgent;

public class PushAliasTask extends AsyncTask<Void, Void, Boolean> {

	Context context;
	NameValuePair<String, String> alias;
	boolean bindAlias;

	public PushAliasTask(Context context, final NameValuePair<String, String> tuple, boolean bind) {
		this.context = context;
		alias = tuple;
		bindAlias = bind;
	}

	public PushAliasTask(Context context) {
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		Boolean added = false;
		try {
			PushAgent pushAgent = PushAgent.getInstance(context);
			// Binding needs both key and value. With only a key, "off_line" is sent with that key,
			// and with no usable key it is sent with "api_token". The one-argument constructor
			// leaves alias null, so that task always takes the last branch.
			if (bindAlias && alias != null && !TextUtils.isEmpty(alias.key) && !TextUtils.isEmpty(alias.value)) {
				added = pushAgent.addAlias(alias.value, alias.key);
			} else if (alias != null && !TextUtils.isEmpty(alias.key)) {
				added = pushAgent.addAlias("off_line", alias.key);
			} else {
				added = pushAgent.addAlias("off_line", "api_token");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the agent counts as a failed add.
			added = false;
		}
		return added;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onAliasAdded(result);
	}

	protected void onAliasAdded(Boolean result) {
		if (result) {
			// The flag name is "push" plus the login user id, and a false result stores nothing.
			AppContext.getInstance().saveFlag("push" + AppContext.getInstance().getLoginUserId(), true, "added");
		}
	}
}
