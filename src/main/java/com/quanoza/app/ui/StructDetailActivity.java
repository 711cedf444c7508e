/*
 * Paged list of purchased structured products. Each onResume resets to page 1 and requests it.
 * StructDetailLoadCallback receives each reply along with the load type, and
 * StructDetailScrollListener watches scrolling. An EmptyView placed over the content lets the user
 * retry from the first page.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.adapter.StructDetailAdapter;
import com.quanoza.app.bean.StructDetailBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.widget.EmptyView;
import com.quanoza.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 结构理财明细列表
 *
 */
public class StructDetailActivity extends BaseActivity implements View.OnClickListener,EmptyView.OnRetryListener{
	
	TextView footerMoreText;
	ProgressBar footerProgress;
	private LinearLayout footerView;
	PullToRefreshListView listView;
	//	列表数据
	List<StructDetailBean> dataList;
	
	private FrameLayout contentLayout;
	
	int totalPages;
	
	StructDetailAdapter adapter;
	
	EmptyView emptyView;
	
	//	当前页
	int page = 1;
	
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_struct_detail);
        initViews();
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	// Reloading from page 1 on every resume restarts the list, even if later pages were shown
    	// before.
    	page = 1;
    	loadPage(page);
    }
    
    private void initViews() {
    	contentLayout = (FrameLayout) findViewById(R.id.content);
    	listView = (PullToRefreshListView) findViewById(R.id.ptfListView);
    	emptyView = new EmptyView(this);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnRetryListener(this);
		// The empty view starts hidden on top of the content frame; its retry taps reach onRetry.
		contentLayout.addView(emptyView);
    	
    	// The footer is inflated with no parent and added before setAdapter, the order older
    	// ListView versions require for footers.
    	footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.listview_footer,null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerMoreText.setTextColor(getResources().getColor(R.color.text_handle_cate));
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);
		
		dataList = new ArrayList<StructDetailBean>();
		adapter = new StructDetailAdapter(this, dataList);
		listView.setAdapter(adapter);
		findViewById(R.id.ll_left_title).setOnClickListener(this);
		listView.setOnScrollListener(new StructDetailScrollListener(this));
	}
    
    /**
     * The request sends the page field, not loadType; loadType only reaches the callback, so
     * callers set page before calling, as onResume and onRetry do.
     */
    final void loadPage(final int loadType) {
		new RequestBuilder<>(this).postUrl(ApiUrls.QUANOZA_STRUCTURE_BOUGHT_URL)
		.callback(new StructDetailLoadCallback(this, loadType))
		.parser(new JsonResponseParser(new StructDetailTypeToken(this)))
		.params("page", page+"")
		.execute();
	}

	

	@Override
	public void onRetry() {
		page = 1;
		loadPage(1);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		default:
			break;
		}
	}
}
