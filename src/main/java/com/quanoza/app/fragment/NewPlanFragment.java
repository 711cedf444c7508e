/*
 * Shows plans in a pull-to-refresh list backed by the shared plans list and PlanAdapter. Each
 * resume requests SHOW_LIST_URL, unless a request is already under way, and reads the cached
 * EVENTS_URL reply to decide whether the left title button is visible; 200 ms later it posts
 * AdLoadRunnable. The left button requests the events again through loadSummary, and the right
 * button opens WebActivity on a help page.
 */
package com.quanoza.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanoza.app.R;
import com.quanoza.app.adapter.PlanAdapter;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.PlanBean;
import com.quanoza.app.cache.AdManager.CacheEntry;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.ui.WebActivity;
import com.quanoza.app.widget.ActionDialog;
import com.quanoza.app.widget.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @status 计划列表页面
 */
public class NewPlanFragment extends Fragment implements View.OnClickListener, PullToRefreshListView.PullToRefreshListener {

    @ViewInject(R.id.ll_left_title)
    LinearLayout leftTitle;

    @ViewInject(R.id.ll_right_title)
    LinearLayout rightTitle;

    @ViewInject(R.id.plan_lv)
    PullToRefreshListView planListView;

    PlanAdapter planAdapter;

    /**
     * Set true before each plan request; while it stays true, both onResume and pull-to-refresh
     * send nothing.
     */
    boolean loading;

    /**
     * While this dialog reports isDisplayed(), loadSummary sends no events request.
     */
    ActionDialog loadingChecker;

    /**
     * The same list instance is given to PlanAdapter, so the adapter shows whatever this list
     * holds.
     */
    List<PlanBean> plans = new ArrayList<PlanBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newplan, null);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        ViewUtils.inject(this, view);

        // The left button starts hidden and is shown only when onResume finds a cached, non-empty
        // event list.
        leftTitle.setVisibility(View.GONE);

        leftTitle.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        planListView.setOnRefreshListener(this);
        planAdapter = new PlanAdapter(getActivity(), plans, R.layout.item_plans);
        planListView.setAdapter(planAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPlans();

        // 有缓存的活动数据时才显示左侧标题按钮
        CacheEntry entry = LoaderManager.getCache().get(ApiUrls.EVENTS_URL);
        // With no cache entry the visibility is left as it was; an empty list hides the button,
        // and any exception while parsing or reading the data also hides it.
        if (entry != null) {
            try {
                List events = (List) ((BaseBean) new JsonResponseParser<>(
                        new EventListType(this))
                        .parse(entry.data)).getData();
                if (!events.isEmpty()) {
                    leftTitle.setVisibility(View.VISIBLE);
                } else {
                    leftTitle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                leftTitle.setVisibility(View.GONE);
            }
        }

        scheduleUpdate();
    }

    public void loadPlans() {
        if (!loading) {
            loading = true;
            new RequestBuilder<>(getActivity())
                    .setUrl(ApiUrls.SHOW_LIST_URL)
                    .setCallback(new PlanCallback(this))
                    .setParser(new JsonResponseParser(new PlanListType(this)))
                    .execute();
        }

    }

    private void scheduleUpdate() {
        // new Handler() binds to the calling thread's Looper, here the main thread, and runs
        // AdLoadRunnable 200 ms after onResume.
        new Handler().postDelayed(new AdLoadRunnable(this), 200L);
    }

    final void loadSummary() {
        // getActivity() is null once the fragment is detached, which skips the request.
        if (getActivity() != null && (loadingChecker == null || !loadingChecker.isDisplayed())) {
            new RequestBuilder<>(getActivity())
                    .setUrl(ApiUrls.EVENTS_URL)
                    .setFlags(256)
                    .setCallback(new EventCallback(this))
                    .setParser(new JsonResponseParser(new EventsType(this)))
                    .execute();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left_title:
                loadSummary();
                break;
            case R.id.ll_right_title:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "https://www.planapp.example/mobile/introduction_jihua.html?hidemenu=true");
                intent.putExtra("title", "新手帮助");
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses loadPlans, so a pull during a load that is still running sends
        // nothing.
        loadPlans();
    }

}
