/*
 * Shows a paged list of rent-seeking posts for the user's stored city, with pull-to-refresh,
 * load-more on scroll and a publish button. initEvent creates the presenter and asks for page 1.
 * The presenter answers through response with a flag: flag 1 builds a fresh adapter through
 * initDataViewBind, and flag 2 appends the next page. The scroll listener, the refresh listener
 * and response share pageNum, isLoading and lastVisibleItem; while a request is pending or after a
 * short page, isLoading stays true and no further page is asked for. Publishing first goes through
 * the presenter's isPublish check, and only flag 3 opens the release screen.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.RvQzInfoListAdapter;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.QzInfoListEntity;
import com.example.dc.zupubao.presenter.impl.QzInfoListAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IQzInfoListAPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.inter.IQzInfoListAView;

import java.util.ArrayList;
import java.util.List;

public class QzInfoListActivity extends BaseActivity implements View.OnClickListener, IQzInfoListAView {
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.rcv_activity_qz_info_list)
    RecyclerView rcv_activity_qz_info_list;
    @BindView(R.id.srl_fragment_order)
    SwipeRefreshLayout srl_fragment_order;
    /**
     * Rows asked for per page; a page that returns fewer rows than this is treated as the last
     * one.
     */
    private int pageSize = 10;
    /**
     * Page index that starts at 1; refresh resets it to 1, and each load-more raises it by one
     * just before the request is sent.
     */
    private int pageNum = 1;
    LinearLayoutManager layoutManager;
    RvQzInfoListAdapter adapter;
    //上拉加载更多的最后可见位置
    int lastVisibleItem;
    //是否正在刷新
    boolean isLoading;
    private IQzInfoListAPresenter mIQzInfoListAPresenter;

    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;
    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;
    /**
     * Rows shown so far; flag 1 replaces this list with a new one and flag 2 appends to it.
     */
    List<QzInfoListEntity.ShopListBean> listBeans = new ArrayList<>();
    @BindView(R.id.btn_activity_qz_info_list_fb)
    Button btn_activity_qz_info_list_fb;
    @Override
    protected int getLayout() {
        return R.layout.activity_qz_info_list;
    }

    @Override
    protected void initEvent() {
        mIQzInfoListAPresenter = new QzInfoListAPresenterImpl(this);
        tv_app_title_title.setText("求租信息");
        rl_app_title_return.setOnClickListener(this);
        btn_activity_qz_info_list_fb.setOnClickListener(this);
        // Page 1 for the stored city is requested before the listeners are set up, and its result
        // comes back to response as flag 1.
        mIQzInfoListAPresenter.selectSolicit(pageSize,pageNum, Tool.getUserAddress(mContext).getCityId());
        initSwipeRefreshLayout();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_app_title_return:
                    finish();
                break;
            case R.id.btn_activity_qz_info_list_fb:
                if (Tool.getUser(mContext)!=null){
                    // The publish check runs only for a logged-in user, and the presenter's answer
                    // arrives as flag 3.
                    mIQzInfoListAPresenter.isPublish(Tool.getUserAddress(mContext).getCityId(),"2");
                }else{
                    startActivity(new Intent(this,LoginActivity.class));
                }
        }
    }

    @Override
    public <T> T request(int requestFlag) {
        // Returns null, so this view hands no values to the presenter through this hook.
        return null;
    }

    @Override
    public <T> void response(T response, int responseFlag) {
        switch (responseFlag) {
            case 1:
                JSONObject jsonObject = JSONObject.parseObject((String) response);
                // The list object is replaced rather than cleared, so a refresh starts over from
                // the new first page.
                listBeans = JSONArray.parseArray(jsonObject.getString("shopList"), QzInfoListEntity.ShopListBean.class);
                if (listBeans.size() > 0) {
                    cl_app_no_data_all.setVisibility(View.GONE);
                    initDataViewBind(listBeans);
                } else {
                    // With no rows the adapter is not rebuilt, so the spinner has to be stopped
                    // here.
                    if (srl_fragment_order != null) {
                        srl_fragment_order.setRefreshing(false);
                    }
                    cl_app_no_data_all.setVisibility(View.VISIBLE);
                    tv_app_no_data_line1.setText("暂无数据~");
                }
                break;
            case 2:
                JSONObject jsonObject2 = JSONObject.parseObject((String) response);
                List<QzInfoListEntity.ShopListBean> listBeans1 = JSONArray.parseArray(jsonObject2.getString("shopList"), QzInfoListEntity.ShopListBean.class);
                // Appends to the list object that the last flag-1 response passed to
                // initDataViewBind. With pageSize 10, a page of 7 rows sets state 2 and keeps
                // isLoading true, which ends load-more. A page of 10 rows sets state 0 and clears
                // isLoading, so the next scroll to the bottom fetches again.
                listBeans.addAll(listBeans1);
                if (listBeans1.size() < pageSize) {
                    adapter.changeState(2);
                    isLoading = true;
                } else {
                    adapter.changeState(0);
                    isLoading = false;
                }
                break;
            case 3://是否发布求租
                startActivity(new Intent(mContext, ReleaseRentSeekingActivity.class));
                break;
            case 10000:
                Toast.makeText(mActivity, "" + response, Toast.LENGTH_SHORT).show();
                break;
            case 102:
                Toast.makeText(mContext, (String) response, Toast.LENGTH_SHORT).show();
                cl_app_no_data_all.setVisibility(View.VISIBLE);
                tv_app_no_data_line1.setText("暂无数据~");
                break;
            case 1022:
                Toast.makeText(mContext, (String) response, Toast.LENGTH_SHORT).show();
                break;
            case 202:
                Toast.makeText(mContext, ""+response, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    private void initDataViewBind(final List<QzInfoListEntity.ShopListBean> brandListBeanList) {
        adapter = new RvQzInfoListAdapter(mContext, brandListBeanList);
        // A first page shorter than pageSize, such as 4 rows, is already the last, so state 2 is
        // set and isLoading stays true to block load-more; a full page leaves load-more open.
        if (brandListBeanList.size() < pageSize) {
            adapter.changeState(2);
            isLoading = true;
        } else {
            adapter.changeState(0);
            isLoading = false;
        }
        adapter.notifyItemChanged(adapter.getItemCount());
        // A new layout manager is made for each adapter, and onScrolled reads this field, so
        // lastVisibleItem tracks the current list.
        layoutManager = new LinearLayoutManager(mContext);
        if (rcv_activity_qz_info_list != null) {
            rcv_activity_qz_info_list.setLayoutManager(layoutManager);
            rcv_activity_qz_info_list.setAdapter(adapter);
        }
        if (srl_fragment_order != null) {
            srl_fragment_order.setRefreshing(false);
        }
        adapter.setOnItemChrldListner(new RvQzInfoListAdapter.OnItemChrldListner() {
            @Override
            public void onCall(View view, int data) {
                Intent intent = new Intent(QzInfoListActivity.this, QzInfoDetailsActivity.class);
                // The clicked position indexes the list handed in here, which is the same object
                // that later pages are appended to.
                intent.putExtra("qzId",brandListBeanList.get(data).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化刷新
     */
    private void initSwipeRefreshLayout() {
        rcv_activity_qz_info_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果没有在滑动，同时最后可视的位置等于item的总数-1的时候，也就是滑动到最后了
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !isLoading) {
                    //将isLoading置为true
                    isLoading = true;
                    // For example, with 11 items in the adapter and a last visible position of 10,
                    // 10 + 1 equals 11 while the list is idle, so isLoading is set first to stop
                    // repeat triggers and the adapter moves to state 1.
                    adapter.changeState(1);
                    // The page number is raised only inside this runnable, 300 ms later and right
                    // before loadSelectSolicit, whose result returns as flag 2.
                    new Handler().postDelayed(() -> {
                        pageNum = pageNum + 1;
                        mIQzInfoListAPresenter.loadSelectSolicit(pageSize,pageNum, Tool.getUserAddress(mContext).getCityId());
                    }, 300);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so that the idle check above can compare it with the
                // item count.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
        srl_fragment_order.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 through selectSolicit, so its result is flag 1 and
                // the adapter is rebuilt.
                pageNum = 1;
                mIQzInfoListAPresenter.selectSolicit(pageSize,pageNum, Tool.getUserAddress(mContext).getCityId());
            }
        });
    }
}
