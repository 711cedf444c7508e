/*
 * Shows the start-screen image only when the result succeeds and its URL is non-empty and already
 * in LoaderManager's cache. In that case it loads the image into splashImageView and plays
 * go_in_start on it. Every other case leaves the splash view untouched, and neither callback calls
 * super.
 */
package com.quanoza.app.ui;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.loader.request.ImageLoader;

class StartAdCallback extends ApiCallback<BaseBean<String>> {
    final StartAdLoader owner;

    StartAdCallback(StartAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<String>> apiResponse) {
        if (apiResponse.getResult().isSuccess()) {
            String url = apiResponse.getResult().getData();
            if (TextUtils.isEmpty(url)) return;
            // Only an image already in the cache is shown; an uncached URL is not loaded by this
            // code.
            if (LoaderManager.getCache().get(url) != null) {
                new ImageLoader()
                        .url(apiResponse.getResult().getData())
                        .into(owner.activity.splashImageView)
                        .setFlags(256)
                        .execute();
                AnimationUtils anim = new AnimationUtils();
                Animation animation = AnimationUtils.loadAnimation(owner.activity, R.anim.go_in_start);
                owner.activity.splashImageView.startAnimation(animation);
            }
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<String>> apiResponse) {
    }
}
