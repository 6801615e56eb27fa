/*
 * Shows a paged list of PdEntity.DataBean records in a RecyclerView inside a pull-to-refresh
 * layout, loading pages through IPdShzFPresenter and taking the results back in response().
 * fetchData and pull-to-refresh ask for page 1 with getPhotoList, and the scroll listener asks for
 * the next page with loadPhotoList once the last row is visible and scrolling stops. The scroll
 * listener, response and loadFailed share pageNum, isLoading and the adapter's footer state. While
 * isLoading is true, no further next-page request is sent, either because one is in flight or
 * because a short page showed that the list is complete. The presenter used by every request is
 * created in initEvent.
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

public class PdTgFragment extends BaseFragment implements IOrderAllFView, IFbZhrFView, IPdShzFView {
    private Context context;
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
    LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll from the layout manager, then compared with the adapter's item count
     * to detect that the bottom was reached.
     */
    int lastVisibleItem;
    RvPdListAdapter adapter;
    List<PdEntity.DataBean> listBeans = new ArrayList<>();
    /**
     * Gate for next-page requests: true while one is pending or once the last page has arrived,
     * false when more can be fetched.
     */
    boolean isLoading;
    //每页记录数
    private int pageSize = 10;
    //当前页
    private int pageNum = 1;
    /**
     * Sent unchanged as the last argument of every list request; nothing here changes it.
     */
    private String pdtype = "2";
    private IPdShzFPresenter mIPdShzFPresenter;

    @Override
    protected void initEvent() {
        context = getContext();
        // The presenter gets this fragment as its view, so its results come back through
        // response().
        mIPdShzFPresenter = new PdShzFPresenterImpl(this);
    }

    @Override
    protected void initView() {
        initSwipeRefreshLayout();
    }

    @Override
    protected void fetchData() {
        // The spinner stops when a what == 1 result arrives, in either the empty or the non-empty
        // branch, or when the request fails. Posting through the view runs the request on the UI
        // thread after 200 ms.
        srl_fragment_order.setRefreshing(true);
        //请求服务器
        srl_fragment_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                //请求服务器
                mIPdShzFPresenter.getPhotoList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, pdtype);
            }
        }, 200);

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public <T> void response(T data, int what) {
        // what codes: 1 is the first page or a refresh, and 2 is the next page. 102 and 1022 toast
        // the text and end the failed load, and 202 toasts it, then opens login.
        JSONObject jsonObject;
        //首次加载数据
        if (what == 1) {
            jsonObject = JSONObject.parseObject((String) data);
            // Replaces listBeans with the parsed "data" array, so a refresh drops any pages
            // appended before.
            listBeans = JSONArray.parseArray(jsonObject.getString("data"), PdEntity.DataBean.class);

            // An empty first page empties the list view and shows the placeholder with only its
            // first line.
            if (listBeans.size() <= 0) {
                if (srl_fragment_order != null) srl_fragment_order.setRefreshing(false);
                if (rcv_activity_qz_info_list != null) rcv_activity_qz_info_list.setAdapter(null);
                if (cl_app_no_data_all != null) {
                    cl_app_no_data_all.setVisibility(View.VISIBLE);
                    tv_app_no_data_line1.setText("暂无拍店信息");
                    tv_app_no_data_line2.setVisibility(View.GONE);
                }
            } else {
                if (cl_app_no_data_all != null) cl_app_no_data_all.setVisibility(View.GONE);
                // Each non-empty first page builds a fresh adapter rather than updating the old
                // one.
                initDataViewBind(listBeans);
            }
        }
        //加载更多
        if (what == 2) {
            jsonObject = JSONObject.parseObject((String) data);
            // Example with pageSize 10: a page of 10 keeps the footer at state 0, while a page of
            // 7 means the server has no more, so the footer shows state 2.
            List<PdEntity.DataBean> addList = JSONArray.parseArray(jsonObject.getString("data"), PdEntity.DataBean.class);
            // Appends to the same list object that initDataViewBind handed to the adapter.
            listBeans.addAll(addList);
            //加载更多之后，判断是否加载到了最底部
            if (addList.size() < pageSize) {
                // 2: 全部加载完毕
                adapter.changeState(2);
                // Stays true so the scroll listener sends no more requests until a refresh rebinds
                // the list.
                isLoading = true;
            } else {
                // 0: 可继续加载
                adapter.changeState(0);
                isLoading = false;
            }
        }if (what==102){
            Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
            loadFailed();
        }
        if (what==202){
            // Concatenation turns data into text without the String cast that the other branches
            // use.
            Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, LoginActivity.class));
        }
        if (what==1022){
            Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
            loadFailed();
        }
    }

    /** A request failed: the spinner stops, and a next page that was loading can be asked for again. */
    private void loadFailed() {
        if (srl_fragment_order != null) srl_fragment_order.setRefreshing(false);
        // State 1 is set only by the scroll listener when a next page starts. Decrementing pageNum
        // undoes its increment, so a failed page 3 leaves pageNum at 2 and the next scroll asks
        // for page 3 again.
        if (adapter != null && adapter.getState() == 1) {
            pageNum--;
            isLoading = false;
            adapter.changeState(0);
        }
    }

    @Override
    public <T> T request(int id) {
        // Always returns null; this view supplies no values to the presenter.
        return null;
    }

    private void initDataViewBind(List<PdEntity.DataBean> listBeans) {
        adapter = new RvPdListAdapter(context, listBeans);
        //判断是否已加载到最底部
        if (listBeans.size() < pageSize) {
            // Example: a first page of 4 with pageSize 10 marks the list complete (state 2), while
            // a full page of 10 leaves it open (state 0).
            adapter.changeState(2);
            isLoading = true;
        } else {
            adapter.changeState(0);
            isLoading = false;
        }
        adapter.notifyItemChanged(adapter.getItemCount());
        // onScrolled reads this field, so scroll events before the first bind would find it unset.
        layoutManager = new LinearLayoutManager(context);
        if (rcv_activity_qz_info_list != null) {
            rcv_activity_qz_info_list.setLayoutManager(layoutManager);
            rcv_activity_qz_info_list.setAdapter(adapter);
        }
        if (srl_fragment_order != null) srl_fragment_order.setRefreshing(false);
    }

    private void initSwipeRefreshLayout() {
        rcv_activity_qz_info_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom counts as reached when the last visible position is the final index,
                // e.g. lastVisibleItem 10 with 11 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (!isLoading) {
                        // Set before the 300 ms delay, so another idle event in that window cannot
                        // queue a duplicate request.
                        isLoading = true;
                        //处于等待刷新的状态
                        adapter.changeState(1);
                        new Handler().postDelayed(() -> {
                            // The page number advances only when the delayed request runs;
                            // loadFailed reverses it on failure.
                            pageNum = pageNum + 1;
                            mIPdShzFPresenter.loadPhotoList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum,pdtype);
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
            // A refresh restarts at page 1. The what == 1 result then rebinds the list, and
            // isLoading is reset in initDataViewBind.
            @Override
            public void onRefresh() {
                //设置目前为第一页
                pageNum = 1;
                //请求服务器
                mIPdShzFPresenter.getPhotoList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum,pdtype);
            }
        });
    }


    @Override
    protected int getLayout() {
        // This layout must contain all five ids that PdTgFragment_ViewBinding looks up.
        return R.layout.fragment_order;
    }


}
