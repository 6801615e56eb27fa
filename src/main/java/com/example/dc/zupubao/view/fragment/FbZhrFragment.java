/*
 * Shows the user's published shop-transfer entries for the current city as a paged list, with
 * pull-to-refresh, scroll-to-end loading and per-item actions. fetchData, the refresh listener and
 * the scroll listener ask the presenter for pages; the presenter answers through
 * response(response, what), where 1 is a first page, 2 a following page and 3 a finished delete.
 * pageNum, isLoading, listBeans and adapter are shared by the listeners and response(). Taps on
 * items go to a listener that opens details, the member web page, or dialogs for deleting, calling
 * the service number or reading a failure reason.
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

public class FbZhrFragment extends BaseFragment implements IOrderAllFView,IFbZhrFView {
    /**
     * Set in initEvent and used for intents, dialogs and the city lookup in every request.
     */
    private Context context;

    @BindView(R.id.rcv_activity_qz_info_list)
    RecyclerView rcv_activity_qz_info_list;
    @BindView(R.id.srl_fragment_order)
    SwipeRefreshLayout srl_fragment_order;
    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;
    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;
    @BindView(R.id.tv_app_no_data_line2)
    TextView tv_app_no_data_line2;
    /**
     * Rebuilt on every non-empty first page and stays null until the first one arrives.
     */
    RvZhrCzListAdapter adapter;
    private IFbZhrFPresenter mIFbZhrFPresenter;

    /**
     * Sent unchanged with every list and delete request; showDialogCancel has a parameter with the
     * same name, so it reads this one as this.type.
     */
    private String type = "1";
    /**
     * Replaced by the serviceTel field of each first-page response and shown in the call dialogs.
     */
    private String serviceTel = "400-000-0000";
    private int pageSize = 10;
    /**
     * 1-based page index. It is reset to 1 on refresh and after a delete, raised before each
     * load-more request, and lowered again by loadFailed when that request fails.
     */
    private int pageNum = 1;
    /**
     * Last visible adapter position, refreshed on every scroll and compared with the item count to
     * detect that the end of the list is showing.
     */
    int lastVisibleItem;
    /**
     * True both while a next page is pending and once a short page showed there is nothing more,
     * so in either case the scroll listener requests nothing.
     */
    boolean isLoading;
    /**
     * Becomes the list handed to the adapter on each first page, and case 2 appends later pages to
     * this same object.
     */
    List<ZhrCzEntity.PublishListBean> listBeans = new ArrayList<>();

    LinearLayoutManager layoutManager;

    @Override
    protected void initEvent() {
        context = getContext();
        // The presenter calls back into response() on this fragment.
        mIFbZhrFPresenter = new FbZhrFPresenterImpl(this);

    }

    @Override
    protected void initView() {
        // Records an analytics event each time the view is set up.
        MobclickAgent.onEvent(mContext, "publish_Shop_transfer_transfer_information_show", "发布_商铺转让_转让信息页面_展现");

        initSwipeRefreshLayout();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void fetchData() {
        // Shows the spinner at once and sends the first-page request 200 ms later through the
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
    public <T> void response(T response, int what) {
        // Each what code comes from the presenter: 1 and 2 carry the JSON string of a page, 3
        // means a delete succeeded, 202 asks for login, and 102 and 1022 carry an error message.
        switch (what) {
            case 1:
                String listStr = (String) response;
                // The same JSON string is parsed twice, once for serviceTel and once for the
                // publishList array.
                serviceTel = JSONObject.parseObject(listStr).getString("serviceTel");
                listBeans = JSONArray.parseArray(JSONObject.parseObject(listStr).getString("publishList"), ZhrCzEntity.PublishListBean.class);
                // With no entries, the list is cleared and the empty-state panel is shown with two
                // lines of text instead.
                if (listBeans.size() <= 0) {
                    if (srl_fragment_order != null) {
                        srl_fragment_order.setRefreshing(false);
                    }
                    // Removing the adapter drops the rows of an earlier page after a refresh that
                    // came back empty.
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
                // Appends the new page to listBeans, the list the adapter was built with.
                List<ZhrCzEntity.PublishListBean> listBeans2 = JSONArray.parseArray(JSONObject.parseObject((String) response).getString("publishList"), ZhrCzEntity.PublishListBean.class);
                listBeans.addAll(listBeans2);
                // With pageSize 10, a page of 4 sets state 2 and keeps isLoading true, so no
                // further load happens. A page of exactly 10 sets state 0 and allows one more
                // request, even if that request turns out empty.
                if (listBeans2.size() < pageSize) {
                    adapter.changeState(2);
                    isLoading = true;
                } else {
                    adapter.changeState(0);
                    isLoading = false;
                }
                break;
            case 3:
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                // A delete restarts paging by asking for page 1 again, and that answer arrives as
                // case 1, which rebuilds the adapter.
                pageNum = 1;
                mIFbZhrFPresenter.getZhrListData(Tool.getUserAddress(context).getCityId(), pageSize, pageNum, type);
                break;
            case 202:
                Toast.makeText(mContext, response + "", Toast.LENGTH_SHORT).show();
                // Opens the login screen after showing the message sent with the response.
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case 1022:
                Toast.makeText(mContext, (String) response, Toast.LENGTH_SHORT).show();
                // 1022 and 102 are handled the same way.
                loadFailed();
                break;
            case 102:
                Toast.makeText(mContext, (String) response, Toast.LENGTH_SHORT).show();
                loadFailed();
                break;
        }
    }

    /** A request failed: the spinner stops, and a next page that was loading can be asked for again. */
    private void loadFailed() {
        // Whatever request failed, the refresh spinner is stopped.
        if (srl_fragment_order != null) {
            srl_fragment_order.setRefreshing(false);
        }
        // State 1 is only set when a load-more starts, so only a failed next page is rolled back.
        // For example, pageNum 3 returns to 2 and the next scroll to the end asks for 3 again. A
        // failed first page leaves pageNum alone.
        if (adapter != null && adapter.getState() == 1) {
            pageNum--;
            isLoading = false;
            adapter.changeState(0);
        }
    }

    @Override
    public <T> T request(int what) {
        // The presenter gets nothing from this view through request().
        return null;
    }

    /**
     * Builds a new adapter and layout manager over the first page, then wires item taps. The
     * position in each callback indexes brandListBeanList.
     */
    private void initDataViewBind(final List<ZhrCzEntity.PublishListBean> brandListBeanList) {
        adapter = new RvZhrCzListAdapter(context, brandListBeanList);
        // Same rule as case 2 of response(): a short first page means no more pages are expected.
        if (brandListBeanList.size() < pageSize) {
            adapter.changeState(2);
            isLoading = true;
        } else {
            adapter.changeState(0);
            isLoading = false;
        }
        adapter.notifyItemChanged(adapter.getItemCount());
        layoutManager = new LinearLayoutManager(context);
        // The view fields can be null after ButterKnife unbinds, so the list and spinner are only
        // touched while bound.
        if (rcv_activity_qz_info_list != null) {
            rcv_activity_qz_info_list.setLayoutManager(layoutManager);
            rcv_activity_qz_info_list.setAdapter(adapter);
        }
        if (srl_fragment_order != null) {
            srl_fragment_order.setRefreshing(false);
        }
        adapter.setOnItemChrldListner(new RvZhrCzListAdapter.OnItemChrldListner() {
            @Override
            public void onCall(View view, int position, int flag) {
                Intent intent;
                // The flag identifies which control in the row was tapped.
                switch (flag) {
                    // Opens the shop details screen for the tapped entry's id.
                    case 40:
                        intent = new Intent(context, ShopDetailsActivity.class);
                        intent.putExtra("shopId", brandListBeanList.get(position).getId());
                        startActivity(intent);
                        break;
                    case 110://置顶区域与续费
                        // Flags 110 and 430 both show the entry's top area and top date.
                        showDialogZd(brandListBeanList.get(position).getTopArea(), brandListBeanList.get(position).getTopDate());
                        break;
                    case 430://特权会员发布 置顶区域与续费
                        showDialogZd(brandListBeanList.get(position).getTopArea(), brandListBeanList.get(position).getTopDate());
                        break;
                    case 41:
                        // Flags 41, 42 and 111 all offer to call serviceTel; only 41 also records
                        // an analytics event.
                        MobclickAgent.onEvent(context, "my_my_publish_Shop_transfer_Lower_frame_Success", "我的_我的发布_商铺转让_下架成功数");
                        showDialogCancel(2, serviceTel);
                        break;
                    case 42:
                        showDialogCancel(2, serviceTel);
                        break;
                    case 43://开通会员
                        // Flags 43 and 11 open the same member web page for the user's city; 11
                        // also records an analytics event.
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("isShare", false);
                        intent.putExtra("isVip", true);
                        intent.putExtra("webTitle", "转铺会员");
                        intent.putExtra("fbtype", "zhr");
                        intent.putExtra("baseUrl", "http://m.shopapp.example/turnShopMember?cityId=" + Tool.getUserAddress(mContext).getCityId() + "&move=android");
                        startActivity(intent);
                        break;
                    case 20://失败原因
                        // Shows the entry's reason text in a one-button dialog.
                        showDialogCloseYes(brandListBeanList.get(position).getReason());
                        break;
                    case 11://开通会员
                        MobclickAgent.onEvent(context, "my_my_publish_Shop_transfer_top_click", "我的_我的发布_商铺转让_置顶_点击");
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("isShare", false);
                        intent.putExtra("isVip", true);
                        intent.putExtra("fbtype", "zhr");
                        intent.putExtra("webTitle", "转铺会员");
                        intent.putExtra("baseUrl", "http://m.shopapp.example/turnShopMember?cityId=" + Tool.getUserAddress(mContext).getCityId() + "&move=android");
                        startActivity(intent);
                        break;
                    case 21://删除
                        // Type 1 makes the dialog ask to confirm deleting the entry, passing its
                        // id in the tel parameter.
                        showDialogCancel(1, brandListBeanList.get(position).getId());
                        break;
                    case 111:
                        showDialogCancel(2, serviceTel);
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
                // Loads the next page only when scrolling has stopped, the last position is
                // visible, and no load is pending or finished.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()
                        && !isLoading) {
                    // isLoading is set at once so that more idle events during the 300 ms delay
                    // cannot queue a second request.
                    isLoading = true;
                    adapter.changeState(1);
                    // pageNum is raised inside the delayed task, so the page number changes only
                    // when the request is actually sent.
                    new Handler().postDelayed(() -> {
                        pageNum += 1;
                        mIFbZhrFPresenter.loadZhrListData(Tool.getUserAddress(context).getCityId(), pageSize, pageNum, type);
                    }, 300);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date on every scroll, because onScrollStateChanged only reports the
                // state and not positions.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        srl_fragment_order.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, and its answer arrives as case 1, which replaces
                // listBeans and the adapter.
                pageNum = 1;
                mIFbZhrFPresenter.getZhrListData(Tool.getUserAddress(context).getCityId(), pageSize, pageNum, type);
            }
        });
    }

    // type 1: confirm deleting the shop whose id is given; 2: offer to dial the given number
    public void showDialogCancel(int type, String tel) {
        // Both modes share one layout. For type 1 the title keeps whatever text the layout
        // defines.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_cancel, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView dialog_title = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView dialog_msg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView dialog_cancel = view.findViewById(R.id.tv_dialog_shop_details_cancel);
        TextView dialog_commit = view.findViewById(R.id.tv_dialog_shop_details_commit);
        if (type == 1) {
            dialog_msg.setText("确定要删除吗？");
            dialog_cancel.setText("取消");
            dialog_commit.setText("确定");
            dialog_commit.setOnClickListener(v -> {
                dialog.dismiss();
                // this.type is the list type field, not the dialog mode; tel holds the shop id in
                // this mode. Success comes back as what 3.
                mIFbZhrFPresenter.delZhrShop(this.type, tel);
            });
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (type == 2) {
            dialog_title.setText("如需修改信息，可拨打电话，联系业务人员帮您修改");
            dialog_msg.setText(tel);
            dialog_msg.setTextColor(context.getResources().getColor(R.color.color_64abff));
            dialog_cancel.setText("取消");
            dialog_commit.setText("拨打");
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
        }

        // Not cancelable, so back presses and outside taps are ignored and only the buttons close
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }

    //失败原因
    private void showDialogCloseYes(String msg) {
        // Reuses the close-confirmation layout, showing its one-button row and hiding the
        // two-button row.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        View view = View.inflate(mContext, R.layout.dialog_fb_close_yes, null);
        builder.setView(view);
        final AlertDialog dialog1 = builder.create();
        TextView dialog_title = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView dialog_msg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        LinearLayout ll_dialog_fb_close_yes_two = view.findViewById(R.id.ll_dialog_fb_close_yes_two);
        TextView dialog_cancel = view.findViewById(R.id.tv_dialog_shop_details_cancel);
        TextView dialog_commit = view.findViewById(R.id.tv_dialog_shop_details_commit);
        LinearLayout ll_dialog_fb_close_yes_one = view.findViewById(R.id.ll_dialog_fb_close_yes_one);
        TextView dialog_yes = view.findViewById(R.id.tv_dialog_shop_details_yes);
        dialog_title.setText("失败原因");
        dialog_msg.setText(msg);
        ll_dialog_fb_close_yes_one.setVisibility(View.VISIBLE);
        ll_dialog_fb_close_yes_two.setVisibility(View.GONE);
        dialog_yes.setText("我知道了");
        dialog_yes.setOnClickListener(v -> dialog1.dismiss());
        dialog1.setCancelable(false);
        dialog1.show();
    }

    //置顶提示
    private void showDialogZd(String topArea, String topDate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        View view = View.inflate(mContext, R.layout.dialog_fb_zd, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView dialog_title = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView dialog_msg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView dialog_msg2 = view.findViewById(R.id.tv_dialog_shop_details_msg2);
        LinearLayout ll_dialog_fb_close_yes_two = view.findViewById(R.id.ll_dialog_fb_close_yes_two);
        TextView dialog_cancel = view.findViewById(R.id.tv_dialog_shop_details_cancel);
        TextView dialog_commit = view.findViewById(R.id.tv_dialog_shop_details_commit);
        // topArea is passed as the part of str to be coloured with color_64abff, so the label
        // prefix keeps its normal colour.
        String[] colorTexts = {topArea};
        String str = "置顶区域：" + topArea;
        dialog_msg.setText(TextColorHelper.getTextSpan(context, context.getResources().getColor(R.color.color_64abff), str, colorTexts));
        dialog_msg2.setText("置顶时间：" + topDate);
        // Shows the cancel/confirm row; confirm closes the dialog and opens the member web page
        // for the user's city.
        ll_dialog_fb_close_yes_two.setVisibility(View.VISIBLE);
        dialog_cancel.setOnClickListener(v -> dialog.dismiss());
        dialog_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("isShare", false);
                intent.putExtra("isVip", true);
                intent.putExtra("webTitle", "开通会员");
                intent.putExtra("fbtype", "zhr");
                intent.putExtra("baseUrl", "http://m.shopapp.example/turnShopMember?cityId=" + Tool.getUserAddress(mContext).getCityId() + "&move=android");
                startActivity(intent);

            }
        });
        // Only the two buttons can close this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

}
