/*
 * Once layout has run, sets the fragment's waveView height to its measured width and gives the
 * passed image view the same layout params, so a 720 px wide view becomes 720 px tall.
 */
package com.quanoza.app.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IndexFragment fragment;
    private final ImageView imageView;

    BannerLayoutListener(IndexFragment indexfragment, ImageView imageview) {
        fragment = indexfragment;
        imageView = imageview;
    }

    @Override
    public void onGlobalLayout()
    {
        // Make the view square once its width is known
        ViewGroup.LayoutParams layoutparams = fragment.waveView.getLayoutParams();
        layoutparams.height = fragment.waveView.getWidth();
        fragment.waveView.setLayoutParams(layoutparams);
        imageView.setLayoutParams(layoutparams);
        // Unregistering stops the resize from repeating on every later layout pass.
        fragment.waveView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
