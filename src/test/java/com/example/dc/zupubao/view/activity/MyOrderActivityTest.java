/*
 * Tests MyOrderActivity's three tabs (all, unpaid status "0", paid status "1") against a stub
 * server started per test, comparing each list's rows with the server's orders table. Static
 * helpers here are also used by GoPayActivityTest. Each helper ends in settle(), so delayed loads
 * and server answers are applied before views are read. Every adapter holds one footer row after
 * the orders: rows() reads the first getItemCount() - 1 positions and footer() reads the last one.
 * expected() builds the same "orderNo/status" strings from the table, newest first.
 */
package com.example.dc.zupubao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.TestServer;
import com.example.dc.zupubao.util.Tool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * My orders in three tabs, all / unpaid / paid, paged from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Runs the delayed first loads and delivers the answers. */
    static void settle() {
        // Advancing the main looper by 500 ms runs the loads the fragments post with a delay;
        // idling the server then delivers their answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestServer.idle();
    }

    static MyOrderActivity open() {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        settle();
        return activity;
    }

    static RecyclerView list(MyOrderActivity activity, int tab) {
        // The fragmentList index matches the tab: 0 all, 1 unpaid, 2 paid.
        return activity.fragmentList.get(tab).getView().findViewById(R.id.rcv_activity_qz_info_list);
    }

    static String footer(RecyclerView rcv) {
        // A holder exists only for laid-out positions, so the list scrolls to the footer first;
        // otherwise findViewHolderForAdapterPosition returns null.
        rcv.scrollToPosition(rcv.getAdapter().getItemCount() - 1);
        settle();
        RecyclerView.ViewHolder holder = rcv.findViewHolderForAdapterPosition(rcv.getAdapter().getItemCount() - 1);
        return ((TextView) holder.itemView).getText().toString();
    }

    /** Pulls the tab's list down, as a user does to refresh it. */
    static SwipeRefreshLayout refresh(MyOrderActivity activity, int tab) {
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private mListener is read by reflection and invoked as a pull would.
        SwipeRefreshLayout srl = activity.fragmentList.get(tab).getView().findViewById(R.id.srl_fragment_order);
        srl.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
        return srl;
    }

    /** Scrolls to the end as a user would, so the next page loads. */
    static void scrollToEnd(RecyclerView rcv) {
        // Starting from the top makes the smooth scroll cover real distance, so the list's scroll
        // handling sees the end reached; the 20 settle rounds give the animation and the page
        // answer 10 s of looper time.
        rcv.scrollToPosition(0);
        settle();
        rcv.smoothScrollToPosition(rcv.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 20; i++) {
            settle();
        }
    }

    /** The order numbers the rows show, in order. */
    static List<String> rows(RecyclerView rcv) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < rcv.getAdapter().getItemCount() - 1; i++) {
            // Each row is scrolled into view first so that its holder is bound; the "订单号：" prefix
            // is then stripped from the number.
            rcv.scrollToPosition(i);
            settle();
            View row = rcv.findViewHolderForAdapterPosition(i).itemView;
            numbers.add(((TextView) row.findViewById(R.id.tv_item_order_no)).getText().toString().replace("订单号：", "")
                    + "/" + ((TextView) row.findViewById(R.id.tv_item_order_status)).getText());
        }
        return numbers;
    }

    /** The server's orders of the phone with the status (null: all), newest first, as the rows show them. */
    List<String> expected(String phone, String status) {
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : server.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (phone.equals(order.getString("phone")) && (status == null || status.equals(order.getString("status")))) {
                orders.add(order);
            }
        }
        // createTime is compared as a string, with b before a, so larger strings come first.
        orders.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        List<String> numbers = new ArrayList<>();
        for (JSONObject order : orders) {
            // Status "0" reads 待支付; any other status reads 已支付, as the rows label them.
            numbers.add(order.getString("orderNo") + "/" + ("0".equals(order.getString("status")) ? "待支付" : "已支付"));
        }
        return numbers;
    }

    @Test
    public void threeTabsListTheServersOrdersByStatusPageByPage() throws Exception {
        TestServer.login("13800000017");
        MyOrderActivity activity = open();
        assertEquals("我的订单", ((TextView) activity.findViewById(R.id.tv_app_title_title)).getText().toString());
        String[] statuses = {null, "0", "1"};
        int[] tabs = {R.id.rl_activity_my_order_all, R.id.rl_activity_my_order_dzf, R.id.rl_activity_my_order_yzf};
        for (int tab = 0; tab < 3; tab++) {
            activity.findViewById(tabs[tab]).performClick();
            assertEquals(tab, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_activity_order)).getCurrentItem());
            RecyclerView rcv = list(activity, tab);
            List<String> all = expected("13800000017", statuses[tab]);
            // The list shows pages of 10: the all tab needs more than 20 orders, and the other
            // tabs more than 10, so that loading more is exercised.
            assertTrue(all.size() > 20 || tab > 0 && all.size() > 10);
            assertEquals(all.subList(0, 10), rows(rcv));
            assertEquals("上拉加载更多", footer(rcv));
            // Each scroll must grow the list; the assertion stops the loop if a page fails to
            // arrive rather than letting it spin.
            while (rcv.getAdapter().getItemCount() - 1 < all.size()) {
                int before = rcv.getAdapter().getItemCount();
                scrollToEnd(rcv);
                assertTrue(rcv.getAdapter().getItemCount() > before);
            }
            assertEquals(all, rows(rcv));
            // After the last page the footer switches from "上拉加载更多" to "没有更多了".
            assertEquals("没有更多了", footer(rcv));
        }
    }

    @Test
    public void aNewUserSeesNoneOfAnotherUsersOrders() throws Exception {
        TestServer.login("13800001701");
        MyOrderActivity activity = open();
        String[] empty = {"暂无订单~", "暂无待支付订单~", "暂无已支付订单~"};
        for (int tab = 0; tab < 3; tab++) {
            View page = activity.fragmentList.get(tab).getView();
            // With no orders each tab shows its empty view, whose message names the tab.
            assertEquals(View.VISIBLE, page.findViewById(R.id.cl_app_no_data_all).getVisibility());
            assertEquals(empty[tab], ((TextView) page.findViewById(R.id.tv_app_no_data_line1)).getText().toString());
        }
    }

    @Test
    public void withoutALoginTheListSendsToLogin() {
        // With no saved user, the first load ends in the "invalid login" toast and an intent to
        // LoginActivity.
        Tool.deleteUser(RuntimeEnvironment.getApplication());
        open();
        assertEquals("登录无效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedRequestStopsTheSpinnerAndAFailedPageCanBeAskedForAgain() throws Exception {
        TestServer.login("13800000017");
        MyOrderActivity activity = open();
        int[] tabs = {R.id.rl_activity_my_order_dzf, R.id.rl_activity_my_order_yzf};
        String[] statuses = {"0", "1"};
        for (int tab = 1; tab < 3; tab++) {
            activity.findViewById(tabs[tab - 1]).performClick();
            RecyclerView rcv = list(activity, tab);
            // refuse makes the orders endpoint fail until the returned Runnable runs; the finally
            // block restores answering even when an assertion fails.
            Runnable answer = TestServer.refuse("api/order/myOrders");
            try {
                SwipeRefreshLayout srl = refresh(activity, tab);
                settle();
                // A failed refresh must still turn the spinner off, and the failed next-page load
                // is attempted while refusals continue.
                assertFalse(srl.isRefreshing());
                scrollToEnd(rcv);
            } finally {
                answer.run();
            }
            // After the failure the footer offers loading more again, and one further scroll
            // brings the tab to every server order of that status plus the footer.
            assertEquals("上拉加载更多", footer(rcv));
            scrollToEnd(rcv);
            assertEquals(expected("13800000017", statuses[tab - 1]).size() + 1, rcv.getAdapter().getItemCount());
        }
    }

    @Test
    public void ordersGoneEmptyTheListAndALateAnswerIsDropped() throws Exception {
        TestServer.login("13800001702");
        List<Object> mine = new ArrayList<>();
        for (String status : new String[]{"0", "1"}) {
            // Each copy takes an existing order's fields, with only the number, phone and status
            // replaced, giving this user one unpaid and one paid order.
            JSONObject order = (JSONObject) server.find("orders", "orderNo", "ZPB202611010001").clone();
            order.put("orderNo", "ZPB1702" + status);
            order.put("phone", "13800001702");
            order.put("status", status);
            mine.add(order);
        }
        server.table("orders").addAll(mine);
        // The controller is kept so that the activity can later be paused, stopped and destroyed.
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        settle();
        server.table("orders").removeAll(mine);
        for (int tab = 1; tab < 3; tab++) {
            // Two items are one order plus the footer; once the orders are removed, a refresh must
            // leave the tab with no adapter at all.
            assertEquals(2, list(controller.get(), tab).getAdapter().getItemCount());
            refresh(controller.get(), tab);
            settle();
            assertNull("the gone order is still listed", list(controller.get(), tab).getAdapter());
        }
        // The screen is left while a refresh is on its way.
        refresh(controller.get(), 1);
        // The refresh of tab 1 is still pending when the activity is destroyed; crashesOf collects
        // what the block throws, and the empty list shows that the late answer was dropped without
        // error.
        assertEquals("[]", TestServer.crashesOf(() -> {
            controller.pause().stop().destroy();
            settle();
        }).toString());
    }
}
