/*
 * Opens the link behind a tapped carousel view, whose tag must be a Carousel. If any share field
 * is empty, LinkUtil first tries the carousel's own link type and falls back to opening the link
 * as "web". With all share fields set, only "web" links open, in WebActivity together with the
 * share data.
 */
package com.quanoza.app.fragment;

import android.text.TextUtils;
import android.view.View;

import com.quanoza.app.bean.Carousel;
import com.quanoza.app.ui.WebActivity;
import com.quanoza.app.utils.LinkUtil;

class CarouselClickListener implements android.view.View.OnClickListener {
    final IndexFragment fragment;

    CarouselClickListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void onClick(View view) {
        Carousel carousel = (Carousel) view.getTag();
        if (TextUtils.isEmpty(carousel.getShareDescribtion()) || TextUtils.isEmpty(carousel.getShareTitle()) || TextUtils.isEmpty(carousel.getShareUrl())) {
            if (!LinkUtil.openLinkIfSupported(fragment.getActivity(), carousel.getLinkType(), carousel.getLink(), carousel.getTitle())) {
                LinkUtil.openLinkIfSupported(fragment.getActivity(), "web", carousel.getLink(), carousel.getTitle());
                return;
            }
        } else if ("web".equals(carousel.getLinkType())) {
            WebActivity.start(fragment.getActivity(), carousel.getTitle(), carousel.getLink(), carousel.getShareTitle(), carousel.getShareUrl(), carousel.getShareDescribtion(), carousel.getShareImg());
        }
    }
}
