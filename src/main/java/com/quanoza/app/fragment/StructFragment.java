/*
 * Shows the investment structure in a pull-to-refresh list backed by the structs list and
 * StructAdapter. Every resume and every pull calls loadStructs, which requests STRUCTURE_URL,
 * parses the reply with StructType and hands it to StructCallback. The loading flag drops a
 * request while the previous one is under way.
 */
package com.quanoza.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.adapter.StructAdapter;
import com.quanoza.app.bean.StructBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.widget.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @status 投资结构Fragment
 */
public class StructFragment extends Fragment implements PullToRefreshListView.PullToRefreshListener {

    @ViewInject(R.id.struct_title)
    TextView titleText;

    @ViewInject(R.id.struct_con)
    TextView contentText;

    @ViewInject(R.id.struct_lv)
    PullToRefreshListView structListView;

    StructAdapter adapter;

    /**
     * Set true by loadStructs; while it stays true, neither resume nor pull-to-refresh sends
     * another request.
     */
    boolean loading;

    /**
     * This list instance is the one the adapter displays.
     */
    List<StructBean> structs = new ArrayList<StructBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_struct, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // Injection must come first, since the next lines use structListView.
        ViewUtils.inject(this, view);
        structListView.setOnRefreshListener(this);
        adapter = new StructAdapter(getActivity(), structs);
        structListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadStructs();
    }

    private void loadStructs() {
        // The guard drops overlapping requests, e.g. a pull made while the resume request is still
        // running.
        if (!loading) {
            loading = true;
            new RequestBuilder<>(getActivity())
                    .setUrl(ApiUrls.STRUCTURE_URL)
                    .setCallback(new StructCallback(this))
                    .setParser(new JsonResponseParser(new StructType(this)))
                    .execute();
        }
    }

    @Override
    public void onRefresh() {
        loadStructs();
    }

}
