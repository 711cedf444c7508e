/*
 * Hosts a three-page ViewPager with a title bar and an animated tab indicator under three tab
 * labels. Tab clicks record the current page in the static selectedTab before switching pages, so
 * the move methods can animate from the old position to the new one. On each resume it sets the
 * left title's visibility from a cached events response, jumps to MainActivity.defaultTab,
 * notifies the page listener directly, re-resumes the visible child page, and 200 ms later posts
 * AdLoadRunnable2. The pages come from a PagerAdapter that creates its three child fragments once,
 * in its constructor.
 */
package com.quanoza.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.cache.AdManager;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.ui.MainActivity;
import com.quanoza.app.ui.WebActivity;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.widget.ActionDialog;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * Acts as the click listener for the three tabs and both title areas.
 */
public class FinancialPlanFragment extends Fragment implements View.OnClickListener {

    @ViewInject(R.id.financial_plan_fragment_title)
    HqTitle titleBar;
    @ViewInject(R.id.ll_left_title)
    LinearLayout leftTitleLayout;
    @ViewInject(R.id.ll_right_title)
    LinearLayout rightTitleLayout;
    @ViewInject(R.id.financial_plan_fragment_hqs)
    TextView hqsTab;
    @ViewInject(R.id.financial_plan_fragment_hq)
    TextView hqTab;
    @ViewInject(R.id.financial_plan_fragment_lc)
    TextView lcTab;
    @ViewInject(R.id.financial_tab_line)
    View tabIndicator;
    @ViewInject(R.id.financial_viewpager)
    ViewPager viewPager;
    @ViewInject(R.id.struct_isnew)
    ImageView newBadge;
    /**
     * Horizontal start positions of the indicator, in pixels, for each tab. Each one stays 0 until
     * its own move method has computed it.
     */
    private int tabOffset;
    private int lastTab;
    private int screenWidth;
    private int hqsIndicatorX;
    private int hqIndicatorX;
    private int lcIndicatorX;

    /**
     * Static, so the value is shared by all instances and kept when the fragment is recreated. -1
     * means unset and is turned into 0 in initViews.
     */
    public static int selectedTab = -1;
    private int tabCount;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * These flags are not read or written by any method of this class.
     */
    private boolean initialized = false;
    private boolean loading = false;

    private PagerAdapter pagerAdapter;
    ActionDialog loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.financial_plan_fragment, null);
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化控件
     */
    public void initViews(View rootView) {
        ViewUtils.inject(this, rootView);
        // Index 0 of the returned size is used as the screen width that the indicator positions
        // are based on.
        screenWidth = DialogUtils.getScreenSize(getActivity())[0];
        leftTitleLayout.setVisibility(View.GONE);
        leftTitleLayout.setOnClickListener(this);
        rightTitleLayout.setOnClickListener(this);
        hqsTab.setOnClickListener(this);
        hqTab.setOnClickListener(this);
        lcTab.setOnClickListener(this);
        //我的计划界面按钮下面的new标识
        if (AppContext.getInstance().getBoolean("isnew", true, "isnew_struct")) {
            newBadge.setVisibility(View.VISIBLE);
        } else {
            newBadge.setVisibility(View.GONE);
        }

        //viewpager
        viewPager.setId("VP".hashCode());
        // Gives the pager a fixed id that is not a resource id. FragmentPagerAdapter tags its
        // fragments with the container id, so the id must stay the same across recreation.
        pagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both neighbours of any page alive, so all three pages stay created.
        viewPager.setOffscreenPageLimit(2);
        pageChangeListener = new PlanPageChangeListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        if (selectedTab == -1) {
            selectedTab = 0;
        }
        // Always starts on page 0; onResume then moves to the tab MainActivity asks for.
        viewPager.setCurrentItem(0);
    }

    /**
     * The Handler is bound to the thread that calls this, which is the main thread from onResume,
     * so the runnable runs there after 200 ms.
     */
    private void scheduleDelayedLoad() {
        new Handler().postDelayed(new AdLoadRunnable2(this), 200L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The left title shows only when a cached events response parses to a non-empty list. A
        // parse or cast failure hides it, and a missing cache entry leaves it as it was.
        AdManager.CacheEntry entry = LoaderManager.getCache().get(ApiUrls.EVENTS_URL);
        try {
            if (entry != null) {
                BaseBean pageEventModel = (BaseBean) new JsonResponseParser<>(new EventListTypeToken(this)).parse(entry.data);
                if (!((List) pageEventModel.getData()).isEmpty()) {
                    leftTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    leftTitleLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            leftTitleLayout.setVisibility(View.GONE);
        }
        viewPager.setCurrentItem(((MainActivity) getActivity()).defaultTab);
        // Called directly because ViewPager does not fire onPageSelected when the requested page
        // is already the current one.
        pageChangeListener.onPageSelected(((MainActivity) getActivity()).defaultTab);
        // The current child page's onResume is called again so it can refresh while this fragment
        // resumes.
        if (pagerAdapter != null && pagerAdapter.getItem(viewPager.getCurrentItem()).isResumed())
            pagerAdapter.getItem(viewPager.getCurrentItem()).onResume();
        scheduleDelayedLoad();
    }

    /**
     * Skips the request when the fragment is detached or loadTask reports it is still running; the
     * result goes to FinancialEventCallback.
     */
    final void loadPlanStatus() {
        //如果Activity为空或者正在执行任务则直接返回
        if (getActivity() == null || (loadTask != null && loadTask.isRunning()))
            return;
        new RequestBuilder<>(getActivity())
                .setUrl(ApiUrls.EVENTS_URL).setMode(256)
                .setCallback(new FinancialEventCallback(this))
                .setParser(new JsonResponseParser(new EventListTypeToken(this)))
                .execute();

    }

    /**
     * Target is the screen centre minus half the indicator width, e.g. width 1080 and indicator
     * 120 give 480. The start depends on selectedTab (0 starts from lcIndicatorX, 2 from
     * hqsIndicatorX); 1 plays no animation.
     */
    final void moveIndicatorToHq() {
        ViewGroup.LayoutParams param = tabIndicator.getLayoutParams();
        hqIndicatorX = screenWidth / 2 - param.width / 2;
        TranslateAnimation moveAnimation = null;
        if (selectedTab == 0) {
            moveAnimation = new TranslateAnimation(lcIndicatorX, hqIndicatorX, 0, 0);
        } else if (selectedTab == 2) {
            moveAnimation = new TranslateAnimation(hqsIndicatorX, hqIndicatorX, 0, 0);
        }
        if (moveAnimation != null) {
            moveAnimation.setDuration(300);
            // Fill-after keeps the indicator drawn at the end position after the 300 ms animation
            // ends.
            moveAnimation.setFillAfter(true);
            tabIndicator.startAnimation(moveAnimation);
        }
    }

    /**
     * Target is the centre of the first third, e.g. 1080 / 3 / 2 - 60 = 120 for a 120-pixel
     * indicator. It starts from hqIndicatorX when selectedTab is 1 and from hqsIndicatorX when it
     * is 2.
     */
    final void moveIndicatorToLc() {
        ViewGroup.LayoutParams param = tabIndicator.getLayoutParams();
        lcIndicatorX = screenWidth / 3 / 2 - param.width / 2;
        TranslateAnimation moveAnimation = null;
        if (selectedTab == 1) {
            moveAnimation = new TranslateAnimation(hqIndicatorX, lcIndicatorX, 0, 0);
        } else if (selectedTab == 2) {
            moveAnimation = new TranslateAnimation(hqsIndicatorX, lcIndicatorX, 0, 0);
        }
        if (moveAnimation != null) {
            moveAnimation.setDuration(300);
            moveAnimation.setFillAfter(true);
            tabIndicator.startAnimation(moveAnimation);
        }
    }

    /**
     * Target is the centre of the last third, e.g. 1080 / 3 * 2 + 180 - 60 = 840. Integer division
     * can move the result by a pixel when the width is not a multiple of 3.
     */
    final void moveIndicatorToHqs() {
        ViewGroup.LayoutParams param = tabIndicator.getLayoutParams();
        hqsIndicatorX = screenWidth / 3 * 2 + screenWidth / 3 / 2 - param.width / 2;
        TranslateAnimation moveAnimation = null;
        if (selectedTab == 0) {
            moveAnimation = new TranslateAnimation(lcIndicatorX, hqsIndicatorX, 0, 0);
        } else if (selectedTab == 1) {
            moveAnimation = new TranslateAnimation(hqIndicatorX, hqsIndicatorX, 0, 0);
        }
        if (moveAnimation != null) {
            moveAnimation.setDuration(300);
            moveAnimation.setFillAfter(true);
            tabIndicator.startAnimation(moveAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.financial_plan_fragment_hq:
                // Storing the page being left lets the indicator methods pick the position to
                // animate from.
                selectedTab = viewPager.getCurrentItem();
                viewPager.setCurrentItem(0);
                break;
            case R.id.financial_plan_fragment_lc:
                selectedTab = viewPager.getCurrentItem();
                viewPager.setCurrentItem(1);
                break;
            case R.id.financial_plan_fragment_hqs:
                selectedTab = viewPager.getCurrentItem();
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_left_title:
                loadPlanStatus();
                break;
            // Opens the help page in WebActivity with its title passed as an extra.
            case R.id.ll_right_title:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "https://www.wealth-platform.example/mobile/introduction_jihua.html?hidemenu=true");
                intent.putExtra("title", "新手帮助");
                getActivity().startActivity(intent);
                break;
        }

    }

    /**
     * Holds one instance per page in a SparseArray, so getItem returns the same fragment for a
     * position each time and getCount is always 3.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            fragments.put(0, new QuanoZaPlanFragment());
            fragments.put(1, new StructFragment());
            fragments.put(2, new QuanoZaPlanSFragment());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }
}
