/*
 * Shows a paged list of PdEntity.DataBean items for the user's city, always requested with pdtype
 * "3". fetchData and pull-to-refresh ask the presenter for page 1 through getPhotoList, and the
 * scroll listener asks for the next page through loadPhotoList. Replies come back through
 * response: action 1 replaces the list and rebuilds the adapter, action 2 appends a page, and the
 * remaining codes show a message. pageNum, isLoading and the adapter state are shared by these
 * paths and change together.
 */
package com.example.dc.zupubao.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.RvPdListAdapter;
import com.example.dc.zupubao.base.BaseFragment;
import com.example.dc.zupubao.model.entity.PdEntity;
import com.example.dc.zupubao.presenter.impl.PdShzFPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IPdShzFPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.inter.IFbZhrFView;
import com.example.dc.zupubao.view.inter.IOrderAllFView;
import com.example.dc.zupubao.view.inter.IPdShzFView;

import java.util.ArrayList;
import java.util.List;

public class PdSbFragment extends BaseFragment implements IOrderAllFView, IFbZhrFView, IPdShzFView {
    @BindView(R.id.srl_fragment_order)
    SwipeRefreshLayout srl_fragment_order;
    @BindView(R.id.rcv_activity_qz_info_list)
    RecyclerView rcv_activity_qz_info_list;
    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;
    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;
    @BindView(R.id.tv_app_no_data_line2)
    TextView tv_app_no_data_line2;
    RvPdListAdapter adapter;
    int lastVisibleItem;  //最后显示条目项
    /**
     * Keeps the scroll listener from starting another load; it is true while a next page is in
     * flight and also once a short page shows there are no more.
     */
    boolean isLoading;
    LinearLayoutManager layoutManager;
    private IPdShzFPresenter mIPdShzFPresenter;
    private Context context;
    private int pageSize = 10;
    /**
     * 1-based page sent to the presenter; reset to 1 on refresh, raised before each next-page
     * request, and lowered again by loadFailed.
     */
    private int pageNum = 1;
    private String pdtype = "3";
    List<PdEntity.DataBean> listBeans = new ArrayList<PdEntity.DataBean>();
    @Override
    protected int getLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initEvent() {
        this.context = getContext();
        mIPdShzFPresenter = new PdShzFPresenterImpl(this);
    }

    @Override
    protected void initView() {
        initSwipeRefreshLayout();
    }

    @Override
    protected void fetchData() {
        // Shows the spinner, then sends the page-1 request 200 ms later from the view's queue;
        // initDataViewBind, the empty branch or loadFailed stop the spinner.
        srl_fragment_order.setRefreshing(true);
        srl_fragment_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIPdShzFPresenter.getPhotoList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, pdtype);
            }
        }, 200L);
    }

    @Override
    public <T> T request(int action) {
        return null;
    }

    /**
     * 接口回调数据返回函数统一处理
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public <T> void response(T result, int action) {
        switch (action) {
            case 1: {
                JSONObject object = JSONObject.parseObject((String) result);
                listBeans = JSONArray.parseArray(object.getString("data"), PdEntity.DataBean.class);
                // An empty first page removes the adapter and shows the empty-state block with
                // only its first line of text.
                if (listBeans.size() <= 0) {
                    // unbind nulls the view fields, so a reply that arrives afterwards skips them.
                    if (srl_fragment_order != null) {
                        srl_fragment_order.setRefreshing(false);
                    }
                    if (rcv_activity_qz_info_list != null) {
                        rcv_activity_qz_info_list.setAdapter(null);
                    }
                    if (cl_app_no_data_all != null) {
                        cl_app_no_data_all.setVisibility(View.VISIBLE);
                        tv_app_no_data_line1.setText("暂无拍店信息");
                        tv_app_no_data_line2.setVisibility(View.GONE);
                    }
                } else {
                    if (cl_app_no_data_all != null) {
                        cl_app_no_data_all.setVisibility(View.GONE);
                    }
                    initDataViewBind(listBeans);
                }
                break;
            }
            case 2: {
                JSONObject object = JSONObject.parseObject((String) result);
                List<PdEntity.DataBean> moreBeans = JSONArray.parseArray(object.getString("data"), PdEntity.DataBean.class);
                // Appends to listBeans, the list handed to the adapter in initDataViewBind.
                listBeans.addAll(moreBeans);
                // A short page ends paging: with pageSize 10 and 4 new items, state 2 is set and
                // isLoading stays true, so scrolling to the end asks for nothing until a refresh.
                if (moreBeans.size() < pageSize) {
                    adapter.changeState(2);
                    isLoading = true;
                } else {
                    adapter.changeState(0);
                    isLoading = false;
                }
                break;
            }
            // 102 and 1022 are handled alike: the message text is shown, then loadFailed runs.
            case 102:
                Toast.makeText(mContext, (String) result, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
            // 202 shows the message and opens LoginActivity; "" + result turns any result, even
            // null, into text.
            case 202:
                Toast.makeText(mContext, "" + result, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case 1022:
                Toast.makeText(mContext, (String) result, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
        }
    }

    /** A request failed: the spinner stops, and a next page that was loading can be asked for again. */
    private void loadFailed() {
        if (srl_fragment_order != null) {
            srl_fragment_order.setRefreshing(false);
        }
        // Only state 1, set by the scroll listener before a next-page request, is rolled back:
        // pageNum 3 returns to 2, so the next scroll to the end asks for page 3 again.
        if (adapter != null && adapter.getState() == 1) {
            pageNum--;
            isLoading = false;
            adapter.changeState(0);
        }
    }

    /**
     * <RecyclerView 初始化显示>
     *
     * @param list 拍店列表数据
     */
    private void initDataViewBind(List<PdEntity.DataBean> list) {
        // A new adapter is built on each first-page reply, so earlier appended pages and the old
        // state are dropped.
        adapter = new RvPdListAdapter(context, list);
        if (list.size() < pageSize) {
            adapter.changeState(2);
            isLoading = true;
        }   else  {
            adapter.changeState(0);
            isLoading = false;
        }
        adapter.notifyItemChanged(adapter.getItemCount());
        layoutManager = new LinearLayoutManager(context);
        if (rcv_activity_qz_info_list != null) {
            rcv_activity_qz_info_list.setLayoutManager(layoutManager);
            rcv_activity_qz_info_list.setAdapter(adapter);
        }
        if (srl_fragment_order != null) {
            srl_fragment_order.setRefreshing(false);
        }
    }

    /**
     * <SwipeRefreshLayout 控件的下拉刷新及上拉加载监听初始化>
     */
    private void initSwipeRefreshLayout() {
        // Uses the views without null checks, so binding must be done before initView runs.
        rcv_activity_qz_info_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end counts as reached when scrolling stops with the last item showing: for
                // getItemCount 10, lastVisibleItem must be 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (!isLoading) {
                        // Set at once, before the delay, so repeated idle events at the end start
                        // only one load.
                        isLoading = true;
                        adapter.changeState(1);
                        // pageNum is raised only when the 300 ms delayed task runs, right before
                        // loadPhotoList is called.
                        new Handler().postDelayed(() -> {
                            //滑动到底部后加载下一页
                            pageNum = pageNum + 1;
                            mIPdShzFPresenter.loadPhotoList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, pdtype);
                        }, 300);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        srl_fragment_order.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only pageNum is reset here; isLoading and the adapter state are reset when a
                // reply with action 1 rebuilds the adapter.
                pageNum = 1;
                mIPdShzFPresenter.getPhotoList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, pdtype);
            }
        });

    }

}
