/*
 * Lists the user's shop collections page by page and lets them delete ticked entries. initEvent
 * wires the clicks, builds the presenter and asks for page 1. The presenter answers through
 * response: code 1 rebuilds the list or shows the empty view, code 2 appends a later page, and
 * code 3 resets paging and reloads page 1. The scroll and refresh listeners in
 * initSwipeRefreshLayout move pageNum and isLoading, which response and loadFailed then settle.
 * Edit mode and the ticked items are reached through static calls on RvShopListDelAdapter, so this
 * screen resets them when it is left and after each delete.
 */
package com.example.dc.zupubao.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.RvShopListDelAdapter;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.ShopCollectionsBean1;
import com.example.dc.zupubao.presenter.impl.MyCollectionAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IMyCollectionAPresenter;
import com.example.dc.zupubao.util.DialogUtil;
import com.example.dc.zupubao.view.inter.IMyCollectionAView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, IMyCollectionAView {

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.btn_activity_my_collection_del)
    Button btn_activity_my_collection_del;
    @BindView(R.id.srl_fragment_order)
    SwipeRefreshLayout srl_fragment_order;
    @BindView(R.id.rcv_activity_qz_info_list)
    RecyclerView rcv_activity_qz_info_list;
    @BindView(R.id.btn_app_no_data)
    Button btn_app_no_data;
    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;
    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;

    private IMyCollectionAPresenter mIMyCollectionAPresenter;
    RvShopListDelAdapter adapter;
    Dialog mDialog;

    LinearLayoutManager layoutManager;
    int lastVisibleItem;
    boolean isLoading;

    /**
     * Rows asked for per request. A page shorter than this marks the end of the list in both
     * initDataViewBind and response case 2.
     */
    private int pageSize = 10;
    /**
     * 1-based page to fetch. The scroll listener raises it before each next-page request,
     * loadFailed lowers it back, and swipe refresh and response case 3 reset it to 1.
     */
    private int pageNum = 1;


    /**
     * Current rows. Response case 1 replaces this list with the parsed first page and hands it to
     * a new adapter; case 2 appends to it.
     */
    List<ShopCollectionsBean1.ShopCollectionsBean> listBeans = new ArrayList<>();

    private Map<Integer,Boolean> mapIds = new HashMap<>();


    /**
     * True while the list is in normal mode and the title button reads 删除, false while delete mode
     * is on. The title click flips it, and an empty first page forces it back to true.
     */
    private boolean isDel = true;

    /**
     * Comma-joined ids of checked items, built afresh each time delete is pressed, so ids from an
     * earlier delete are not sent again.
     */
    String delId = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_app_title_return:
                // Leaving resets the adapter's class-level edit flag and selection list, so the
                // next opening of this screen does not start in delete mode with old ticks.
                delId = "";
                RvShopListDelAdapter.setEdit(false);
                RvShopListDelAdapter.getMapList().clear();
                finish();
                break;
            case R.id.tv_app_title_right_text:
                // With nothing listed there is nothing to edit, so only a toast is shown and the
                // mode stays as it is.
                if (listBeans.size() < 1) {
                    Toast.makeText(mContext, "暂无可以删除的数据~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isDel) {
                    // Swipe refresh is off during delete mode, so a reload cannot replace the list
                    // while items are being ticked; leaving the mode turns it back on.
                    srl_fragment_order.setEnabled(false);
                    RvShopListDelAdapter.setEdit(true);
                    adapter.notifyDataSetChanged();
                    btn_activity_my_collection_del.setVisibility(View.VISIBLE);
                    tv_app_title_right_text.setText("完成");
                    isDel = false;
                } else {
                    srl_fragment_order.setEnabled(true);
                    RvShopListDelAdapter.setEdit(false);
                    adapter.notifyDataSetChanged();
                    btn_activity_my_collection_del.setVisibility(View.GONE);
                    tv_app_title_right_text.setText("删除");
                    isDel = true;
                }
                break;
            case R.id.btn_activity_my_collection_del:
                delId = "";
                if(RvShopListDelAdapter.getMapList().size() > 0){
                    // Every value of every map in the adapter's selection list is appended with a
                    // trailing comma; the keys only appear in the log.
                    for(Map<Integer, Object> map: RvShopListDelAdapter.getMapList()){
                        for(Map.Entry<Integer, Object> entry : map.entrySet()) {
                            Log.e("UntieBankCardActivity", "key:"+entry.getKey()+"------value:"+entry.getValue());

                            delId+=entry.getValue()+",";

                        }
                    }
                    // Only a non-empty id string reaches the presenter. The selection is then
                    // cleared and the rows redrawn, so no box stays ticked.
                    if(delId.length() > 0){
                        // Drops the trailing comma: values 5 and 9 build "5,9," and "5,9" is sent.
                        delId = delId.substring(0,delId.length()-1);
                        mIMyCollectionAPresenter.deleteCollection(delId);
                        Log.e("UntieBankCardActivity", "拼接的Id：----》"+delId);
                        RvShopListDelAdapter.getMapList().clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                break;
            case R.id.btn_app_no_data:
                // Posts the integer 1 on the default EventBus for any subscriber, then closes this
                // screen.
                EventBus.getDefault().post(1);
                finish();
                break;
        }
    }

    @Override
    protected void initEvent() {
        rl_app_title_return.setOnClickListener(this);
        tv_app_title_right_text.setOnClickListener(this);
        btn_activity_my_collection_del.setOnClickListener(this);
        btn_app_no_data.setOnClickListener(this);

        tv_app_title_right_text.setText("删除");
        tv_app_title_title.setText("我的收藏");
        mIMyCollectionAPresenter = new MyCollectionAPresenterImpl(this);
        mDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");
        mIMyCollectionAPresenter.selectCollectionList(pageSize, pageNum);

        initSwipeRefreshLayout();
    }

    @Override
    public <T> void response(T data, int requestCode) {

        switch (requestCode) {
            case 1:
                JSONObject jsonObject = JSONObject.parseObject((String) data);
                // listBeans is replaced rather than appended to, so a refresh shows exactly the
                // new first page.
                listBeans = JSONArray.parseArray(jsonObject.getString("shopCollections"), ShopCollectionsBean1.ShopCollectionsBean.class);
                Log.e("pufragment", "------list-size:" + listBeans.size());
                // An empty first page leaves delete mode entirely: the edit flag goes off, the
                // title button reads 删除 again, the delete button is hidden and refresh is
                // re-enabled. The empty view with its 立即收藏 button is shown instead.
                if (listBeans.size() <= 0) {
                    if (srl_fragment_order != null) {
                        srl_fragment_order.setRefreshing(false);
                    }
                    RvShopListDelAdapter.setEdit(false);
                    cl_app_no_data_all.setVisibility(View.VISIBLE);
                    rcv_activity_qz_info_list.setVisibility(View.GONE);
                    tv_app_no_data_line1.setText("暂无数据~");
                    tv_app_title_right_text.setText("删除");
                    btn_activity_my_collection_del.setVisibility(View.GONE);
                    btn_app_no_data.setVisibility(View.VISIBLE);
                    btn_app_no_data.setText("立即收藏");
                    isDel = true;
                    srl_fragment_order.setEnabled(true);
                    if (mDialog != null) {
                        DialogUtil.closeDialog(mDialog);
                    }
                } else {
                    cl_app_no_data_all.setVisibility(View.GONE);
                    rcv_activity_qz_info_list.setVisibility(View.VISIBLE);
                    initDataViewBind(listBeans);
                }
                break;
            case 102:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
            case 202:
                Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;

            case 2:
                JSONObject jsonObject1 = JSONObject.parseObject((String) data);
                // A later page is appended to listBeans. Fewer than pageSize rows means there are
                // no more pages: 4 rows against 10 sets state 2 and keeps isLoading true, which
                // blocks further scroll requests.
                List<ShopCollectionsBean1.ShopCollectionsBean> list = JSONArray.parseArray(jsonObject1.getString("shopCollections"), ShopCollectionsBean1.ShopCollectionsBean.class);
                listBeans.addAll(list);
                if (list.size() < pageSize) {
                    adapter.changeState(2);
                    isLoading = true;
                } else {
                    adapter.changeState(0);
                    isLoading = false;
                }
                break;

            case 3:
                // Paging restarts at page 1 and delId is emptied before the reload. The edit flag
                // is set again, so the list stays in delete mode.
                pageNum = 1;
                delId = "";
                mIMyCollectionAPresenter.selectCollectionList(pageSize, pageNum);
                RvShopListDelAdapter.setEdit(true);
                break;
            case 1022:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
        }
    }

    /** A request failed: the dialog and spinner close, and a next page that was loading can be asked for again. */
    private void loadFailed() {
        DialogUtil.closeDialog(mDialog);
        if (srl_fragment_order != null) {
            srl_fragment_order.setRefreshing(false);
        }
        if (adapter != null && adapter.getState() == 1) {
            // State 1 is set only when the scroll listener starts a next-page load, so only that
            // case rolls back. A failed page 3 returns pageNum to 2, and the next scroll asks for
            // page 3 again.
            pageNum--;
            isLoading = false;
            adapter.changeState(0);
        }
    }

    /**
     * Builds a fresh adapter for a first page and attaches it with a new layout manager;
     * onScrolled reads layoutManager, so it is set here. A short page, such as 7 rows of 10, sets
     * end state 2 with isLoading true, while a full page allows the next load.
     */
    private void initDataViewBind(final List<ShopCollectionsBean1.ShopCollectionsBean> list) {

        adapter = new RvShopListDelAdapter(mContext, list);
        if (list.size() < pageSize) {
            adapter.changeState(2);
            isLoading = true;
        } else {
            adapter.changeState(0);
            isLoading = false;
        }
        adapter.notifyItemChanged(adapter.getItemCount());
        layoutManager = new LinearLayoutManager(mContext);
        if (rcv_activity_qz_info_list != null) {
            rcv_activity_qz_info_list.setLayoutManager(layoutManager);
            rcv_activity_qz_info_list.setAdapter(adapter);
        }
        // Closes the loading dialog and the refresh spinner, which ends either the first load or a
        // swipe refresh.
        if (mDialog != null) {
            DialogUtil.closeDialog(mDialog);
        }
        if (srl_fragment_order != null) {
            srl_fragment_order.setRefreshing(false);
        }
    }

    /**
     * Called once from initEvent. The scroll listener fetches later pages and the refresh listener
     * reloads page 1.
     */
    private void initSwipeRefreshLayout() {
        rcv_activity_qz_info_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // isLoading is set before the delayed request, so repeated idle events do not
                    // queue extra pages. A full page in case 2, initDataViewBind or a failed page clears it.
                    if (!isLoading) {
                        isLoading = true;
                        // State 1 marks a next page in flight; loadFailed checks for it to undo
                        // the page step.
                        adapter.changeState(1);
                        new Handler().postDelayed(() -> {
                            // pageNum rises only when the delayed request runs, for example from 1
                            // to 2 on the first scroll past page 1.
                            pageNum = pageNum + 1;
                            mIMyCollectionAPresenter.loadSelectCollection(pageSize, pageNum);
                        }, 300);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check can compare it with the item count:
                // with 11 items, position 10 counts as the end.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });

        srl_fragment_order.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 with the same request as the first load, so its answer
                // replaces the list.
                pageNum = 1;
                mapIds.clear();
                mIMyCollectionAPresenter.selectCollectionList(pageSize, pageNum);

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    public <T> T request(int requestCode) {
        return null;
    }
}
