package com.quanoza.app.loader.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.quanoza.app.callback.ImageLoadListener;
import com.quanoza.app.image.BitmapListenerAdapter;
import com.quanoza.app.loader.LoaderExecutor;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.parser.BitmapParser;

/**
 * Loads an image URL into an ImageView: {@code new ImageLoader().url(u).into(view).execute()}.
 * The bytes come from the loader's cache when it holds the URL, else from the network; they are
 * decoded by BitmapParser and shown through ImageLoadListener on the main looper.
 */
public class ImageLoader extends ApiResponse<Bitmap> {

	/**
	 * What an image request reports, each call with the loader it concerns.
	 */
	public interface ImageRequestListener {
		void onLoading(ImageLoader loader);

		void onSuccess(ImageLoader loader);

		void onSuccessFade(ImageLoader loader, Context context);

		void onError(ImageLoader loader);
	}

	private ImageView imageView;
	private Drawable placeholder;
	private Drawable errorDrawable;

	public ImageLoader() {
		setParser(new BitmapParser());
	}

	public ImageLoader(ImageView imageView) {
		this();
		this.imageView = imageView;
	}

	public ImageLoader url(String url) {
		setUrl(url);
		return this;
	}

	public ImageLoader load(String url) { return url(url); }

	public ImageLoader image(String url) { return url(url); }

	public ImageLoader into(ImageView imageView) {
		this.imageView = imageView;
		return this;
	}

	public ImageLoader placeholder(Drawable placeholder) {
		this.placeholder = placeholder;
		return this;
	}

	public ImageLoader setFlags(int flags) {
		setCode(flags);
		return this;
	}

	public ImageLoader setCacheMode(int mode) { return setFlags(mode); }

	public Drawable getPlaceholder() {
		return placeholder;
	}

	public Drawable getErrorDrawable() {
		return errorDrawable;
	}

	public Bitmap getBitmap() {
		return getResult();
	}

	/** Shows the placeholder and starts the load. */
	public void execute() {
		ImageLoadListener listener = new ImageLoadListener(this, imageView);
		setListener(new BitmapListenerAdapter(listener));
		listener.onLoading(this);
		// With no URL (a card without an image) the placeholder stays and nothing is loaded.
		if (getUrl() == null || getUrl().isEmpty()) {
			return;
		}
		LoaderManager.getInstance();
		// A URL the cache holds is served from it (state 512) without going to the network.
		if (LoaderManager.getCache().get(getKey()) != null) {
			setState(512);
		}
		LoaderExecutor.create().execute(this);
	}

	public void show() { execute(); }

	public void display() { execute(); }
}
