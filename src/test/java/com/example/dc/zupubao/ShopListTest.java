/*
 * Robolectric tests drive the shop-list tab of the main screen against a stub server, along with
 * the search, city, shop details, map and web screens it opens. Every activity is started through
 * start(), which records its controller so tearDown can close each one in order. Each user action
 * is followed by idle(), so queued loads and callbacks run before anything is asserted. Rows,
 * drop-down lists and labels are read by binding adapter views directly or by walking the view
 * tree for exact text or a view id.
 */
package com.example.dc.zupubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.example.dc.zupubao.model.entity.PuEveEntity;
import com.example.dc.zupubao.model.entity.WebUrl;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.util.sqllite.RecordsDao;
import com.example.dc.zupubao.view.activity.GoPayActivity;
import com.example.dc.zupubao.view.activity.MainActivity;
import com.example.dc.zupubao.view.activity.SearchShopActivity;
import com.example.dc.zupubao.view.activity.SelectCityListActivity;
import com.example.dc.zupubao.view.activity.ShopDetailsActivity;
import com.example.dc.zupubao.view.activity.ShopDetailsMapActivity;
import com.example.dc.zupubao.view.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * The 铺 tab on the stub server's shops (Beijing has 23, 5 of them in 望京), search,
 * city, details, map and web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    /**
     * Handle to the stub server started for each test; the map test reads the shop's stored
     * coordinates from it.
     */
    private StubServer server;
    /**
     * Every controller created by start(), kept so tearDown can pause, stop and destroy each
     * screen a test opened.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private MainActivity main;
    /**
     * Root view of the main activity's first fragment; the list, search bar, filters and no-data
     * views are all looked up inside it.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        // The server is started before MainActivity so that the first list load already gets an
        // answer.
        server = TestServer.start();
        main = start(MainActivity.class, null);
        tab = main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() runs the whole create, start, resume and visible sequence, so the returned
        // activity has its views in place.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Lets the screen's first requests and posted work finish before the caller inspects it.
        idle();
        return controller.get();
    }

    /** The next screen the activity started, started for real. */
    private <A extends Activity> A next(Activity from, Class<A> type) {
        // Fails with a NullPointerException if nothing was started, and the assertion rejects an
        // unexpected screen before it is launched.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded intent is only a request, so it is launched here with its extras intact,
        // just as the platform would launch it.
        return start(type, intent);
    }

    private static void idle() {
        // Advances the main looper's clock by two seconds and runs every task due by then,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private RecyclerView list() {
        return tab.findViewById(R.id.rcv_activity_qz_info_list);
    }

    /** The row (or the footer) at position as the adapter draws it. */
    private View row(int position) {
        RecyclerView list = list();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound instead of reading one from the screen, so positions
        // outside the visible area still give a row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private TextView title(int position) {
        return row(position).findViewById(R.id.tv_item_shop_list_title);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // The last adapter position is the footer, so it is skipped: with 6 items, positions 0 to
        // 4 give 5 titles.
        for (int i = 0; i < list().getAdapter().getItemCount() - 1; i++) {
            titles.add(title(i).getText().toString());
        }
        return titles;
    }

    /**
     * Depth-first search of the tree that collects every TextView whose text equals the given text
     * exactly, in tree order.
     */
    private static List<View> find(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Opens the drop-down tab and picks the rows of its shown lists, first list first. */
    private void pick(String tabText, int... rows) {
        // The tab label is looked up by its text within the drop-down menu, and the first match is
        // clicked.
        View menu = tab.findViewById(R.id.dropDownMenu);
        find(menu, tabText).get(0).performClick();
        // rows[0] goes to the first list and rows[1] to the second, so at most two rows can be
        // passed.
        int[] ids = {R.id.lv_item_double_list_1, R.id.lv_item_double_list_2};
        for (int i = 0; i < rows.length; i++) {
            ListView shown = null;
            // Several lists can share an id inside the menu; the last shown one wins, and if none
            // is shown the click below throws a NullPointerException.
            for (ListView lv : lists(menu, ids[i])) {
                if (lv.isShown()) {
                    shown = lv;
                }
            }
            // A row view is built from the adapter and passed to performItemClick, so the menu's
            // item listener runs as it does for a real tap.
            shown.performItemClick(shown.getAdapter().getView(rows[i], null, shown), rows[i], rows[i]);
        }
        // One idle after all the picks lets the filtered list load once.
        idle();
    }

    private static List<ListView> lists(View root, int id) {
        List<ListView> found = new ArrayList<>();
        if (root instanceof ListView && root.getId() == id) {
            found.add((ListView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(lists(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private void scrollToEnd() {
        RecyclerView list = list();
        // Scrolling to the footer position is what makes the list ask for its next page; idle()
        // then lets that page arrive.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    private String footer() {
        // The footer row is a bare TextView, so its text is the load-more status.
        return ((TextView) row(list().getAdapter().getItemCount() - 1)).getText().toString();
    }

    @Test
    public void puTabPagesAndFilters() throws Exception {
        assertEquals("北京", ((TextView) tab.findViewById(R.id.tv_fragment_home_search_city)).getText().toString());
        // The first page plus the footer row.
        assertEquals(11, list().getAdapter().getItemCount());
        assertEquals("上拉加载更多", footer());
        // Each scroll to the end loads one more page until the footer reports there is nothing
        // left.
        scrollToEnd();
        assertEquals(21, list().getAdapter().getItemCount());
        scrollToEnd();
        assertEquals(25, list().getAdapter().getItemCount());
        assertEquals("没有更多了", footer());
        // A scroll after the last page must not add rows.
        scrollToEnd();
        assertEquals(25, list().getAdapter().getItemCount());
        tab.findViewById(R.id.rl_fragment_pu_return_top).performClick();
        idle();
        // The return-to-top button must bring position 0 back into view.
        assertEquals(0, ((LinearLayoutManager) list().getLayoutManager()).findFirstVisibleItemPosition());

        // Picks the second area group and its first entry, which narrows Beijing's list to the 望京
        // shops.
        pick("区域", 1, 0);
        List<String> wangjing = Arrays.asList("望京服装旺铺转让", "望京便利店商铺转让", "望京火锅旺铺转让", "望京快餐小吃商铺转让", "望京中餐旺铺转让");
        assertEquals(wangjing, titles());
        SwipeRefreshLayout refresh = tab.findViewById(R.id.srl_fragment_order);
        // setRefreshing(true) does not call the refresh listener, so the layout's private listener
        // is read by reflection and called as a pull-to-refresh would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
        // A refresh must reload under the same filters and then clear the spinner.
        assertEquals(wangjing, titles());
        assertFalse(refresh.isRefreshing());
        // Each filter narrows the list further: the area size leaves one shop, then the price
        // leaves none, which swaps the list for the no-data view.
        pick("面积", 4);
        assertEquals(Arrays.asList("望京便利店商铺转让"), titles());
        pick("价格", 1);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cl_app_no_data_all).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        assertEquals("暂无数据~", ((TextView) tab.findViewById(R.id.tv_app_no_data_line1)).getText().toString());

        // Index 0 in each drop-down resets that filter, so only the business type applies
        // afterwards.
        pick("价格", 0);
        pick("面积", 0);
        pick("区域", 0, 0);
        pick("业态", 3, 1);
        assertEquals(Arrays.asList("东直门洗衣旺铺转让", "中关村洗衣商铺转让", "三里屯洗衣旺铺转让"), titles());
    }

    @Test
    public void searchKeepsHistoryAndTheTabShowsTheHits() {
        tab.findViewById(R.id.tv_fragment_home_search_text).performClick();
        SearchShopActivity search = next(main, SearchShopActivity.class);
        EditText box = search.findViewById(R.id.et_activity_head_serch);

        // An unknown keyword keeps the search screen open with its not-found text; a keyword with
        // hits closes it.
        enter(box, "火星");
        assertEquals("您搜索的内容不存在~", ((TextView) search.findViewById(R.id.tv_app_no_data_line1)).getText().toString());
        enter(box, "中关村");
        assertTrue(search.isFinishing());
        // Both keywords are stored, oldest first, whether or not they found anything.
        assertEquals(Arrays.asList("火星", "中关村"), new RecordsDao(search).getRecordsList());

        // The keyword is handed back to the tab, which shows it with a clear button and lists only
        // the matching shops.
        assertEquals("中关村", ((TextView) tab.findViewById(R.id.tv_fragment_home_search_text)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_activity_search_shop_clear_et).getVisibility());
        assertEquals(Arrays.asList("中关村洗衣商铺转让", "中关村美容美发旺铺转让", "中关村服装商铺转让"), titles());

        tab.findViewById(R.id.tv_fragment_home_search_text).performClick();
        search = next(main, SearchShopActivity.class);
        ListView history = search.findViewById(R.id.lv_activity_search_shop_history);
        // The history list shows the newest search first, the reverse of the stored order.
        assertEquals("中关村", history.getAdapter().getItem(0));
        assertEquals("火星", history.getAdapter().getItem(1));
        // Tapping an older entry searches it again and moves it to the end of the stored records.
        history.getAdapter().getView(1, null, history).findViewById(R.id.tv_item_search_records_text).performClick();
        idle();
        assertEquals(Arrays.asList("中关村", "火星"), new RecordsDao(search).getRecordsList());
        // Row 0 still holds 中关村 here, so deleting it leaves only 火星 stored.
        history.getAdapter().getView(0, null, history).findViewById(R.id.rl_item_search_records_del).performClick();
        assertEquals(Arrays.asList("火星"), new RecordsDao(search).getRecordsList());
        // The deleted record stays gone when the history is shown again; a failed search closes its dialog.
        box = search.findViewById(R.id.et_activity_head_serch);
        enter(box, "火星");
        assertEquals(1, history.getAdapter().getCount());
        // refuse() returns a Runnable that restores normal answers; the finally block runs it even
        // if the search throws, so later tests see a working server.
        Runnable answer = TestServer.refuse("api/shop/list");
        try {
            enter(box, "中关村");
        } finally {
            answer.run();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tab.findViewById(R.id.rl_activity_search_shop_clear_et).performClick();
        idle();
        // Clearing the keyword reloads the unfiltered first page plus the footer.
        assertEquals(11, list().getAdapter().getItemCount());
    }

    @Test
    public void aSearchWithNoShopOrARefusedOneClosesItsLoadingDialog() {
        // Posting the tab's search event on the bus runs the search without the search screen; an
        // unknown keyword gives the no-data text.
        EventBus.getDefault().post(new PuEveEntity(1, "火星"));
        idle();
        assertEquals("暂无数据~", ((TextView) tab.findViewById(R.id.tv_app_no_data_line1)).getText().toString());
        // Both an empty result and a refused request must leave no loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Runnable answer = TestServer.refuse("api/shop/list");
        try {
            EventBus.getDefault().post(new PuEveEntity(1, "中关村"));
            idle();
        } finally {
            answer.run();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void enter(EditText box, String text) {
        box.setText(text);
        // The Enter key is sent only after focus is set, since the search screen acts on the key
        // through its focused box.
        shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    @Test
    public void cityChangeReloadsTheList() {
        tab.findViewById(R.id.tv_fragment_home_search_city).performClick();
        // Peeking leaves the request queued, so next() can still launch it, and the captured
        // intent is what receiveResult() needs later.
        Intent pickCity = shadowOf(main).peekNextStartedActivityForResult().intent;
        SelectCityListActivity cities = next(main, SelectCityListActivity.class);
        ListView list = cities.findViewById(R.id.lv_activity_select_city_list);
        assertEquals("上海", list.getAdapter().getItem(1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Choosing a city ends the screen with result code 1 and saves that city's id with the
        // user address.
        assertEquals(1, shadowOf(cities).getResultCode());
        assertEquals("310100", Tool.getUserAddress(cities).getCityId());

        // Delivers the result to the main screen as if the city screen had closed, which makes the
        // tab reload for the new city.
        shadowOf(main).receiveResult(pickCity, 1, null);
        idle();
        assertEquals("上海", ((TextView) tab.findViewById(R.id.tv_fragment_home_search_city)).getText().toString());
        assertEquals(7, list().getAdapter().getItemCount());
        pick("区域", 1, 1);
        assertEquals(Arrays.asList("张江美容美发旺铺转让", "张江服装商铺转让"), titles());
    }

    @Test
    public void detailsPageAndMapWithTheServersCoordinates() {
        RecyclerView list = list();
        // The holder comes from the laid-out list, so this taps the row the user sees rather than
        // a fresh binding.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShopDetailsActivity details = next(main, ShopDetailsActivity.class);
        // The details page loads the web address with shop id 23 appended.
        assertEquals(WebUrl.url + "23", shadowOf((WebView) details.findViewById(R.id.wv_activity_shop_details)).getLastLoadedUrl());
        // After being opened, row 1's title turns grey while the unvisited row 2 stays dark.
        assertEquals(0xFF898989, title(1).getCurrentTextColor());
        assertEquals(0xFF111111, title(2).getCurrentTextColor());

        details.findViewById(R.id.tv_app_title_right_text).performClick();
        idle();
        ShopDetailsMapActivity map = next(details, ShopDetailsMapActivity.class);
        // The expected coordinates come from the server's own record for shop 23, not from the
        // app.
        JSONObject shop = server.find("shops", "id", "23");
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapv_activity_shop_details_map)).getMap();
        MarkerOptions marker = (MarkerOptions) baiduMap.getOverlays().get(0);
        // The marker and the map centre must both match the record within 1e-9 degrees.
        assertEquals(shop.getDoubleValue("lat"), marker.getPosition().latitude, 1e-9);
        assertEquals(shop.getDoubleValue("lng"), marker.getPosition().longitude, 1e-9);
        assertEquals(shop.getDoubleValue("lat"), baiduMap.getMapStatus().target.latitude, 1e-9);
        // Exactly one view each for the shop's title and address on the map screen.
        assertEquals(1, find(map.getWindow().getDecorView(), shop.getString("title")).size());
        assertEquals(1, find(map.getWindow().getDecorView(), shop.getString("address")).size());

        // Registering the Baidu Map package makes the app see it as installed, so the choice sheet
        // offers it.
        shadowOf(map.getPackageManager()).installPackage(packageInfo("com.baidu.BaiduMap"));
        ((View) find(map.getWindow().getDecorView(), shop.getString("title")).get(0).getParent()).performClick();
        View sheet = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "百度地图").get(0);
        sheet.performClick();
        // The chosen option starts a driving-directions link built from the record's latitude and
        // longitude strings.
        assertEquals("baidumap://map/direction?destination=" + shop.getString("lat") + "," + shop.getString("lng") + "&mode=driving",
                shadowOf(map).getNextStartedActivity().getData().toString());
    }

    /**
     * Bare PackageInfo holding only a package name, enough for the package manager to report that
     * package as installed.
     */
    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void webPageWithTitleShareAndDial() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("baseUrl", WebUrl.url + "1");
        // The share and phone flags turn on the title-bar share button and the handling of tel:
        // links.
        intent.putExtra("webTitle", "关于租铺宝");
        intent.putExtra("isShare", true);
        intent.putExtra("isPhone", true);
        WebViewActivity web = start(WebViewActivity.class, intent);
        assertEquals("关于租铺宝", ((TextView) web.findViewById(R.id.tv_app_title_title)).getText().toString());
        WebView view = web.findViewById(R.id.wv_activity_web_view);
        assertEquals(WebUrl.url + "1", shadowOf(view).getLastLoadedUrl());

        web.findViewById(R.id.tv_app_title_right_text).performClick();
        // The first option in the share dialog is clicked, with no row view needed.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Returning true means the page does not load the link itself; with the phone flag on, a
        // tel: link opens the dialer with the same number.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:01012345678"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01012345678", dial.getData().toString());

        // A buy link is consumed yet starts nothing while the VIP flag is absent.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "zupubao://buy?productNo=2"));
        assertNull(shadowOf(web).getNextStartedActivity());

        // The same intent is reused, so the address and title extras carry over while the flags
        // switch to VIP without share or phone.
        intent.putExtra("isPhone", false);
        intent.putExtra("isShare", false);
        intent.putExtra("isVip", true);
        intent.putExtra("fbtype", "zhr");
        web = start(WebViewActivity.class, intent);
        view = web.findViewById(R.id.wv_activity_web_view);
        assertEquals(View.GONE, web.findViewById(R.id.tv_app_title_right_text).getVisibility());
        // With the phone flag off, a tel: link is still consumed but no dialer opens.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:01012345678"));
        assertNull(shadowOf(web).getNextStartedActivity());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "zupubao://buy?productNo=2"));
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals(GoPayActivity.class.getName(), pay.getComponent().getClassName());
        // The buy link opens payment with source product, the link's productNo passed as orderNo,
        // and fbtype copied from the intent.
        assertEquals("product", pay.getStringExtra("source"));
        assertEquals("2", pay.getStringExtra("orderNo"));
        assertEquals("zhr", pay.getStringExtra("fbtype"));
    }
}
