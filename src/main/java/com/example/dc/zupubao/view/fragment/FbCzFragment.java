/*
 * Lists the user's published shop-rental posts for the current city in a paged, pull-to-refresh
 * RecyclerView and handles the actions offered on each item. Requests go through the presenter
 * built in initEvent, and results come back to response under a numeric code: code 1 replaces the
 * list and binds a new adapter, code 2 appends a page, code 3 reloads page 1 after a delete, and
 * the error codes show a toast and then either undo a pending page load or open login. pageNum,
 * isLoading and the adapter's state together decide whether scrolling may ask for another page. A
 * page shorter than pageSize stops paging. Item clicks reported by the adapter open details, the
 * membership web page, a call dialog using serviceTel, or the delete, failure-reason and
 * top-placement dialogs.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.RvZhrCzListAdapter;
import com.example.dc.zupubao.base.BaseFragment;
import com.example.dc.zupubao.model.entity.ZhrCzEntity;
import com.example.dc.zupubao.presenter.impl.FbZhrFPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IFbZhrFPresenter;
import com.example.dc.zupubao.util.TextColorHelper;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.activity.ShopDetailsActivity;
import com.example.dc.zupubao.view.activity.WebViewActivity;
import com.example.dc.zupubao.view.inter.IFbZhrFView;
import com.example.dc.zupubao.view.inter.IOrderAllFView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布商铺出租列表
 */
public class FbCzFragment extends BaseFragment implements IOrderAllFView, IFbZhrFView {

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

    /**
     * Sends every list, page and delete request; its answers arrive through response.
     */
    private IFbZhrFPresenter mIFbZhrFPresenter;
    private Context context;

    /**
     * Sent unchanged with every list request and with each delete.
     */
    private String type = "0";
    /**
     * pageSize is both the requested page size and the threshold that marks the last page. pageNum
     * is 1-based and goes back to 1 on pull-to-refresh and after a delete.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Overwritten by the serviceTel value of each code-1 response; it is the number shown and
     * dialed in the call dialog.
     */
    private String serviceTel = "4000-000-000";

    @Override
    public <T> T request(int what) {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initEvent() {
        // initView, fetchData and the listeners all use the context and presenter set here.
        context = this.getContext();
        mIFbZhrFPresenter = new FbZhrFPresenterImpl(this);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "publish_Shop_lease_lease_information_show", "发布_商铺出租_出租信息页面_展现");
        initSwipeRefreshLayout();
    }

    @Override
    protected void fetchData() {
        // The spinner shows at once, while the first-page request runs 200 ms later from the
        // layout's message queue.
        srl_fragment_order.setRefreshing(true);
        srl_fragment_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIFbZhrFPresenter.getZhrListData(Tool.getUserAddress(context).getCityId(), pageSize, pageNum, type);
            }
        }, 200);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public <T> void response(T data, int what) {
        // The cases are codes 1, 2, 3, 102, 202 and 1022; any other code is ignored.
        switch (what) {
            case 1:
                String jsonString1 = (String) data;
                this.serviceTel = JSONObject.parseObject(jsonString1).getString("serviceTel");
                // listBeans is replaced with a new list, and initDataViewBind hands that same
                // instance to the adapter and the click handler. Later appends in case 2 therefore
                // land in the adapter's data, and click positions index them too.
                listBeans = JSONArray.parseArray(JSONObject.parseObject(jsonString1).getString("publishList"), ZhrCzEntity.PublishListBean.class);
                // An empty first page stops the spinner, empties the list view and shows the
                // no-data panel.
                if (listBeans.size() <= 0) {
                    if (srl_fragment_order != null) {
                        srl_fragment_order.setRefreshing(false);
                    }
                    rcv_activity_qz_info_list.setAdapter(null);
                    cl_app_no_data_all.setVisibility(View.VISIBLE);
                    tv_app_no_data_line1.setText("暂无发布信息");
                    tv_app_no_data_line2.setVisibility(View.VISIBLE);
                    tv_app_no_data_line2.setText("快去发布一条试试吧～");
                } else {
                    cl_app_no_data_all.setVisibility(View.GONE);
                    initDataViewBind(listBeans);
                }
                break;
            case 2:
                // Appends a further page to the list already held by the adapter, then sets the
                // footer state and the paging gate.
                List<ZhrCzEntity.PublishListBean> listBean = JSONArray.parseArray(JSONObject.parseObject((String) data).getString("publishList"), ZhrCzEntity.PublishListBean.class);
                listBeans.addAll(listBean);
                // With pageSize 10, a page of 10 sets state 0 and reopens paging. A page of 4 sets
                // state 2 and leaves isLoading true, so no further page is asked for until a
                // refresh rebuilds the adapter.
                if (listBean.size() < pageSize) {
                    adapter.changeState(2);
                    isLoading = true;
                } else {
                    adapter.changeState(0);
                    isLoading = false;
                }
                break;
            case 3:
                // A delete has succeeded, so the list restarts from page 1, and the reply rebuilds
                // it through case 1.
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                pageNum = 1;
                mIFbZhrFPresenter.getZhrListData(Tool.getUserAddress(context).getCityId(), pageSize, pageNum, type);
                break;
            case 102:
                // Codes 102 and 1022 are handled alike: the message is shown, then any pending
                // page load is rolled back.
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
            case 202:
                // The string concatenation accepts data of any type before the login screen opens.
                Toast.makeText(mContext, data + "", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case 1022:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
        }
    }

    /** A request failed: the spinner stops, and a next page that was loading can be asked for again. */
    private void loadFailed() {
        if (srl_fragment_order != null) {
            srl_fragment_order.setRefreshing(false);
        }
        // State 1 is set only when a next-page load starts in the scroll listener. The decrement
        // undoes that listener's increment, so if page 2 fails, pageNum returns to 1 and the next
        // scroll to the end asks for page 2 again.
        if (adapter != null && adapter.getState() == 1) {
            pageNum--;
            isLoading = false;
            adapter.changeState(0);
        }
    }

    /**
     * Holds the loaded posts. Code-1 responses replace it and code-2 responses append to it.
     */
    List<ZhrCzEntity.PublishListBean> listBeans = new ArrayList<>();

    /*
    * 绑定适配器
    *
    * */
    private void initDataViewBind(List<ZhrCzEntity.PublishListBean> brandListBeanList) {
        // A new adapter is built for every non-empty first page, so a refresh discards the
        // previous adapter and its footer state.
        adapter = new RvZhrCzListAdapter(context, brandListBeanList);
        // Uses the same short-page rule as case 2: fewer than pageSize items on the first page
        // means paging never starts.
        if (brandListBeanList.size() < pageSize) {
            adapter.changeState(2);
            isLoading = true;
        } else {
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
        // The adapter reports each item action as a numeric code. position indexes
        // brandListBeanList, which is the same list that later pages are appended to.
        adapter.setOnItemChrldListner(new RvZhrCzListAdapter.OnItemChrldListner() {
            @Override
            public void onCall(View view, int position, int what) {
                Intent intent;
                switch (what) {
                    case 40://进入商铺详情
                        intent = new Intent(context, ShopDetailsActivity.class);
                        intent.putExtra("shopId", brandListBeanList.get(position).getId());
                        startActivity(intent);
                        break;
                    case 41://下架成功
                        MobclickAgent.onEvent(context, "my_my_publish_Shop_lease_Lower_frame_Success", "我的_我的发布_商铺出租_下架成功数");
                        // Codes 41, 42 and 111 all open the call dialog with the current
                        // serviceTel. Only 41 also records an analytics event.
                        showDialogCancel(2, serviceTel);
                        break;
                    case 42:
                        showDialogCancel(2, serviceTel);
                        break;
                    case 43://开通会员
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("isShare", false);
                        intent.putExtra("isVip", true);
                        intent.putExtra("fbtype", "cz");
                        intent.putExtra("webTitle", "开通会员");
                        // The membership page URL carries the city id of the stored user address.
                        // Code 11 opens the same page under another title.
                        intent.putExtra("baseUrl", "http://m.app-host.example/turnShopMember?cityId=" + Tool.getUserAddress(mContext).getCityId() + "&move=android");
                        startActivity(intent);
                        break;
                    case 430:
                        // Codes 430 and 110 both show the top-placement dialog for this item's
                        // area and period.
                        showDialogZd(brandListBeanList.get(position).getTopArea(), brandListBeanList.get(position).getTopDate());
                        break;
                    case 11://置顶
                        MobclickAgent.onEvent(context, "my_my_publish_Shop_lease_top_click", "我的_我的发布_商铺出租_置顶_点击");
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("isShare", false);
                        intent.putExtra("isVip", true);
                        intent.putExtra("fbtype", "cz");
                        intent.putExtra("webTitle", "转铺会员");
                        intent.putExtra("baseUrl", "http://m.app-host.example/turnShopMember?cityId=" + Tool.getUserAddress(mContext).getCityId() + "&move=android");
                        startActivity(intent);
                        break;
                    case 110:
                        showDialogZd(brandListBeanList.get(position).getTopArea(), brandListBeanList.get(position).getTopDate());
                        break;
                    case 111:
                        showDialogCancel(2, serviceTel);
                        break;
                    case 20://失败原因
                        showDialogCloseYes(brandListBeanList.get(position).getReason());
                        break;
                    case 21://删除
                        // Asks for confirmation first. The item's id becomes the str argument that
                        // delZhrShop receives.
                        showDialogCancel(1, brandListBeanList.get(position).getId());
                        break;
                }
            }
        });
    }

    /**
     * adapter and layoutManager are replaced on each bind. isLoading blocks a new page request
     * while it is true. lastVisibleItem is refreshed by onScrolled.
     */
    RvZhrCzListAdapter adapter;
    LinearLayoutManager layoutManager;
    boolean isLoading;
    int lastVisibleItem;

    // 滑动监听
    private void initSwipeRefreshLayout() {
        rcv_activity_qz_info_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling stops with the last adapter position visible: for
                // example, with 11 items lastVisibleItem must be 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1) == adapter.getItemCount()
                        && !isLoading) {
                    // Set before the delayed load is posted, so further idle events while the
                    // request is pending cannot start a second page load. It is cleared by a full
                    // page in case 2 or in initDataViewBind, or by a failed page load; a short page
                    // leaves it true, which stops paging.
                    isLoading = true;
                    adapter.changeState(1);
                    // pageNum is incremented inside the runnable, 300 ms after the footer switches
                    // to state 1, and loadFailed relies on that increment to roll it back.
                    new Handler().postDelayed(() -> {
                        pageNum = pageNum + 1;
                        mIFbZhrFPresenter.loadZhrListData(Tool.getUserAddress(context).getCityId(), pageSize, pageNum, type);
                    }, 300);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll step so that the idle check above compares against the
                // current last visible position.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        // 下拉刷新
        srl_fragment_order.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override

            public void onRefresh() {

                // Refresh restarts from page 1. The reply goes through case 1, which rebuilds the
                // adapter and stops the spinner.
                pageNum = 1;

                mIFbZhrFPresenter.getZhrListData(Tool.getUserAddress(context).getCityId(), pageSize, pageNum, type);

            }

        });
    }

    /**
     * Shows a two-button dialog. type 1 confirms a delete, with str as the item id. type 2 offers
     * a call, with str as the phone number.
     */
    public void showDialogCancel(int type, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_cancel, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_dialog_shop_details_title = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView tv_dialog_shop_details_msg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView tv_dialog_shop_details_cancel = view.findViewById(R.id.tv_dialog_shop_details_cancel);
        TextView tv_dialog_shop_details_commit = view.findViewById(R.id.tv_dialog_shop_details_commit);
        if (type == 1) {
            tv_dialog_shop_details_msg.setText("确定要删除吗？");
            tv_dialog_shop_details_cancel.setText("取消");
            tv_dialog_shop_details_commit.setText("确定");
            tv_dialog_shop_details_commit.setOnClickListener(v -> {
                dialog.dismiss();
                // The parameter type shadows the field, so this.type is needed to send the list
                // type rather than the dialog mode.
                mIFbZhrFPresenter.delZhrShop(this.type, str);
            });
            tv_dialog_shop_details_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else if (type == 2) {
            tv_dialog_shop_details_title.setText("如需修改信息，可拨打电话，联系业务人员帮您修改");
            // Shows the number in the color_64abff color. The commit button passes the same string
            // to the dialer.
            tv_dialog_shop_details_msg.setText(str);
            tv_dialog_shop_details_msg.setTextColor(context.getResources().getColor(R.color.color_64abff));
            tv_dialog_shop_details_cancel.setText("取消");
            tv_dialog_shop_details_commit.setText("拨打");
            tv_dialog_shop_details_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tv_dialog_shop_details_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        // Back and outside touches do not close the dialog, so only its own buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /*
    * 失败原因
    * */
    private void showDialogCloseYes(String str) {
        // The layout holds a one-button row and a two-button row; only the one-button "我知道了" row
        // is shown here, with the item's reason as the message.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        View view = View.inflate(mContext, R.layout.dialog_fb_close_yes, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_dialog_shop_details_title = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView tv_dialog_shop_details_msg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        LinearLayout ll_dialog_fb_close_yes_two = view.findViewById(R.id.ll_dialog_fb_close_yes_two);
        TextView tv_dialog_shop_details_cancel = view.findViewById(R.id.tv_dialog_shop_details_cancel);
        TextView tv_dialog_shop_details_commit = view.findViewById(R.id.tv_dialog_shop_details_commit);
        LinearLayout ll_dialog_fb_close_yes_one = view.findViewById(R.id.ll_dialog_fb_close_yes_one);
        TextView tv_dialog_shop_details_yes = view.findViewById(R.id.tv_dialog_shop_details_yes);
        tv_dialog_shop_details_title.setText("失败原因");
        tv_dialog_shop_details_msg.setText(str);
        ll_dialog_fb_close_yes_one.setVisibility(View.VISIBLE);
        ll_dialog_fb_close_yes_two.setVisibility(View.GONE);
        tv_dialog_shop_details_yes.setText("我知道了");
        tv_dialog_shop_details_yes.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /*
    * 置顶
    * */
    private void showDialogZd(String topArea, String topDate) {
        // Shows the item's top-placement area and period. The commit button closes the dialog and
        // opens the membership page.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        View view = View.inflate(mContext, R.layout.dialog_fb_zd, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_dialog_shop_details_title = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView tv_dialog_shop_details_msg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView tv_dialog_shop_details_msg2 = view.findViewById(R.id.tv_dialog_shop_details_msg2);
        LinearLayout ll_dialog_fb_close_yes_two = view.findViewById(R.id.ll_dialog_fb_close_yes_two);
        TextView tv_dialog_shop_details_cancel = view.findViewById(R.id.tv_dialog_shop_details_cancel);
        TextView tv_dialog_shop_details_commit = view.findViewById(R.id.tv_dialog_shop_details_commit);
        // The full line and the one-element array holding topArea go to
        // TextColorHelper.getTextSpan with the color_64abff color.
        String[] colorTexts = new String[1];
        colorTexts[0] = topArea;
        String text = "置顶区域：" + topArea;
        tv_dialog_shop_details_msg.setText(TextColorHelper.getTextSpan(context, context.getResources().getColor(R.color.color_64abff), text, colorTexts));

        tv_dialog_shop_details_msg2.setText("置顶时间：" + topDate);
        ll_dialog_fb_close_yes_two.setVisibility(View.VISIBLE);
        tv_dialog_shop_details_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_dialog_shop_details_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("isShare", false);
                intent.putExtra("isVip", true);
                intent.putExtra("fbtype", "cz");
                intent.putExtra("webTitle", "开通会员");
                intent.putExtra("baseUrl", "http://m.app-host.example/turnShopMember?cityId=" + Tool.getUserAddress(mContext).getCityId() + "&move=android");
                startActivity(intent);

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
