/*
 * Supplies carousel pages from the fragment's carouselImages, mapping a page position to an image
 * by position modulo the list size; for example, position 5 with 3 images uses image 2.
 * instantiateItem loads the image named by each view's Carousel tag, with a placeholder, and
 * attaches the view. destroyItem detaches the mapped view.
 */
package com.quanoza.app.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.quanoza.app.R;
import com.quanoza.app.bean.Carousel;
import com.quanoza.app.loader.request.ImageLoader;

class CarouselPagerAdapter extends PagerAdapter {
    final IndexFragment fragment;

    CarouselPagerAdapter(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) fragment.carouselImages.get(i % fragment.carouselImages.size()));
    }

    @Override
    public Object instantiateItem(View view, int i) {
        // carouselImages must not be empty here, because the modulo divides by its size.
        ImageView imageview = (ImageView) fragment.carouselImages.get(i % fragment.carouselImages.size());
        (new ImageLoader()).load(((Carousel) imageview.getTag()).getImage()).into(imageview)
                .setCacheMode(258).placeholder(fragment.getActivity().getResources().getDrawable(R.drawable.default_image)).show();
        // Several positions share one view, so a view still attached elsewhere is detached before
        // being added.
        if (imageview.getParent() != null) {
            ((ViewPager) imageview.getParent()).removeView(imageview);
        }
        ((ViewPager) view).addView(imageview);
        return imageview;
    }

    // More than one image pages endlessly; a single image is not scrollable
    @Override
    public int getCount() {
        return fragment.carouselImages.size() != 1 ? 0x7fffffff : 1;
    }
}
