/*
 * Shows a paged list of user operation records for the user's stored city, with pull-to-refresh
 * and load-more when the list is scrolled to its end. initEvent sets the title, creates the
 * presenter and asks for page one. The presenter answers through response with a request type: 1
 * replaces the list, 2 appends a page, 202 opens the login screen, and 102 or 1022 show a message
 * and roll back a pending page. The scroll listener and response share pageNum, isLoading and the
 * adapter's state. A page shorter than pageSize marks the end and keeps isLoading true, so
 * scrolling asks for nothing more until a refresh rebuilds the list.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.RvUserOperListAdapter;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.UserOperEntity;
import com.example.dc.zupubao.presenter.impl.UserNumberListAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IUserNumberListAPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.inter.IUserNumberListAView;

import java.util.ArrayList;
import java.util.List;

public class UserNumberListActivity extends BaseActivity implements View.OnClickListener, IUserNumberListAView{

    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;//标题
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;  //返回按钮RelativeLayout
    @BindView(R.id.srl_fragment_order)
    SwipeRefreshLayout srl_activity_brand_list;
    @BindView(R.id.rcv_activity_qz_info_list)
    RecyclerView rcv_activity_brand;
    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;
    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;

    /**
     * Page length sent with each request, and also the end-of-data threshold: any page with fewer
     * than 10 items stops further paging.
     */
    private int pageSize = 10;
    /**
     * One-based page index; the scroll listener raises it just before each load-more request, and
     * loadFailed lowers it again if that request fails.
     */
    private int pageNum = 1;

    private IUserNumberListAPresenter mIUserNumberListAPresenter;

    RvUserOperListAdapter adapter;
    List<UserOperEntity.DataBean> listBeans = new ArrayList<>();

    /**
     * Adapter position of the last row on screen, refreshed on every scroll and compared with
     * adapter.getItemCount() to detect the end of the list.
     */
    int lastVisibleItem ;
    /**
     * Blocks overlapping load-more requests while one is pending, and stays true once the last
     * page has arrived.
     */
    boolean isLoading ;
    LinearLayoutManager layoutManager;//布局管理器  

    @Override
    protected int getLayout() {
        return R.layout.activity_user_number_list;
    }

    /**
     * Always returns null.
     */
    @Override
    public <T> T request(int requestType) {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
        }
    }
    @Override
    protected void initEvent() {

        tv_app_title_title.setText("看铺次数明细");
        rl_app_title_return.setOnClickListener(this);

        // The presenter must exist before getData's delayed task or the refresh listener call it.
        mIUserNumberListAPresenter = new UserNumberListAPresenterImpl(this);

        // getData only posts its request, so the listeners below are installed before the first
        // answer can arrive.
        getData();
        initSwipeRefreshLayout();
    }
    /**
     * Shows the refresh spinner, then sends the first-page request 200 ms later. The spinner is
     * cleared when its answer arrives.
     */
    private void getData() {

        srl_activity_brand_list.setRefreshing(true);
        srl_activity_brand_list.postDelayed(new Runnable() {  //延时0.2秒
            @Override
            public void run() {
                    mIUserNumberListAPresenter.selectUserOperList(
                            pageSize,pageNum,Tool.getUserAddress(mContext).getCityId());
            }
        }, 200);
    }
    @Override
    public <T> void response(T response, int requestType) {
        switch (requestType) {
            case 1://首次加载或刷新
                JSONObject obj = JSONObject.parseObject((String) response) ;

                // The "data" field is parsed as an array and replaces listBeans wholesale,
                // dropping any earlier pages.
                listBeans = JSONArray.parseArray(obj.getString("data"),UserOperEntity.DataBean.class);

                // With no rows, the adapter is detached and the no-data placeholder is shown in
                // place of the list.
                if(listBeans.size()<=0){
                    if(srl_activity_brand_list!=null){
                        srl_activity_brand_list.setRefreshing(false);
                    }
                    rcv_activity_brand.setAdapter(null);
                    cl_app_no_data_all.setVisibility(View.VISIBLE);
                    tv_app_no_data_line1.setText("暂无数据");
                }else {
                    cl_app_no_data_all.setVisibility(View.GONE);
                    initDataViewBind(listBeans);
                }
                break ;
            case 2://加载更多
                JSONObject loaddata = JSONObject.parseObject((String) response);
                List<UserOperEntity.DataBean> listBeans2 = JSONArray.parseArray(loaddata.getString("data"), UserOperEntity.DataBean.class);
                // The new page is appended to listBeans.
                listBeans.addAll(listBeans2);
                // With pageSize 10, a page of 7 rows sets state 2 and leaves isLoading true, so no
                // further page is asked for; a full page of 10 sets state 0 and allows the next
                // scroll to load.
                if(listBeans2.size() < pageSize){
                    adapter.changeState(2);
                    isLoading = true;
                }else{
                    adapter.changeState(0);
                    isLoading = false;
                }
                break ;
            case 202:
                //跳转登录
                Toast.makeText(mContext, ""+response, Toast.LENGTH_SHORT).show();
                // The text is shown and the login screen is opened on top of this one; this
                // activity is not finished.
                startActivity(new Intent(this,LoginActivity.class));
                break ;
            case 102:
            case 1022:
                Toast.makeText(mContext, (String) response, Toast.LENGTH_SHORT).show();
                loadFailed();
                break ;
        }
    }

    /** A request failed: the spinner stops, and a next page that was loading can be asked for again. */
    private void loadFailed() {
        if (srl_activity_brand_list != null) {
            srl_activity_brand_list.setRefreshing(false);
        }
        // State 1 is set only by the scroll listener, after it has raised pageNum. So if page 3
        // fails, pageNum drops back to 2 and the next scroll to the end asks for page 3 again.
        if (adapter != null && adapter.getState() == 1) {
            pageNum--;
            isLoading = false;
            adapter.changeState(0);
        }
    }
    /**
     * Builds a new adapter and layout manager from the first page each time one arrives; the
     * footer state and isLoading follow that page's size, as in the load-more case.
     */
    private void initDataViewBind(List<UserOperEntity.DataBean> users) {
        //2、绑定适配器到RecyclerView  
        adapter = new RvUserOperListAdapter(this, users);//适配器
        if(users.size() < pageSize){
            adapter.changeState(2);
            isLoading = true;
        }else{
            adapter.changeState(0);
            isLoading = false;
        }
        adapter.notifyItemChanged(adapter.getItemCount());
        //设置布局管理器  
        layoutManager = new LinearLayoutManager(this);
        if (rcv_activity_brand != null) {
            rcv_activity_brand.setLayoutManager(layoutManager);
            //3、设置适配器  
            rcv_activity_brand.setAdapter(adapter);
        }
        if (srl_activity_brand_list != null) {
            srl_activity_brand_list.setRefreshing(false);
        }
    }
    //滚动更新数据的监听
    private void initSwipeRefreshLayout() {
        //6、实现加载更多监听器  
        rcv_activity_brand.addOnScrollListener(new RecyclerView.OnScrollListener() {//滚动监听  
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the final adapter position visible: with
                // getItemCount() of 11, lastVisibleItem must be 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount() &&
                        !isLoading) {
                    // isLoading is set at once so that idle events during the 300 ms delay cannot
                    // queue a second request.
                    isLoading = true;
                    adapter.changeState(1);
                    // pageNum is raised inside the delayed task, just before the request is sent.
                    new Handler().postDelayed(()->{
                        pageNum++;
                        mIUserNumberListAPresenter.loadSelectUserOperList(
                                pageSize,pageNum,Tool.getUserAddress(mContext).getCityId());
                    }, 300);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();//最后一次显示的item
            }
        });

        //2、实现手动刷新 下拉刷新
        srl_activity_brand_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  //刷新监听
            @Override
            public void onRefresh() {
                //1、更新列表内容
                pageNum = 1;
                mIUserNumberListAPresenter.selectUserOperList(
                        pageSize,pageNum,Tool.getUserAddress(mContext).getCityId());
            }
        });
    }
}
