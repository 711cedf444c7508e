/*
 * Fills an ImageView as an image request moves through its stages: the placeholder while loading,
 * the bitmap on success (optionally faded in) and the error drawable on failure. Both drawables
 * are read from the loader once, at construction.
 */
package com.quanoza.app.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quanoza.app.loader.request.ImageLoader;

public class ImageLoadListener implements ImageLoader.ImageRequestListener {

	private final Drawable placeholder;
	private final Drawable errorPlaceholder;
	private final ImageView imageView;
	
	public ImageLoadListener(ImageLoader loader, ImageView imageView) {
		this.placeholder = loader.getPlaceholder();
		this.errorPlaceholder = loader.getErrorDrawable();
		this.imageView = imageView;
	}

	@Override
	public void onLoading(ImageLoader loader) {
		if (placeholder != null) {
			imageView.setImageDrawable(placeholder);
		}

	}

	@Override
	public void onSuccess(ImageLoader loader) {
		// A null bitmap on success falls back to the placeholder; if that is null too, the view's
		// image is cleared.
		if(loader.getBitmap() == null) {
			imageView.setImageDrawable(placeholder);
		} else {
			imageView.setImageBitmap(loader.getBitmap());
			imageView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onSuccessFade(ImageLoader loader, Context context) {
		if(loader.getBitmap() == null) {
			imageView.setImageDrawable(placeholder);
		} else {
			imageView.setImageBitmap(loader.getBitmap());
			imageView.setVisibility(View.VISIBLE);
			// Without a context the fade is skipped but the bitmap still shows; the animation is
			// found by the name fade_in among the app's anim resources.
			if(context != null) {
				// 渐现效果
				Animation anim = AnimationUtils.loadAnimation(context, 
						context.getResources().getIdentifier("fade_in", "anim", context.getPackageName()));
				imageView.startAnimation(anim);
			}
		}
	}

	@Override
	public void onError(ImageLoader loader) {
		// With no error drawable, whatever was last shown stays in the view.
		if (errorPlaceholder != null) {
			imageView.setImageDrawable(errorPlaceholder);
		}

	}

}
