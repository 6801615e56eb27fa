/*
 * Lists the user's rent-seeking posts (type "2") in a pull-to-refresh, endlessly scrolling list,
 * with delete and service-call actions per item. fetchData and pull-to-refresh ask the presenter
 * for page 1, and scrolling to the last item asks for the next page; the presenter replies through
 * response(), where code 1 rebuilds the list, code 2 appends a page and code 3 reports a delete
 * and reloads page 1. pageNum, isLoading and the adapter's state are shared by the scroll
 * listener, response() and loadFailed, and must move together: isLoading blocks a new page request
 * until the last one ends. Item buttons open a confirm dialog that either deletes through the
 * presenter or starts the phone dialer.
 */
package com.example.dc.zupubao.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.example.dc.zupubao.adapter.RvQzListAdapter;
import com.example.dc.zupubao.base.BaseFragment;
import com.example.dc.zupubao.model.entity.FbQzEntity;
import com.example.dc.zupubao.presenter.impl.FbZhrFPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IFbZhrFPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.activity.WebViewActivity;
import com.example.dc.zupubao.view.inter.IFbZhrFView;
import com.example.dc.zupubao.view.inter.IOrderAllFView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FbQzFragment extends BaseFragment implements IOrderAllFView, IFbZhrFView {

    private IFbZhrFPresenter mIFbZhrFPresenter;
    @BindView(R.id.srl_fragment_order)
    SwipeRefreshLayout srl_fragment_order;
    /**
     * True while a next-page request is running or after the last page arrived; the scroll
     * listener only starts a load when it is false.
     */
    boolean isLoading;
    private Context context;
    @BindView(R.id.rcv_activity_qz_info_list)
    RecyclerView rcv_activity_qz_info_list;
    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;
    @BindView(R.id.tv_app_no_data_line2)
    TextView tv_app_no_data_line2;
    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;
    /**
     * Type code sent with every list and delete call to the presenter.
     */
    private String type="2";
    RvQzListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Last visible adapter position, refreshed on every scroll so the idle check can tell when the
     * list end is showing.
     */
    int lastVisibleItem;
    private int pageSize=10;
    /**
     * 1-based page number; set back to 1 by refresh and after a delete, raised by one for each
     * scroll load, and lowered again by loadFailed.
     */
    private int pageNum=1;
    /**
     * Default number shown in the service-call dialog until a page-1 response replaces it with the
     * server's serviceTel field.
     */
    private String serviceTel = "4000-123-456";

    /**
     * The list shown on screen; page 1 replaces it and each next page is added to its end.
     */
    List<FbQzEntity.PublishListBean> listBeans = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initEvent() {
        context = getContext();
        mIFbZhrFPresenter = new FbZhrFPresenterImpl(this);
    }

    @Override
    protected void initView() {
        initSwipeRefreshLayout();
    }


    @Override
    protected void fetchData() {
        // The spinner is turned on at once and the request is sent 200 ms later from the refresh
        // layout's message queue.
        srl_fragment_order.setRefreshing(true);
        srl_fragment_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIFbZhrFPresenter.getZhrListData(Tool.getUserAddress(context).getCityId(),pageSize,pageNum,type);
            }
        }, 200);

    }


    @SuppressLint("ResourceAsColor")
    @Override
    public <T> void response(T t, int responseId) {
        switch (responseId){
            case 1:
                // Code 1 is a full page-1 result: the service number and the publishList array are
                // both parsed from the same JSON string, and the whole list is replaced.
                serviceTel = JSONObject.parseObject((String) t).getString("serviceTel");
                listBeans=JSONArray.parseArray(JSONObject.parseObject((String) t).getString("publishList"), FbQzEntity.PublishListBean.class);
                if(listBeans.size()>0){
                    cl_app_no_data_all.setVisibility(View.GONE);
                    initDataViewBind(listBeans);
                }else {
                    if (srl_fragment_order!=null){
                        srl_fragment_order.setRefreshing(false);
                    }
                    // With an empty result the adapter is removed and the empty-state panel shown,
                    // so old items don't stay on screen.
                    rcv_activity_qz_info_list.setAdapter(null);
                    cl_app_no_data_all.setVisibility(View.VISIBLE);
                    tv_app_no_data_line1.setText("暂无发布信息");
                    tv_app_no_data_line2.setVisibility(View.VISIBLE);
                    tv_app_no_data_line2.setText("快去发布一条试试吧～");
                }
                break;
            case 2:
                // Code 2 is a next page: its items are added to listBeans, and a page shorter than
                // pageSize means the server has no more. Example: with pageSize 10, a page of 7
                // sets state 2 and isLoading true, which stops further scroll loads; a full page
                // of 10 sets state 0 and allows the next one.
                List<FbQzEntity.PublishListBean> listBeansDown=JSONArray.parseArray(JSONObject.parseObject((String) t).getString("publishList"), FbQzEntity.PublishListBean.class);
                listBeans.addAll(listBeansDown);
                if(listBeansDown.size()<pageSize){
                    adapter.changeState(2);
                    isLoading=true;
                }else{
                    adapter.changeState(0);
                    isLoading=false;
                }
                break;
            case 3:
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                // After a delete the list restarts from page 1, and its code-1 reply rebuilds the
                // adapter without the removed item.
                pageNum=1;
                mIFbZhrFPresenter.getZhrListData(Tool.getUserAddress(context).getCityId(),pageSize,pageNum,type);
                break;



            // Codes 102 and 1022 are failures with a message string; loadFailed rolls back any
            // next-page load in progress.
            case 102:
                Toast.makeText(mContext, (String) t, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
            // Code 202 shows the message and opens the login screen without stopping the spinner.
            case 202:
                Toast.makeText(mContext, t+"", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(context,LoginActivity.class));
                break;
            case 1022:
                Toast.makeText(mContext, (String) t, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
        }
    }

    /** A request failed: the spinner stops, and a next page that was loading can be asked for again. */
    private void loadFailed(){
        if (srl_fragment_order!=null){
            srl_fragment_order.setRefreshing(false);
        }
        // State 1 is only set when a next-page load starts, so only then is the page number
        // undone. Example: loading page 3 fails, pageNum goes back to 2, and the next scroll to
        // the end asks for page 3 again.
        if (adapter!=null && adapter.getState()==1){
            pageNum--;
            isLoading=false;
            adapter.changeState(0);
        }
    }

    @Override
    public <T> T request(int requestId) {
        return null;
    }

    /**
     * Builds a new adapter for a fresh page-1 list and sets the same end-of-data rule as a next
     * page: fewer than pageSize items means no more pages.
     */
    private void initDataViewBind(final List<FbQzEntity.PublishListBean> brandListBeanList){
        adapter =new RvQzListAdapter(context,brandListBeanList);
        if(brandListBeanList.size()<pageSize){
            adapter.changeState(2);
            isLoading=true;
        }else{
            adapter.changeState(0);
            isLoading=false;
        }

        adapter.notifyItemChanged(adapter.getItemCount());
        layoutManager=new LinearLayoutManager(context);
        // The RecyclerView and refresh layout are null-checked because this can run from a
        // response that arrives after the views were unbound.
        if (rcv_activity_qz_info_list!=null){
            rcv_activity_qz_info_list.setLayoutManager(layoutManager);
            rcv_activity_qz_info_list.setAdapter(adapter);
        }
        if (srl_fragment_order!=null){
            srl_fragment_order.setRefreshing(false);
        }

        // The adapter reports an item button as a mode number: 0 calls the service number, 1 asks
        // to delete that item by id, 2 opens the membership web page with fbtype "qz".
        adapter.setOnItemChrldListner(new RvQzListAdapter.OnItemChrldListner() {
            @Override
            public void onCall(View view, int position, int mode) {
                switch (mode){
                    case 0://客服电话
                        showDialogCancel(2,serviceTel);
                        break;
                    case 1://删除
                        // position indexes the list passed in here, which is the same list object
                        // that later pages are added to, so later items resolve too.
                        showDialogCancel(1,brandListBeanList.get(position).getId());
                        break;
                    case 2://立即开通
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("isShare",false);
                        intent.putExtra("isVip",true);
                        intent.putExtra("fbtype","qz");
                        intent.putExtra("webTitle","开通会员");
                        intent.putExtra("baseUrl", "http://m.shoprent.example/buymemberH5"
                                +"?android=1"
                                +"&iphone="+ Tool.getUser(context).getPhone()
                                +"&cityId="+ Tool.getUserAddress(context).getCityId()
                                +"&move=android");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void initSwipeRefreshLayout() {
        rcv_activity_qz_info_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load starts only when scrolling stops with the last item showing. Example:
                // with 10 items, lastVisibleItem 9 gives 9 + 1 == 10 and triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {

                    if (!isLoading) {
                        // isLoading is set before the delay so further idle events during the 300
                        // ms wait can't start a second load.
                        isLoading=true;

                        adapter.changeState(1);

                        new Handler().postDelayed(() -> {
                            // pageNum is raised inside the delayed task, so it only changes once
                            // the request is actually about to be sent.
                            pageNum=pageNum+1;
                            mIFbZhrFPresenter.loadZhrListData(Tool.getUserAddress(context).getCityId(),pageSize,pageNum,type);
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
                // Refresh resets paging and asks for page 1; its code-1 reply rebuilds the adapter
                // and clears the end-of-data state.
                pageNum=1;

                mIFbZhrFPresenter.getZhrListData(Tool.getUserAddress(context).getCityId(),pageSize,pageNum,type);

            }
        });
    }








    /**
     * Shows one dialog for two uses: mode 1 confirms deleting the item whose id is passed in
     * shopId, any other mode shows shopId as a phone number and offers to dial it.
     */
    public void showDialogCancel(final int mode, final String shopId){

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_cancel,null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView tv_dialog_msg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView tv_dialog_cancel = view.findViewById(R.id.tv_dialog_shop_details_cancel);
        TextView tv_dialog_commit = view.findViewById(R.id.tv_dialog_shop_details_commit);

        if(mode==1){
            tv_dialog_msg.setText("确定要删除吗？");
            tv_dialog_cancel.setText("取消");
            tv_dialog_commit.setText("确定");

            tv_dialog_commit.setOnClickListener((view1 -> {
                MobclickAgent.onEvent(context,"my_my_publish_Shop_renting_delete_Success","我的_我的发布_商铺求租_删除成功数");
                dialog.dismiss();
                // The dialog closes before the delete request; success comes back as response code
                // 3, which reloads the list.
                mIFbZhrFPresenter.delZhrShop(type,shopId);
            }));

            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else {
            tv_dialog_title.setText("如需修改信息，可拨打电话，联系业务人员帮您修改");
            tv_dialog_msg.setText(shopId);
            tv_dialog_msg.setTextColor(context.getResources().getColor(R.color.color_64abff));
            tv_dialog_cancel.setText("取消");
            tv_dialog_commit.setText("拨打");

            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv_dialog_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but
                    // does not place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+shopId));
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        // Not cancelable, so the dialog only closes through its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

}
