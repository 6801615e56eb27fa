/*
 * Shows a paged list of orders whose status is "1", with pull-to-refresh and load-more. It sends
 * status, pageSize and pageNum to an OrderDzfFPresenterImpl. fetchData starts the spinner and
 * requests the current page after 200 ms, and response takes the answers: act 1 builds a new
 * adapter over the first page, and act 2 adds a later page. A scroll listener requests the next
 * page when the list stops at its end, isLoading keeps only one such request open, and loadFailed
 * undoes the page step when that request fails.
 */
package com.example.dc.zupubao.view.fragment;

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
import com.example.dc.zupubao.adapter.RvOrderListAdapter;
import com.example.dc.zupubao.base.BaseFragment;
import com.example.dc.zupubao.model.entity.OrderEntity;
import com.example.dc.zupubao.presenter.impl.OrderDzfFPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IOrderDzfFPresenter;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.inter.IOrderAllFView;
import com.example.dc.zupubao.view.inter.IOrderDzfFView;

import java.util.ArrayList;
import java.util.List;

public class OrderYzfFragment extends BaseFragment implements IOrderAllFView, IOrderDzfFView {

    @BindView(R.id.srl_fragment_order)
    SwipeRefreshLayout srl_fragment_order;
    @BindView(R.id.rcv_activity_qz_info_list)
    RecyclerView rcv_activity_qz_info_list;
    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;
    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;

    /**
     * Set in initEvent; the adapter, layout manager and login Intent are built from it.
     */
    private Context context;

    /**
     * Made in initEvent with this fragment as its view, so it is null before then; every order
     * request goes through it.
     */
    private IOrderDzfFPresenter mIOrderDzfFPresenter;
    /**
     * Sent as the status argument with every getMyOrders and loadOrder call.
     */
    private String status = "1";//已支付
    private int pageSize = 10;
    /**
     * One-based page counter. A refresh resets it to 1, each load-more raises it when sent, and
     * loadFailed lowers it after a failed load-more.
     */
    private int pageNum = 1;
    RvOrderListAdapter adapter;
    /**
     * Updated from the layout manager on every scroll and checked when scrolling stops.
     */
    int lastVisibleItem;
    /**
     * Stops the listener from sending more requests. It is true while a page is being fetched and
     * after a page shorter than pageSize, and false after a full page or a failed load-more.
     */
    boolean isLoading;
    LinearLayoutManager layoutManager;
    /**
     * Set to each parsed first page and given to the adapter; act 2 appends to that same list.
     */
    List<OrderEntity.DataBean> listBeans = new ArrayList<>();

    @Override
    protected void initEvent() {
        context = getContext();
        mIOrderDzfFPresenter = new OrderDzfFPresenterImpl(this);
    }

    @Override
    protected void initView() {
        initSwipeRefreshLayout();
    }

    @Override
    protected void fetchData() {
        // The spinner is turned off when a page-1 response or a failure arrives in response().
        srl_fragment_order.setRefreshing(true);
        // Posted with a 200 ms delay on the refresh layout, so the request follows the spinner
        // being started.
        srl_fragment_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIOrderDzfFPresenter.getMyOrders(status, pageSize,pageNum);
            }
        },200);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order;
    }

    /**
     * act 1 replaces the list with page 1 and act 2 appends a page. 202 shows the message and
     * opens login; 1022 and 102 show it and end the failed load. Acts 1, 2, 1022 and 102 cast
     * the response to String.
     */
    @Override
    public <T> void response(T response, int act) {
        switch (act){
            case 1:
                JSONObject jb = JSONObject.parseObject((String) response);
                String data = jb.getString("data");
                // The earlier list is dropped; initDataViewBind hands this one to a new adapter.
                listBeans=JSONArray.parseArray(data,OrderEntity.DataBean.class);
                // An empty first page shows the no-data text and empties the list view.
                if(listBeans.size()>0){
                    if(cl_app_no_data_all!=null){
                        cl_app_no_data_all.setVisibility(View.GONE);
                    }
                    initDataViewBind(listBeans);
                }else{
                    if(srl_fragment_order!=null){
                        srl_fragment_order.setRefreshing(false);
                    }
                    if(rcv_activity_qz_info_list!=null){
                        rcv_activity_qz_info_list.setAdapter(null);
                    }
                    if(cl_app_no_data_all!=null){
                        cl_app_no_data_all.setVisibility(View.VISIBLE);
                        tv_app_no_data_line1.setText("暂无已支付订单~");
                    }
                }
                break;
            case 2:
                JSONObject job = JSONObject.parseObject((String) response);
                String datas = job.getString("data");
                List<OrderEntity.DataBean> list = JSONArray.parseArray(datas, OrderEntity.DataBean.class);
                // Appends to the list instance the adapter was created with.
                listBeans.addAll(list);
                // A page shorter than pageSize is treated as the end. With pageSize 10 and 3 rows,
                // the state becomes 2 and isLoading stays true, so no further page is requested.
                if(list.size()<pageSize){
                    adapter.changeState(2);
                    isLoading=true;
                }else{
                    adapter.changeState(0);
                    isLoading=false;
                }
                break;
            case 202:
                Toast.makeText(mContext, response+"", Toast.LENGTH_SHORT).show();
                // The message is shown, then LoginActivity is opened.
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case 1022:
                Toast.makeText(mContext, (String) response, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
            case 102:
                Toast.makeText(mContext, (String) response, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
        }
    }

    /** A request failed: the spinner stops, and a next page that was loading can be asked for again. */
    private void loadFailed(){
        if(srl_fragment_order!=null){
            srl_fragment_order.setRefreshing(false);
        }
        // Only a failed load-more, which set state 1 before sending, is rolled back. If page 4
        // fails, pageNum returns to 3, and the next scroll to the end asks for page 4 again. A
        // failed first-page load leaves pageNum alone.
        if(adapter!=null && adapter.getState()==1){
            pageNum--;
            isLoading=false;
            adapter.changeState(0);
        }
    }

    @Override
    public <T> T request(int act) {
        // Always returns null; the presenter gets no data from this view.
        return null;
    }

    private void initDataViewBind(List<OrderEntity.DataBean> listBeans) {
        // A new adapter for every first page discards the previous one along with its footer
        // state.
        adapter = new RvOrderListAdapter(context, listBeans);
        // If the first page already has fewer than pageSize items, load-more stays off.
        if(listBeans.size()<pageSize){
            adapter.changeState(2);
            isLoading=true;
        }else{
            adapter.changeState(0);
            isLoading=false;
        }
        adapter.notifyItemChanged(adapter.getItemCount());
        // The onScrolled handler reads this field, so it must be the manager attached to the list
        // below.
        layoutManager = new LinearLayoutManager(context);
        if(rcv_activity_qz_info_list!=null){
            rcv_activity_qz_info_list.setLayoutManager(layoutManager);
            rcv_activity_qz_info_list.setAdapter(adapter);
        }
        if(srl_fragment_order!=null){
            srl_fragment_order.setRefreshing(false);
        }
    }

    private void initSwipeRefreshLayout() {
        rcv_activity_qz_info_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers when scrolling is idle and the final adapter position is visible. For
                // example, with 11 items, position 10 must be the last visible one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (isLoading) {
                    } else {
                        // Set before the 300 ms delay, so further idle events cannot start a
                        // second request.
                        isLoading = true;
                        adapter.changeState(1);
                        new Handler().postDelayed(() -> {
                            // Incremented only when the delayed request actually runs.
                            pageNum++;
                            mIOrderDzfFPresenter.loadOrder(status,pageSize,pageNum);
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
                // Restarts at page 1; the act 1 answer builds a fresh adapter and recomputes
                // isLoading.
                pageNum=1;
                mIOrderDzfFPresenter.getMyOrders(status, pageSize,pageNum);
            }
        });
    }
}
