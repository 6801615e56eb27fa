/*
 * Shows the shop listing for the user's current city as a paged list with four drop-down filter
 * tabs, a search bar, a city picker, pull-to-refresh and load-more. Each request goes through the
 * presenter with the same nine arguments: city id, page size, page number, the five filter ids and
 * the search text. The fields holding those values are shared state that menu taps, EventBus
 * events, refresh and scrolling change just before they send a request. Results come back through
 * response() keyed by an int flag. Page-one results rebuild the adapter, and load-more results
 * append to the same list.
 */
package com.example.dc.zupubao.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.utils.SharePreUtil;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.DownMenuAreasOneAdapter;
import com.example.dc.zupubao.adapter.DownMenuAreasTwoAdapter;
import com.example.dc.zupubao.adapter.DownMenuMjAdapter;
import com.example.dc.zupubao.adapter.DownMenuYtOneAdapter;
import com.example.dc.zupubao.adapter.DownMenuYtTwoAdapter;
import com.example.dc.zupubao.adapter.DownMenuYzjAdapter;
import com.example.dc.zupubao.adapter.DownMenuZrfAdapter;
import com.example.dc.zupubao.adapter.RvShopListAdapter;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.base.BaseFragment;
import com.example.dc.zupubao.model.entity.MsgTypeEntity;
import com.example.dc.zupubao.model.entity.PuEveEntity;
import com.example.dc.zupubao.model.entity.SearchConditonEntity;
import com.example.dc.zupubao.model.entity.ShopListEntity;
import com.example.dc.zupubao.model.entity.WebUrl;
import com.example.dc.zupubao.presenter.impl.PuFPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IPuFPresenter;
import com.example.dc.zupubao.rmui.AppManagers;
import com.example.dc.zupubao.rmui.TagMsg;
import com.example.dc.zupubao.util.DialogUtil;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.activity.SearchShopActivity;
import com.example.dc.zupubao.view.activity.SelectCityListActivity;
import com.example.dc.zupubao.view.activity.ShopDetailsActivity;
import com.example.dc.zupubao.view.diy.dropdownmenu.DropDownMenu;
import com.example.dc.zupubao.view.inter.IPuFView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IPuFView so the presenter can deliver results through response(). It also implements
 * View.OnClickListener, which handles the four header views wired in initView.
 */
public class PuFragment extends BaseFragment implements IPuFView, View.OnClickListener {

    /**
     * Tab titles for area, business type, size and price. initDownMenuView hands them to the
     * drop-down menu together with popupViews, which it fills in the same order, so a new tab
     * needs an entry in both.
     */
    private String headers[] = {"区域", "业态", "面积", "价格"};
    /**
     * Filled once by initDownMenuView with the four popup contents. A second call would append
     * four more views.
     */
    private List<View> popupViews = new ArrayList<>();

    /**
     * Adapters for the area tab's first and second levels. areasChildBean holds the child list of
     * the first-level area tapped last, and the nested second-level listener reads from it.
     */
    DownMenuAreasOneAdapter oneAdapter;
    DownMenuAreasTwoAdapter twoAdapter;
    List<SearchConditonEntity.AreasBean.ChildListBeanX> areasChildBean;

    /**
     * Same two-level arrangement as the area tab, for the business-type tab. ytChildBean is the
     * child list of the business type tapped last.
     */
    DownMenuYtOneAdapter ytOneAdapter;
    DownMenuYtTwoAdapter ytTwoAdapter;
    List<SearchConditonEntity.ShopBusinessTypesBean.ChildListBean> ytChildBean;

    DownMenuMjAdapter mjAdapter;

    /**
     * Both price adapters sit in the fourth tab, one for monthly rent and one for transfer fee.
     */
    DownMenuYzjAdapter yzjAdapter;
    DownMenuZrfAdapter zrfAdapter;

    /**
     * Popup contents for the four tabs. The first three inflate the same two-list layout, and the
     * third hides its second list.
     */
    View constellationView1;
    View constellationView2;
    View constellationView3;
    View constellationView4;

    ListView lv_qy_1;
    ListView lv_qy_2;

    ListView lv_yt_1;
    ListView lv_yt_2;

    ListView lv_mj_1;

    /**
     * The price tab shows one list at a time, and tv_yzj and tv_zrf are the labels that switch
     * between lv_yzj and lv_zrf.
     */
    ListView lv_yzj;
    ListView lv_zrf;
    TextView tv_yzj;
    TextView tv_zrf;

    /**
     * 区域id（服务端需要）
     */
    private String businessCircleId = "";
    /**
     * 业态id（服务端需要）
     */
    private String businessTypeId = "";
    /**
     * 面积id（服务端需要）
     */
    private String areaId = "";
    /**
     * 月租金（服务端需要）
     */
    private String monthlyId = "";
    /**
     * 转让费（服务端需要）
     */
    private String transfeeId = "";

    /**
     * 搜索内容
     */
    private String search = "";

    /**
     * 每页请求数据条数
     */
    private int pageSize = 10;
    /**
     * 当前页数
     */
    private int pageNum = 1;
    /**
     * Created in initEvent. fetchData and every listener call it, so initEvent must have run
     * before any of them.
     */
    private IPuFPresenter mIPuFPresenter;
    /**
     * Replaced by each page-one response and passed to the new adapter. Load-more appends to this
     * same list object.
     */
    List<ShopListEntity.ListBean> listBeans = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Blocks a second load-more while one is in flight. It also stays true after a short page, so
     * scrolling to the end stops requesting once the last page has arrived.
     */
    boolean isLoading;
    /**
     * Updated on every scroll, so the idle check compares against the latest position.
     */
    int lastVisibleItem;
    RvShopListAdapter adapter;

    /**
     * 标准筛选数据
     */
    SearchConditonEntity searchConditonEntity;

    /**
     * Loading dialogs. mDialog is opened by fetchData and by each filter pick, mDialog2 by
     * fetchData and the clear button, and mDialog3 by a search event. Response case 1 and the
     * error cases close them.
     */
    Dialog mDialog;
    Dialog mDialog2;
    Dialog mDialog3;

    /**
     * Set by smoothMoveToPosition when the target lies past the last visible row.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * Shop ids the user has opened, passed to the adapter after each tap. initEvent and
     * pull-to-refresh clear it.
     */
    private Map<Integer, Boolean> mapIds = new HashMap<>();
    /**
     * Chooses which presenter call a type-1 event makes. Response case 1 sets it to false.
     */
    private boolean isFirst = false;
    @BindView(R.id.srl_fragment_order)
    SwipeRefreshLayout srl_fragment_order;
    @BindView(R.id.rcv_activity_qz_info_list)
    RecyclerView rcv_activity_qz_info_list;

    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;

    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;

    @BindView(R.id.tv_fragment_home_search_city)
    TextView tv_fragment_home_search_city;

    @BindView(R.id.tv_fragment_home_search_text)
    TextView tv_fragment_home_search_text;

    @BindView(R.id.rl_activity_search_shop_clear_et)
    RelativeLayout rl_activity_search_shop_clear_et;

    @BindView(R.id.rl_fragment_pu_return_top)
    RelativeLayout rl_fragment_pu_return_top;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    @Override
    protected int getLayout() {
        return R.layout.fragment_pu;
    }

    /**
     * Creates the presenter and subscribes to EventBus, then requests page one with the current
     * filter fields.
     */
    @Override
    protected void initEvent() {
        mIPuFPresenter = new PuFPresenterImpl(this);

        // Lets onEvent receive PuEveEntity posts. onDestroy unregisters.
        EventBus.getDefault().register(this);

        pageNum = 1;
        mapIds.clear();
        mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
    }

    /**
     * Runs on the main thread because it updates views. Type 1 carries new search text and clears
     * all five filters. Type 2 resets everything for the city now stored, and reloads both the
     * list and the filter conditions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PuEveEntity entity) {
        if (entity.getType() == 1) {
            // Closed by initDataViewBind, by the empty branch of response case 1, or by the error
            // cases.
            mDialog3 = DialogUtil.createLoadingDialog(mContext, "加载中...");

            search = entity.getSearch();
            tv_fragment_home_search_text.setText(search);
            rl_activity_search_shop_clear_et.setVisibility(View.VISIBLE);
            businessCircleId = "";
            businessTypeId = "";
            areaId = "";
            monthlyId = "";
            transfeeId = "";
            pageNum = 1;
            Log.e("pufragment", "------size:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);

            // While isFirst is false, the event calls getAllShopList with page size 3 and an empty
            // search instead of getShopList with the search text. The search text is still stored
            // in the field for later requests.
            if (!isFirst) {
                mIPuFPresenter.getAllShopList(Tool.getUserAddress(mContext).getCityId(), 3, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, "");
            } else {
                mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
            }

        }

        if (entity.getType() == 2) {
            tv_fragment_home_search_city.setText(Tool.getUserAddress(mContext).getCityName());
            tv_fragment_home_search_text.setText("区域/商圈/业态/商铺编号");
            businessCircleId = "";
            businessTypeId = "";
            areaId = "";
            monthlyId = "";
            transfeeId = "";
            pageNum = 1;
            search = "";
            Log.e("pufragment", "------size:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);
            mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
            // Filter conditions are requested per city id, so a city change needs them fetched
            // again to rebuild the menus.
            mIPuFPresenter.getSearchConditon(Tool.getUserAddress(mContext).getCityId());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Points the four header views at onClick, then builds the empty filter popups and the list
     * listeners. The popups get their data only when response case 333 arrives.
     */
    @Override
    protected void initView() {
        tv_fragment_home_search_text.setOnClickListener(this::onClick);
        tv_fragment_home_search_city.setOnClickListener(this::onClick);
        rl_activity_search_shop_clear_et.setOnClickListener(this::onClick);
        rl_fragment_pu_return_top.setOnClickListener(this::onClick);
        initDownMenuView();
        initSwipeRefreshLayout();

    }

    /**
     * Installs the load-more scroll listener and the pull-to-refresh listener. Both send the
     * current filter fields and search text.
     */
    private void initSwipeRefreshLayout() {
        /**
         * 上拉列表处理
         */
        rcv_activity_qz_info_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires only when scrolling stops with the last adapter position visible. For
                // example, with getItemCount() of 11 and lastVisibleItem of 10, 10 + 1 == 11
                // triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // The guard stops a second request while one is in flight, and also after a
                    // short page has marked the end.
                    if (!isLoading) {
                        isLoading = true;
                        // 上拉加载更多

                        adapter.changeState(1);
                        // State 1, set just before, is what the error cases check to roll back the
                        // page. After a 100 ms delay pageNum is bumped and loadShopList asks for
                        // that page. Response case 2 is the branch that appends a page.
                        new Handler().postDelayed(() -> {
                            pageNum = pageNum + 1;
                            Log.e("pufragment", "------size:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);
                            mIPuFPresenter.loadShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
                        }, 100);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // layoutManager is replaced on each page-one load, and reading the field here
                // always uses the current one.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        /**
         * 下拉刷新列表处理
         */
        srl_fragment_order.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Restarts at page one with the current filters and search. The spinner stops in
            // initDataViewBind, in the empty branch of response case 1, or in the error cases.
            @Override
            public void onRefresh() {
                pageNum = 1;
                mapIds.clear();
                mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
            }
        });

    }

    /**
     * Inflates the four popup views with no parent and keeps references to their lists and labels.
     * The first-level and second-level lists share view ids across the three pop_arease copies.
     */
    private void initDownMenuView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        constellationView1 = inflater.inflate(R.layout.pop_arease, null, false);
        lv_qy_1 = constellationView1.findViewById(R.id.lv_item_double_list_1);
        lv_qy_2 = constellationView1.findViewById(R.id.lv_item_double_list_2);

        constellationView2 = inflater.inflate(R.layout.pop_arease, null, false);
        lv_yt_1 = constellationView2.findViewById(R.id.lv_item_double_list_1);
        lv_yt_2 = constellationView2.findViewById(R.id.lv_item_double_list_2);

        constellationView3 = inflater.inflate(R.layout.pop_arease, null, false);

        lv_mj_1 = constellationView3.findViewById(R.id.lv_item_double_list_1);

        // The size tab needs a single list, so the layout's second list is hidden.
        View lv_mj_2 = constellationView3.findViewById(R.id.lv_item_double_list_2);
        lv_mj_2.setVisibility(View.GONE);

        // The price tab uses its own layout with two lists and two labels that act as toggles.
        constellationView4 = inflater.inflate(R.layout.pop_money, null, false);

        tv_yzj = constellationView4.findViewById(R.id.tv_pop_money_yzj);
        lv_yzj = constellationView4.findViewById(R.id.lv_item_double_list_1);

        tv_zrf = constellationView4.findViewById(R.id.tv_pop_money_zrf);
        lv_zrf = constellationView4.findViewById(R.id.lv_item_double_list_2);

        popupViews.add(constellationView1);
        popupViews.add(constellationView2);
        popupViews.add(constellationView3);
        popupViews.add(constellationView4);

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews);
    }

    /**
     * Returns null for every flag.
     */
    @Override
    public <T> T request(int responseFlag) {
        return null;
    }

    /**
     * Shows two loading dialogs, then requests the city's filter conditions and, with all filters
     * and search cleared, page one. onActivityResult calls it again after a city change. mDialog
     * is closed at the end of initDownMenuData or in initDataViewBind, and mDialog2 in response
     * case 1.
     */
    @Override
    protected void fetchData() {
        mDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");

        tv_fragment_home_search_city.setText(Tool.getUserAddress(mContext).getCityName());
        mIPuFPresenter.getSearchConditon(Tool.getUserAddress(mContext).getCityId());

        mDialog2 = DialogUtil.createLoadingDialog(mContext, "加载中...");
        businessCircleId = "";
        businessTypeId = "";
        areaId = "";
        monthlyId = "";
        transfeeId = "";
        pageNum = 1;
        search = "";

        mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);

    }

    /**
     * Dispatches presenter results by flag: 1 is a page-one list, 1111 re-sends the list request,
     * 2 is a load-more page, 333 is the filter conditions, 102 and 1022 are error messages, and
     * 202 requires a new login.
     */
    @Override
    public <T> void response(T data, int responseFlag) {
        switch (responseFlag) {
            case 1: // 商铺列表（首页）
                // mDialog2 is closed before parsing, so it closes even when the list comes back
                // empty.
                DialogUtil.closeDialog(mDialog2);

                String s = (String) data;
                // After the first list arrives, later type-1 events take the getAllShopList branch
                // in onEvent.
                isFirst = false;
                listBeans = new Gson().fromJson(s, ShopListEntity.class).getList();
                Log.e("pufragment", "------list-size:" + listBeans.size());

                // On an empty page the no-data layout replaces the list, and the spinner and every
                // dialog close. The previous adapter is left attached but hidden.
                if (listBeans.size() <= 0) {
                    if (srl_fragment_order != null) {
                        srl_fragment_order.setRefreshing(false);
                    }
                    cl_app_no_data_all.setVisibility(View.VISIBLE);
                    rcv_activity_qz_info_list.setVisibility(View.GONE);
                    tv_app_no_data_line1.setText("暂无数据~");

                    if (mDialog != null) {
                        DialogUtil.closeDialog(mDialog);
                    }
                    if (mDialog2 != null) {
                        DialogUtil.closeDialog(mDialog2);
                    }
                    if (mDialog3 != null) {
                        DialogUtil.closeDialog(mDialog3);
                    }
                } else {
                    cl_app_no_data_all.setVisibility(View.GONE);
                    rcv_activity_qz_info_list.setVisibility(View.VISIBLE);
                    initDataViewBind(listBeans);
                }
                break;

            case 1111: // 商铺列表
                // Sends the list request again with whatever page and filters are current.
                mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
                break;

            case 2: // 加载更多

                // Appends to listBeans. For example, with pageSize 10, 4 new rows set the end
                // state and keep isLoading true, so scrolling asks for nothing more. 10 rows
                // return to state 0 and allow the next page.
                List<ShopListEntity.ListBean> listBeans2 = new Gson().fromJson((String) data, ShopListEntity.class).getList();
                listBeans.addAll(listBeans2);
                Log.e("pufragment", "------list2-size:" + listBeans2.size() + "---------listBeans.size:" + listBeans.size());
                if (listBeans2.size() < pageSize) {
                    adapter.changeState(2);
                    isLoading = true;
                } else {
                    adapter.changeState(0);
                    isLoading = false;
                }
                break;

            case 333:
                // 标准筛选数据
                searchConditonEntity = JSONObject.parseObject((String) data, SearchConditonEntity.class);

                initDownMenuData(searchConditonEntity);
                break;

            case 102:
            case 1022:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                // The failed request's dialog and spinner close, and a next page that was loading
                // can be asked for again.
                DialogUtil.closeDialog(mDialog);
                DialogUtil.closeDialog(mDialog2);
                DialogUtil.closeDialog(mDialog3);
                if (srl_fragment_order != null) {
                    srl_fragment_order.setRefreshing(false);
                }
                // State 1 means a load-more was in flight. For example, if page 2 fails, pageNum
                // goes back to 1, so the next scroll to the end asks for page 2 again.
                if (adapter != null && adapter.getState() == 1) {
                    pageNum--;
                    isLoading = false;
                    adapter.changeState(0);
                }
                break;

            // Only shows the message and opens the login screen, and the list state stays as it
            // was.
            case 202: // 需要重新登录
                Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    /**
     * Runs for every non-empty page-one result. It builds a fresh adapter and layout manager, sets
     * the footer state from the page length, then closes mDialog, mDialog3 and the refresh
     * spinner. The click listener captures brandListBeanList, which is the listBeans object that
     * load-more appends to, so taps on appended rows index into that same list.
     */
    private void initDataViewBind(List<ShopListEntity.ListBean> brandListBeanList) {
        adapter = new RvShopListAdapter(mContext, brandListBeanList);
        // For example, with pageSize 10, 7 rows mean there is no next page: state 2, and isLoading
        // stays true so the scroll listener never fires.
        if (brandListBeanList.size() < pageSize) {
            adapter.changeState(2);
            isLoading = true;
        } else {
            adapter.changeState(0);
            isLoading = false;
        }
        adapter.notifyItemChanged(adapter.getItemCount());
        // A new layout manager per load. The scroll listener reads the field, so it follows the
        // replacement.
        layoutManager = new LinearLayoutManager(mContext);
        if (rcv_activity_qz_info_list != null) {
            rcv_activity_qz_info_list.setLayoutManager(layoutManager);
            rcv_activity_qz_info_list.setAdapter(adapter);
        }
        if (mDialog != null) {
            DialogUtil.closeDialog(mDialog);
        }
        if (mDialog3 != null) {
            DialogUtil.closeDialog(mDialog3);
        }
        if (srl_fragment_order != null) {
            srl_fragment_order.setRefreshing(false);
        }

        adapter.setOnItemClickListener(new RvShopListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When TagMsg.sendShopTag is "1", a tap sends the shop to TagMsg.targetId through
                // sendshop with shop type "2" instead of opening the details screen. A missing
                // "senderId" preference is sent as "0".
                if (TagMsg.sendShopTag.equals("1")) {
                    sendshop(TagMsg.targetId, "2", brandListBeanList.get(position).getId(), SharePreUtil.getString(getActivity(), "senderId", "0").toString());
                } else {
                    Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                    intent.putExtra("url", WebUrl.url);
                    intent.putExtra("shopId", brandListBeanList.get(position).getId());
                    startActivity(intent);
                    // The shop id is parsed with Integer.valueOf, so a non-numeric id would throw
                    // NumberFormatException here. The updated map is then handed to the adapter.
                    mapIds.put(Integer.valueOf(brandListBeanList.get(position).getId()), true);
                    adapter.norifyDataSelector(mapIds);
                }
            }

            // Long presses do nothing.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }


    /**
     * Builds each tab's adapters and listeners from the conditions. The get(0) calls require the
     * area list and the business-type list to be non-empty. Every pick changes only its own id,
     * clears the search text, resets to page one and shows mDialog before requesting. The other
     * filters keep their values, so the picks combine.
     */
    private void initDownMenuData(SearchConditonEntity searchConditonEntity) {
        oneAdapter = new DownMenuAreasOneAdapter(mContext, searchConditonEntity.getAreas());
        lv_qy_1.setAdapter(oneAdapter);
        // Until a first-level area is tapped, the second list shows the children of the first
        // area.
        twoAdapter = new DownMenuAreasTwoAdapter(mContext, searchConditonEntity.getAreas().get(0).getChildList());
        lv_qy_2.setAdapter(twoAdapter);
        // A first-level tap swaps in that area's children and installs a new second-level listener
        // that reads areasChildBean. This replaces the listener set below.
        lv_qy_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                oneAdapter.setCheckItem(position);

                // 区域
                areasChildBean = searchConditonEntity.getAreas().get(position).getChildList();
                twoAdapter = new DownMenuAreasTwoAdapter(mContext, areasChildBean);
                lv_qy_2.setAdapter(twoAdapter);
                lv_qy_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 区域
                        MobclickAgent.onEvent(mContext, "shops_list_tab_zone_click", "商铺_区域筛选项_点击");

                        twoAdapter.setCheckItem(position);
                        dropDownMenu.closeMenu();

                        // position indexes the child list swapped in by the enclosing tap, so the
                        // id matches the row shown.
                        businessCircleId = areasChildBean.get(position).getChildId();

                        search = "";

                        pageNum = 1;
                        mDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");
                        Log.e("pufragment", "------区域:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);
                        mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);

                    }
                });

            }
        });
        // Only in effect before any first-level tap, so it reads the children of area 0, which are
        // the rows shown at that point.
        lv_qy_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 区域

                MobclickAgent.onEvent(mContext, "shops_list_tab_zone_click", "商铺_区域筛选项_点击");

                twoAdapter.setCheckItem(position);
                dropDownMenu.closeMenu();

                businessCircleId = searchConditonEntity.getAreas().get(0).getChildList().get(position).getChildId();

                search = "";

                pageNum = 1;
                mDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");
                Log.e("pufragment", "------区域:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);
                mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
            }
        });

        // 业态
        ytOneAdapter = new DownMenuYtOneAdapter(mContext, searchConditonEntity.getShopBusinessTypes());
        lv_yt_1.setAdapter(ytOneAdapter);
        ytTwoAdapter = new DownMenuYtTwoAdapter(mContext, searchConditonEntity.getShopBusinessTypes().get(0).getChildList());
        lv_yt_2.setAdapter(ytTwoAdapter);
        // Same replacement pattern as the area tab: a first-level tap swaps the child list and the
        // second-level listener.
        lv_yt_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ytOneAdapter.setCheckItem(position);

                ytChildBean = searchConditonEntity.getShopBusinessTypes().get(position).getChildList();
                ytTwoAdapter = new DownMenuYtTwoAdapter(mContext, ytChildBean);
                lv_yt_2.setAdapter(ytTwoAdapter);
                lv_yt_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        MobclickAgent.onEvent(mContext, "shops_list_tab_career_click", "商铺_业态筛选项_点击");
                        // 业态
                        ytTwoAdapter.setCheckItem(position);
                        dropDownMenu.closeMenu();

                        // Reads from ytChildBean, the child list of the business type just tapped.
                        businessTypeId = ytChildBean.get(position).getChildId();

                        search = "";

                        pageNum = 1;
                        mDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");
                        Log.e("pufragment", "------业态:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);
                        mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);

                    }
                });

            }
        });

        // Used only until a first-level business type is tapped, so it indexes the children of
        // type 0.
        lv_yt_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(mContext, "shops_list_tab_career_click", "商铺_业态筛选项_点击");
                // 业态
                ytTwoAdapter.setCheckItem(position);
                dropDownMenu.closeMenu();

                businessTypeId = searchConditonEntity.getShopBusinessTypes().get(0).getChildList().get(position).getChildId();

                search = "";

                pageNum = 1;
                mDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");
                Log.e("pufragment", "------业态:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);
                mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
            }
        });

        // 面积
        mjAdapter = new DownMenuMjAdapter(mContext, searchConditonEntity.getAcreageList());
        lv_mj_1.setAdapter(mjAdapter);
        // The size tab is a single list, so a tap sets areaId directly from the acreage list.
        lv_mj_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MobclickAgent.onEvent(mContext, "shops_list_tab_area_click", "商铺_面积筛选项_点击");
                // 面积
                mjAdapter.setCheckItem(position);
                dropDownMenu.closeMenu();

                areaId = searchConditonEntity.getAcreageList().get(position).getId();

                search = "";

                pageNum = 1;
                mDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");
                Log.e("pufragment", "------面积:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);
                mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);

            }
        });

        // 价格
        yzjAdapter = new DownMenuYzjAdapter(mContext, searchConditonEntity.getMonthlyList());
        lv_yzj.setAdapter(yzjAdapter);

        zrfAdapter = new DownMenuZrfAdapter(mContext, searchConditonEntity.getTransferList());
        lv_zrf.setAdapter(zrfAdapter);

        tv_yzj.setTextColor(getResources().getColor(R.color.color_64abff));
        lv_yzj.setVisibility(View.VISIBLE);
        tv_zrf.setTextColor(getResources().getColor(R.color.color_111111));
        lv_zrf.setVisibility(View.GONE);

        // Shows the rent list and hides the transfer-fee list. Labels use color_64abff when
        // active.
        tv_yzj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_yzj.setVisibility(View.VISIBLE);
                tv_yzj.setTextColor(getResources().getColor(R.color.color_64abff));
                lv_zrf.setVisibility(View.GONE);
                tv_zrf.setTextColor(getResources().getColor(R.color.color_111111));
            }
        });

        // Sets only monthlyId, so a transfer-fee pick made earlier still applies.
        lv_yzj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MobclickAgent.onEvent(mContext, "shops_list_tab_price_click", "商铺_价格筛选项_点击");
                // 月租金
                yzjAdapter.setCheckItem(position);
                dropDownMenu.closeMenu();

                monthlyId = searchConditonEntity.getMonthlyList().get(position).getId();

                search = "";

                pageNum = 1;
                mDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");
                Log.e("pufragment", "------月租金:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);
                mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);

            }
        });

        // Shows the transfer-fee list and dims the rent label.
        tv_zrf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_zrf.setVisibility(View.VISIBLE);
                tv_zrf.setTextColor(getResources().getColor(R.color.color_64abff));

                lv_yzj.setVisibility(View.GONE);
                tv_yzj.setTextColor(getResources().getColor(R.color.color_898989));

            }
        });

        // Sets only transfeeId, and the rent pick stays in effect.
        lv_zrf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MobclickAgent.onEvent(mContext, "shops_list_tab_price_click", "商铺_价格筛选项_点击");
                // 转让费
                zrfAdapter.setCheckItem(position);
                dropDownMenu.closeMenu();

                transfeeId = searchConditonEntity.getTransferList().get(position).getId();

                search = "";

                pageNum = 1;
                mDialog = DialogUtil.createLoadingDialog(mContext, "加载中...");
                Log.e("pufragment", "------转让费:" + pageSize + "-num:" + pageNum + "-busid:" + businessCircleId + "-butid:" + businessTypeId + "-aresId" + areaId + "-mothId:" + monthlyId + "-trfId:" + transfeeId + "-sea:" + search);
                mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
            }
        });
        // The menus now have data, so the dialog opened for them in fetchData is closed.
        DialogUtil.closeDialog(mDialog);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Request code 2 is matched in onActivityResult.
            case R.id.tv_fragment_home_search_city:
                Intent city = new Intent(mContext, SelectCityListActivity.class);
                startActivityForResult(city, 2);
                break;

            case R.id.tv_fragment_home_search_text:
                // Opens the search screen without expecting a result here.
                Intent searchIntent = new Intent(mContext, SearchShopActivity.class);
                startActivity(searchIntent);
                break;

            // Clears the search text and all filters, hides the clear button, and reloads page
            // one. The tabs' checked rows are left as they were.
            case R.id.rl_activity_search_shop_clear_et:
                tv_fragment_home_search_text.setText("区域/商圈/业态/商铺编号");
                rl_activity_search_shop_clear_et.setVisibility(View.GONE);
                mDialog2 = DialogUtil.createLoadingDialog(mContext, "加载中...");
                businessCircleId = "";
                businessTypeId = "";
                areaId = "";
                monthlyId = "";
                transfeeId = "";
                pageNum = 1;
                search = "";
                mIPuFPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(), pageSize, pageNum, businessCircleId, businessTypeId, areaId, monthlyId, transfeeId, search);
                break;

            case R.id.rl_fragment_pu_return_top:
                // Scrolls to the first row, but only once the list exists.
                if (rcv_activity_qz_info_list != null) {
                    if (listBeans != null) {
                        smoothMoveToPosition(rcv_activity_qz_info_list, 0);
                    }
                }
                break;

        }

    }

    /**
     * Picks a scroll method from where the target sits relative to the visible rows. For example,
     * with rows 5 to 12 visible and a target of 0, 0 < 5 means smoothScrollToPosition. With rows 0
     * to 7 visible, the offset is 0 - 0 = 0 and the list scrolls by that child's top.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The offset must index a child that is attached, or getChildAt would return null.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 1 acts. The city label is refreshed and fetchData
        // reloads the conditions and list with filters cleared, then the "homeRe" string is posted
        // and a message flag is saved.
        if (requestCode == 2) {
            if (resultCode == 1) {
                tv_fragment_home_search_city.setText(Tool.getUserAddress(mContext).getCityName());
                tv_fragment_home_search_text.setText("区域/商圈/业态/商铺编号");
                fetchData();
                EventBus.getDefault().post("homeRe");
                Tool.saveMsg(mContext, new MsgTypeEntity("true"));
            }
        }
    }


    /**
     * The service call takes its arguments in a different order from this method: senderId,
     * targetId, shopId, type. The call runs on the io scheduler and its result is observed on the
     * main thread. On success AppManagers finishes every activity. Errors are only logged.
     */
    public void sendshop(String targetId, String shopTyoe, String shopId, String senderId) {
        RetrofitHelper.getInstance().getRetrofitService().sendCustomTextForShop(senderId, targetId, shopId, shopTyoe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        AppManagers.getAppManager().finishAllActivity();
                        Log.e("fsdsadsad", s + "1111");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("fsdsadsad", "222");
                    }

                    @Override
                    public void onComplete() {
                        Log.e("fsdsadsad", "333");
                    }
                });
    }

}
