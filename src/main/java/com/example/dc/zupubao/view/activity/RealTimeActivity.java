/*
 * Shows a paged list of news articles for the user's stored city, with pull-to-refresh and
 * load-more on scroll. initEvent builds the presenter and calls getData for page 1. The presenter
 * answers through response: flag 1 rebuilds the adapter, and flag 2 appends the next page. The
 * scroll listener, the refresh listener and response share pageNum, isLoading and lastVisibleItem.
 * When a request fails, loadFailed undoes a pending page step so that the page can be requested
 * again.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.AticleListAdapter;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.ActicleListBean;
import com.example.dc.zupubao.presenter.impl.AticleListAPresenteImpl;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.inter.IAticleListAView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RealTimeActivity extends BaseActivity implements IAticleListAView, View.OnClickListener {
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.srl_activity_user_balance_yemx)
    SwipeRefreshLayout srl_activity_user_balance_yemx;
    @BindView(R.id.rcv_activity_user_balance_yemx)
    RecyclerView rcv_activity_user_balance_yemx;
    AticleListAPresenteImpl aticleListAPresente;
    AticleListAdapter adapter;
    /**
     * Page length sent to the presenter as a string; a returned page shorter than this ends
     * load-more.
     */
    int pageSize = 10;
    int pageNum = 1;
    LinearLayoutManager layoutManager;
    //上拉加载更多的最后可见位置
    int lastVisibleItem;
    //是否正在刷新
    boolean isLoading;
    /**
     * Flag 1 swaps in a new list and flag 2 appends to it.
     */
    List<ActicleListBean.ArticleListBean> listBeans =new ArrayList<>();
    @BindView(R.id.rl_app_no_data)
    LinearLayout rl_app_no_data;

    @Override
    protected void initEvent() {
        tv_app_title_title.setText("资讯列表");
        aticleListAPresente = new AticleListAPresenteImpl(this);
        rl_app_title_return.setOnClickListener(this);
        getData();
        initSwipeRefreshLayout();
    }

    private void getData() {
        // The spinner shows at once, and the page 1 request is posted 200 ms later on the refresh
        // layout.
        srl_activity_user_balance_yemx.setRefreshing(true);
        srl_activity_user_balance_yemx.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both values are sent as strings, with the page number before the page size.
                aticleListAPresente.getAticleList(pageNum + "", pageSize + "", Tool.getUserAddress(RealTimeActivity.this).getCityId());
            }
        }, 200);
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
                // A new list replaces the old one, so a refresh restarts from the first page.
                listBeans = JSONArray.parseArray(jsonObject.getString("articleList"),ActicleListBean.ArticleListBean.class);
                if (listBeans.size() > 0) {
                    rcv_activity_user_balance_yemx.setVisibility(View.VISIBLE);
                    rl_app_no_data.setVisibility(View.GONE);
                    initDataViewBind(listBeans);
                } else {
                    if (srl_activity_user_balance_yemx != null) {
                        srl_activity_user_balance_yemx.setRefreshing(false);
                    }
                    // On an empty result the list is hidden and the empty view is shown, while the
                    // adapter stays as it was.
                    rcv_activity_user_balance_yemx.setVisibility(View.GONE);
                    rl_app_no_data.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                JSONObject jsonObject2 = JSONObject.parseObject((String) response);
                List<ActicleListBean.ArticleListBean> listBeans1 = JSONArray.parseArray(jsonObject2.getString("articleList"),ActicleListBean.ArticleListBean.class);
                // Appends to the list passed to the adapter by the last flag-1 response. With
                // pageSize 10, 6 new rows set state 2 and keep isLoading true, which stops
                // load-more. 10 rows set state 0 and clear isLoading, so the next scroll to the
                // bottom fetches again.
                listBeans.addAll(listBeans1);
                if (listBeans1.size() < pageSize) {
                    adapter.changeState(2);
                    isLoading = true;
                } else {
                    adapter.changeState(0);
                    isLoading = false;
                }
                break;
            case 102:
                // Both failure flags show a message and then call loadFailed, which stops the
                // spinner and undoes any pending page step.
                Toast.makeText(mContext, "系统繁忙", Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
            case 1022:
                Toast.makeText(mContext, "请求超时", Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
            case 202:
                // The response is appended to the message before the login screen opens.
                Toast.makeText(mContext, "token过期"+response, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /** A request failed: the spinner stops, and a next page that was loading can be asked for again. */
    private void loadFailed() {
        if (srl_activity_user_balance_yemx != null) {
            srl_activity_user_balance_yemx.setRefreshing(false);
        }
        // Only a started load-more sets state 1, and before the first flag 1 there is no adapter,
        // so a failed first load just stops the spinner. For example, if page 3 was requested and
        // timed out, pageNum drops back to 2 and isLoading is cleared, so the next scroll to the
        // bottom asks for page 3 again.
        if (adapter != null && adapter.getState() == 1) {
            pageNum--;
            isLoading = false;
            adapter.changeState(0);
        }
    }

    private void initDataViewBind(final List<ActicleListBean.ArticleListBean> brandListBeanList) {
        adapter = new AticleListAdapter(this, brandListBeanList);
        // A first page shorter than pageSize is already the last, so state 2 is set and isLoading
        // stays true; a full page leaves load-more open.
        if (brandListBeanList.size() < pageSize) {
            adapter.changeState(2);
            isLoading = true;
        } else {
            adapter.changeState(0);
            isLoading = false;
        }
        adapter.notifyItemChanged(adapter.getItemCount());
        // A new layout manager comes with each adapter, and onScrolled reads this field for
        // lastVisibleItem.
        layoutManager = new LinearLayoutManager(this);
        if (rcv_activity_user_balance_yemx != null) {
            rcv_activity_user_balance_yemx.setLayoutManager(layoutManager);
            rcv_activity_user_balance_yemx.setAdapter(adapter);
        }
        if (srl_activity_user_balance_yemx != null) {
            srl_activity_user_balance_yemx.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
        }
    }

    /**
     * 初始化刷新
     */
    private void initSwipeRefreshLayout() {
        rcv_activity_user_balance_yemx.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果没有在滑动，同时最后可视的位置等于item的总数-1的时候，也就是滑动到最后了
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !isLoading) {
                    //将isLoading置为true
                    isLoading = true;
                    // For example, with 11 items and a last visible position of 10, the idle list
                    // is at its end, so isLoading is set and the adapter moves to state 1 before
                    // the request.
                    adapter.changeState(1);
                    // pageNum is raised here, before loadAticleList, so by the time a failure
                    // comes back loadFailed can step it down again.
                    new Handler().postDelayed(() -> {
                        pageNum = pageNum + 1;
                        aticleListAPresente.loadAticleList(pageNum + "", pageSize + "", Tool.getUserAddress(RealTimeActivity.this).getCityId());

                    }, 300);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll for the idle check above.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
        srl_activity_user_balance_yemx.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 through getAticleList, so the result arrives as flag
                // 1 and the adapter is rebuilt.
                pageNum = 1;
                aticleListAPresente.getAticleList(pageNum + "", pageSize + "", Tool.getUserAddress(RealTimeActivity.this).getCityId());
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.acttivity_realttime;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the Umeng analytics agent.
        MobclickAgent.onResume(this);
    }
}
