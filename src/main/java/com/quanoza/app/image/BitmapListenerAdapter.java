package com.quanoza.app.image;

import android.graphics.Bitmap;

import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.loader.request.ImageLoader;

public class BitmapListenerAdapter implements ResultListener<Bitmap> {
	private final ImageLoader.ImageRequestListener callback;

	public BitmapListenerAdapter(ImageLoader.ImageRequestListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onSuccess(ApiResponse<Bitmap> response) {
		// Every response passed here must be an ImageLoader, or the cast throws
		// ClassCastException.
		callback.onSuccess((ImageLoader) response);
	}

	@Override
	public void onFailure(ApiResponse<Bitmap> response) {

	}

	@Override
	public void onStart(ApiResponse<Bitmap> response) {
		// Its own response goes through LoaderManager.deliver, which calls onSuccess and keeps the
		// bytes in the cache; one it waited on is shown at once.
		if (response.getListener() == this) {
			LoaderManager.getInstance().deliver(response);
		} else {
			onSuccess(response);
		}
	}

	@Override
	public void onCancel(ApiResponse<Bitmap> response) {
		callback.onError((ImageLoader) response);

	}

}
