/*
 * Shows the user's messages as a paged list with pull-to-refresh, load-on-scroll and a control
 * that marks all messages read. Requests go through the presenter with the city id of the stored
 * user address. Results come back through response, whose integer code picks the branch: a first
 * page replaces the list, a next page is appended, a status change reloads page 1, and errors
 * reset the loading state. pageNum, isLoading, listBeans and the adapter's state are shared
 * between the scroll listener, the refresh listener and response. initEvent must run before
 * initView, since initView calls the presenter that initEvent creates.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.RvMsgListAdapter;
import com.example.dc.zupubao.base.BaseFragment;
import com.example.dc.zupubao.model.entity.MsgEntity;
import com.example.dc.zupubao.model.entity.MsgTypeEntity;
import com.example.dc.zupubao.presenter.impl.MsgFPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IMsgFPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.activity.ShopDetailsActivity;
import com.example.dc.zupubao.view.activity.WebViewActivity;
import com.example.dc.zupubao.view.inter.IMsgFView;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment implements View.OnClickListener, IMsgFView {
    private Context context;

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;
    @BindView(R.id.rcv_activity_qz_info_list)
    RecyclerView rcv_activity_qz_info_list;
    RvMsgListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops.
     */
    int lastVisibleItem;
    /**
     * True while a next page is being fetched or when no more pages exist; while it is set, the
     * scroll listener asks for nothing.
     */
    boolean isLoading;
    @BindView(R.id.srl_fragment_order)
    SwipeRefreshLayout srl_fragment_order;

    private int pageSize = 10;
    /**
     * 1-based page index sent with each request. It is reset to 1 on every full reload and raised
     * by one for each next-page load.
     */
    private int pageNum = 1;

    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;
    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;

    /**
     * Backing list for the adapter. Item clicks index into it by position, so it must match the
     * adapter's rows.
     */
    List<MsgEntity.DataBean> listBeans = new ArrayList<>();
    private IMsgFPresenter mIMsgFPresenter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initEvent() {
        context = getContext();
        mIMsgFPresenter = new MsgFPresenterImpl(this);
    }

    @Override
    protected void initView() {
        tv_app_title_right_text.setOnClickListener(this);
        tv_app_title_title.setText("我的消息");
        // INVISIBLE rather than GONE keeps the return button's space, so the title bar layout does
        // not shift.
        rl_app_title_return.setVisibility(View.INVISIBLE);
        tv_app_title_right_text.setText("全部已读");

        initSwipeRefreshLayout();

        pageNum = 1;
        // Requests page 1 with no user check, unlike fetchData.
        mIMsgFPresenter.getMsgList(Tool.getUserAddress(context).getCityId(), pageSize, pageNum);
    }

    @Override
    protected void fetchData() {
        // Only asks for messages when a stored user exists, and reuses the current pageNum rather
        // than resetting it.
        if (Tool.getUser(context) != null) {
            mIMsgFPresenter.getMsgList(Tool.getUserAddress(context).getCityId(), pageSize, pageNum);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_app_title_right_text:
                // Passes "0" where an item tap passes a message id.
                mIMsgFPresenter.updateMsgStatus(Tool.getUserAddress(context).getCityId(), "0");
                break;
        }
    }

    @Override
    public <T> void response(T t, int anInt) {
        switch (anInt) {
            // First page or full reload: the parsed list replaces listBeans, and a new adapter is
            // built around it.
            case 1:
                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject((String) t);
                String data = jsonObject.getString("data");
                listBeans = JSONArray.parseArray(data, MsgEntity.DataBean.class);

                // An empty result shows the no-data view and disables the mark-all-read control,
                // since there is nothing to mark.
                if (listBeans.size() <= 0){
                    if (srl_fragment_order != null){
                        srl_fragment_order.setRefreshing(false);
                    }
                    cl_app_no_data_all.setVisibility(View.VISIBLE);
                    rcv_activity_qz_info_list.setVisibility(View.GONE);
                    tv_app_no_data_line1.setText("暂无消息~");
                    tv_app_title_right_text.setClickable(false);
                } else {
                    tv_app_title_right_text.setClickable(true);
                    cl_app_no_data_all.setVisibility(View.GONE);
                    rcv_activity_qz_info_list.setVisibility(View.VISIBLE);
                    initDataViewBind(listBeans);
                }
                break;
            // Next page: items are appended to listBeans. With pageSize 10, a page of 7 is the
            // last page, so state 2 is set and isLoading stays true to stop further loads. A full
            // page of 10 returns to state 0 and allows another load.
            case 2:
                com.alibaba.fastjson.JSONObject jsonObjectSx = JSONObject.parseObject((String) t);
                String dataSx = jsonObjectSx.getString("data");
                List<MsgEntity.DataBean> tempList = JSONArray.parseArray(dataSx, MsgEntity.DataBean.class);
                listBeans.addAll(tempList);
                if (tempList.size() < pageSize) {
                    adapter.changeState(2);
                    isLoading = true;
                } else {
                    adapter.changeState(0);
                    isLoading = false;
                }
                break;
            // Restarts from page 1 and requests the list again, as a pull-to-refresh does.
            case 3:
                pageNum = 1;
                mIMsgFPresenter.getMsgList(Tool.getUserAddress(context).getCityId(), pageSize, pageNum);
                break;
            // Shows the text carried in t and opens the login screen.
            case 202:
                Toast.makeText(mContext, ""+ t, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case 1022:
            case 102:
                Toast.makeText(mContext, (String) t, Toast.LENGTH_SHORT).show();
                // The spinner stops, and a next page that was loading can be asked for again.
                if (srl_fragment_order != null){
                    srl_fragment_order.setRefreshing(false);
                }
                if (adapter != null && adapter.getState() == 1){
                    // Undoes the increment made before the next-page request, so a retry asks for
                    // the same page.
                    pageNum--;
                    isLoading = false;
                    adapter.changeState(0);
                }
                break;
        }
    }


    /**
     * Builds a fresh adapter and layout manager for a first page and wires up the item click
     * handling.
     */
    private void initDataViewBind(final List<MsgEntity.DataBean> list) {
        adapter = new RvMsgListAdapter(mContext, list);
        // A first page shorter than pageSize is also the last one, so loading more is blocked from
        // the start.
        if (list.size() < pageSize) {
            adapter.changeState(2);
            isLoading = true;
        } else {
            adapter.changeState(0);
            isLoading = false;
        }

        adapter.notifyItemChanged(adapter.getItemCount());
        layoutManager = new LinearLayoutManager(mContext);
        // The bound views become null once the fragment's bindings are cleared, so each use here
        // is guarded.
        if (rcv_activity_qz_info_list != null){
            rcv_activity_qz_info_list.setLayoutManager(layoutManager);
            rcv_activity_qz_info_list.setAdapter(adapter);
        }

        if (srl_fragment_order != null){
            srl_fragment_order.setRefreshing(false);
        }

        if (adapter != null){
            // A tap greys the row and hides its type icon at once, then sends a read update with
            // the item's id. For type "0" it opens a screen chosen by createtype; other values
            // only mark the item read.
            adapter.setOnItemChrldListner(new RvMsgListAdapter.OnItemChrldListner() {
                @Override
                public void onCall(View view, int numPosition) {
                    view.findViewById(R.id.iv_item_msg_type).setVisibility(View.INVISIBLE);
                    TextView tv_item_msg_title = view.findViewById(R.id.tv_item_msg_title);
                    TextView tv_item_msg_content = view.findViewById(R.id.tv_item_msg_content);
                    tv_item_msg_title.setTextColor(getResources().getColor(R.color.color_cccccc));
                    tv_item_msg_content.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mIMsgFPresenter.updateMsgStatus(Tool.getUserAddress(context).getCityId(), listBeans.get(numPosition).getId());
                    if (listBeans.get(numPosition).getType().equals("0")){
                        if (listBeans.get(numPosition).getCreatetype().equals("1")){//商家消息
                            Intent intent = new Intent(context, ShopDetailsActivity.class);
                            intent.putExtra("shopId",listBeans.get(numPosition).getShopid());
                            startActivity(intent);
                        } else if (listBeans.get(numPosition).getCreatetype().equals("2")){//资讯消息
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("isShare",true);
                            intent.putExtra("isZx",true);
                            intent.putExtra("webTitle", listBeans.get(numPosition).getTitle());
                            // The shopid value serves as the page address for this kind of
                            // message.
                            intent.putExtra("baseUrl", listBeans.get(numPosition).getShopid());
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    private void initSwipeRefreshLayout() {
        rcv_activity_qz_info_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (!isLoading) {
                        // Set before the delayed request, so further scroll stops during the 300
                        // ms wait do not queue more loads.
                        isLoading = true;
                        adapter.changeState(1);
                        /**
                         * 延迟加载效果
                         */
                        new Handler().postDelayed(() -> {
                            // pageNum is raised inside the delayed task, so it only changes when
                            // the request is actually sent.
                            pageNum = pageNum+1;
                            mIMsgFPresenter.loadMsgList(Tool.getUserAddress(context).getCityId(),pageSize, pageNum);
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
                // A refresh always restarts at page 1; the reply arrives as code 1 and replaces
                // the whole list.
                pageNum = 1;
                mIMsgFPresenter.getMsgList(Tool.getUserAddress(context).getCityId(), pageSize, pageNum);
            }
        });
    }


    /**
     * The view hook through which values are pulled from this fragment; it supplies none.
     */
    @Override
    public <T> T request(int anInt) {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the stored message flag is "true" and a user exists. It then stores
        // "false", so one flag triggers one reload. Paging restarts at page 1, as on a refresh.
        if (isVisibleToUser) {
            if (Tool.getUserMsg(mContext) != null){
                if (Tool.getUserMsg(mContext).getType().equals("true")){
                    if (Tool.getUser(context) != null) {
                        pageNum = 1;
                        mIMsgFPresenter.getMsgList(Tool.getUserAddress(context).getCityId(), pageSize, pageNum);
                        Tool.saveMsg(mContext, new MsgTypeEntity("false"));
                    }
                }
            }
        }
    }
}
