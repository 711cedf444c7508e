package com.quanoza.app.loader;

import android.os.Message;
import android.util.Log;

import com.quanoza.app.bean.BaseBean;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

class LoaderFutureTask extends LoaderExecutor.LoaderTask {

	final LoaderExecutor loader;

	LoaderFutureTask(LoaderExecutor loader, Callable callable) {
		loader.super(callable);
		this.loader = loader;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void done() {
		super.done();
		// A message from obtain() has what 0 until one of the branches below sets it.
		Message message = Message.obtain();
		message.obj = response;
		try {
			// Calling get() will not block here, because we're only called
			// when the inner call has already completed.
			Object r = get();
			// A null result is reported as 772, a non-BaseBean result as 771.
			if (r != null) {
				if (r instanceof BaseBean) {
					if (((BaseBean) r).isSuccess()) {
						message.what = 771;
					} else {
						message.what = 772;
					}
				} else {
					message.what =771;
				}
			} else {
				message.what = 772;
			}
		} catch (CancellationException e) {
			Log.w("HQdebug", "cancle     ",e);
			return;
		} catch (Exception e) {
			response.setException(e);
			// Only code 259 in state 513 is handed back; state becomes 512 so the next failure
			// takes the 772 path.
			if (response.getCode() == 259
					&& response.getState() == 513) {
				response.setState(512);
				// Hand the request back to the manager for another attempt
				 LoaderManager.getInstance().deliver(response);
				return;
			}
			message.what = 772;
			response.setException(e);
			Log.w("HQdebug", e);
		} finally {
			// This also runs after the returns above, so cancelled and handed-back tasks still
			// post a message with what 0.
			LoaderExecutor.handler.sendMessage(message);
		}
	}
}
