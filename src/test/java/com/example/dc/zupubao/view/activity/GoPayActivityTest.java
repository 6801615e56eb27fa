/*
 * Tests GoPayActivity under Robolectric against a stub server that is started fresh before each
 * test, with WeChat pay requests collected in ShadowWXAPIFactory.SENT and the Alipay call read
 * from the MyALipayUtils log tag. The first test buys a product to create an order and reopens
 * that order from MyOrderActivity's unpaid tab. It then checks the WeChat PayReq fields and
 * signature against the server's payConfig and the Alipay order string, and confirms the order
 * stays unpaid. The other tests check the refusal toasts and the back-key confirmation. The open
 * and tapPay helpers idle the server after each UI step, so answers are applied before any
 * assertion.
 */
package com.example.dc.zupubao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.ShadowWXAPIFactory;
import com.example.dc.zupubao.TestServer;
import com.example.dc.zupubao.model.entity.CityEntity;
import com.example.dc.zupubao.util.Tool;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * Paying on GoPayActivity. The payment SDKs run as served: WeChat's requests are noted on the
 * way in, Alipay's call is read from MyALipayUtils' log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class GoPayActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // SENT is static and outlives a test, so it is cleared here; otherwise index 0 and the
        // isEmpty check could see requests from an earlier test.
        ShadowWXAPIFactory.SENT.clear();
    }

    private static GoPayActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows lets the activity's opening request get its answer before the view is read.
        GoPayActivity activity = Robolectric.buildActivity(GoPayActivity.class, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    /**
     * With source "product" the orderNo extra carries the product key and orderMoney stays null,
     * because the price comes from the server; with source "order" all three extras describe an
     * existing order.
     */
    private static Intent pay(String source, String orderNo, String orderMoney) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoPayActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderMoney", orderMoney);
        return intent;
    }

    private static String text(GoPayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapPay(GoPayActivity activity) {
        activity.findViewById(R.id.btn_activity_select_pay_pay).performClick();
        TestServer.idle();
    }

    @Test
    public void anUnpaidOrderIsOfferedToWeChatAndAlipayAndStaysUnpaid() throws Exception {
        TestServer.login("13800001801");
        // The membership page's product: priced by the server for the city; paying makes an order.
        GoPayActivity buy = open(pay("product", "2", null));
        // The 268.00 shown before paying is the server's price for the logged-in user's city, not
        // a value taken from the intent.
        assertEquals("268.00", text(buy, R.id.tv_go_pay_money));
        tapPay(buy);

        MyOrderActivity orders = MyOrderActivityTest.open();
        orders.findViewById(R.id.rl_activity_my_order_dzf).performClick();
        RecyclerView unpaid = MyOrderActivityTest.list(orders, 1);
        // Adapters end with a footer row, so a count of 2 means exactly one unpaid order: the one
        // just created.
        assertEquals(2, unpaid.getAdapter().getItemCount());
        // Position 0 is the newest row; its pay button starts GoPayActivity, and the started
        // intent is read from the shadow application on the next line.
        unpaid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_order_pay).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String orderNo = intent.getStringExtra("orderNo");
        JSONObject order = server.find("orders", "orderNo", orderNo);
        assertEquals("13800001801", order.getString("phone"));
        assertEquals("order", intent.getStringExtra("source"));
        assertEquals("268.00", intent.getStringExtra("orderMoney"));

        GoPayActivity wx = open(intent);
        assertEquals("268.00", text(wx, R.id.tv_go_pay_money));
        assertEquals("您需要支付268.00元", text(wx, R.id.btn_activity_select_pay_pay));
        // Cleared again so that index 0 below is the request made by this tap and nothing sent
        // while the product was bought.
        ShadowWXAPIFactory.SENT.clear();
        tapPay(wx);
        PayReq req = (PayReq) ShadowWXAPIFactory.SENT.get(0);
        JSONObject config = server.db.getJSONObject("payConfig");
        assertEquals(config.getString("wxAppId"), req.appId);
        assertEquals(config.getString("wxMchId"), req.partnerId);
        assertEquals(order.getString("prepayId"), req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        // Rebuilds the WeChat app-pay sign: the six fields in ascending key order joined by &, the
        // merchant key appended last, then MD5.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("appid=" + req.appId + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp + "&key=" + config.getString("wxKey")).getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the digest as positive, and %032X keeps leading zeros in
        // upper-case hex; a digest whose first byte is 0x0A gives "0A…" rather than "A…".
        assertEquals(String.format("%032X", new BigInteger(1, md5)), req.sign);
        assertTrue(req.checkArgs());

        // The same intent is reopened, and tapping the Alipay row switches the method before
        // paying.
        GoPayActivity ali = open(intent);
        ali.findViewById(R.id.rl_activity_go_pay_order_zfb).performClick();
        tapPay(ali);
        // The Alipay result comes back off the main thread, so this polls up to 200 × 20 ms = 4 s,
        // idling the server each round, until the toast appears.
        for (int i = 0; i < 200 && !"支付未完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            TestServer.idle();
        }
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // The logged line reads "payV2(<order string>) -> {resultStatus=…}"; the status must be
        // present and not 9000, the Alipay success code.
        String call = ShadowLog.getLogsForTag("MyALipayUtils").get(0).msg;
        assertTrue(call, call.contains(") -> {resultStatus=") && !call.contains("resultStatus=9000"));
        Map<String, String> sent = new HashMap<>();
        // The text between "payV2(" and ") -> " is split on &, and each pair is split at its first
        // '=' only, so values are URL-decoded whole.
        for (String pair : call.substring("payV2(".length(), call.indexOf(") -> ")).split("&")) {
            sent.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        assertEquals(config.getString("aliAppId"), sent.get("app_id"));
        assertEquals("alipay.trade.app.pay", sent.get("method"));
        JSONObject biz = JSONObject.parseObject(sent.get("biz_content"));
        assertEquals(orderNo, biz.getString("out_trade_no"));
        assertEquals("268.00", biz.getString("total_amount"));
        assertFalse(sent.get("sign").isEmpty());

        // Neither payment attempt changed the server's status, which stays "0" (unpaid).
        assertEquals("0", server.find("orders", "orderNo", orderNo).getString("status"));
        assertEquals(Collections.singletonList(orderNo + "/待支付"),
                MyOrderActivityTest.rows(MyOrderActivityTest.list(MyOrderActivityTest.open(), 1)));
    }

    @Test
    public void payRequestsAreRefusedForPaidOrOthersOrdersAndUnpricedCities() throws Exception {
        TestServer.login("13800001802");
        // An order number the server does not hold is refused with "订单不存在".
        tapPay(open(pay("order", "ZPB202611010001", "99.00")));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        // Saving a city with no price makes opening the product page itself refused, with no tap
        // needed.
        Tool.saveUserAddress(RuntimeEnvironment.getApplication(), new CityEntity("440000", "440100", "广州"));
        open(pay("product", "1", null));
        assertEquals("该城市暂未开通此服务", ShadowToast.getTextOfLatestToast());
        // A user who owns a paid order is refused with "订单已支付"; none of the three refusals reached
        // WeChat.
        TestServer.login("13800000017");
        tapPay(open(pay("order", "ZPB202611020002", "268.00")));
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowWXAPIFactory.SENT.isEmpty());
    }

    @Test
    public void backKeyAsksBeforeLeaving() throws Exception {
        TestServer.login("13800001803");
        GoPayActivity activity = open(pay("order", "ZPB0", "1.00"));
        // Both key-down and key-up are dispatched so that back is delivered as a full press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The commit button only closes the dialog and keeps the page; the title bar's return
        // button opens the same dialog, and its cancel button finishes the activity.
        dialog.findViewById(R.id.tv_dialog_shop_details_commit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.rl_app_title_return).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_shop_details_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
