/*
 * Robolectric tests of messaging against the stub server: the messages tab and its conversation
 * list, the system-message list with its read marks, the chat screen opened through the IM's link,
 * handing a customer over to another adviser, the adviser web page's JavaScript bridge and the
 * server's own rules. Each test logs in a phone number through TestServer, seeds the server's
 * tables (imMessages, messages, customers) through the StubServer kept in server, and builds
 * activities. It then calls TestServer.idle() after each action before it checks views, started
 * intents, toasts and table rows. The helpers texts, collect and find walk view trees, and layout
 * gives the window a fixed size so RecyclerView rows exist. open, chat, readBy and dot set up or
 * read the shared state.
 */
package com.example.dc.zupubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.utils.SharePreUtil;
import com.example.dc.zupubao.api.RetrofitService;
import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.model.entity.MsgTypeEntity;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.model.entity.WebUrl;
import com.example.dc.zupubao.view.activity.ConversationActivity;
import com.example.dc.zupubao.view.activity.CustShopActivity;
import com.example.dc.zupubao.view.activity.MainActivity;
import com.example.dc.zupubao.view.activity.MsgActivity;
import com.example.dc.zupubao.view.activity.ShopDetailsActivity;
import com.example.dc.zupubao.view.activity.WebViewActivity;
import com.example.dc.zupubao.view.activity.ZhuanCustActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import stubserver.StubServer;

/** The messages tab, system messages, the chat, the hand-over and the adviser page. */
@RunWith(RobolectricTestRunner.class)
public class MsgChatTest {

    /**
     * Set in setUp from TestServer.start(); its tables are read and changed directly, both to seed
     * data and to check what the app wrote.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tabListsConversations() throws Exception {
        // Each test logs in with a different phone number; the returned user's id is what the
        // imMessages and messages rows are keyed on here.
        UserTokenInfoEntity user = TestServer.login("13911110021");
        chat("9002", user.getId(), "您好，我是李顾问");
        // The expected row pairs the username stored in this ltbean preference with the last chat
        // text, so the shown name comes from this JSON list and not from the chat row.
        SharePreUtil.putString(app, "ltbean", "{\"list\":[{\"username\":\"李顾问(服务顾问)\",\"img\":\"\",\"id\":\"9002\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_msg).performClick();
        TestServer.idle();
        View list = main.findViewById(R.id.container);
        // texts(list) is also the failure message, so a mismatch prints everything the tab shows.
        assertTrue(texts(list), texts(list).contains("李顾问(服务顾问)|您好，我是李顾问"));

        // performItemClick with a null view calls the list's item-click listener for position 0
        // directly.
        find(list, ListView.class).performItemClick(null, 0, 0);
        Intent link = shadowOf(main).getNextStartedActivity();
        // The IM link is an implicit intent with no component, so it is resolved through the
        // package manager instead of being read from getComponent.
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("9002", link.getData().getQueryParameter("targetId"));
        assertEquals("李顾问(服务顾问)", link.getData().getQueryParameter("title"));

        main.findViewById(R.id.xtmsg).performClick();
        assertEquals(MsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void systemMessagesListOpenAndMarkAllRead() throws Exception {
        UserTokenInfoEntity user = TestServer.login("13911110022");
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        TestServer.idle();
        RecyclerView rcv = activity.findViewById(R.id.rcv_activity_qz_info_list);
        // Forces a measure and layout so the RecyclerView creates its row views; without it
        // getChildAt and dot would find no rows.
        layout(activity);
        String shown = texts(rcv);
        assertTrue(shown, shown.startsWith("资讯：租铺合同需注意的条款|") && shown.contains("北京新铺上线") && shown.contains("欢迎使用租铺宝"));
        assertFalse(shown.contains("上海新铺上线"));
        // The row's dot must be VISIBLE before the row is opened and INVISIBLE after.
        assertEquals(View.VISIBLE, dot(rcv, 0));

        // A news message opens its article's page on the server.
        rcv.getChildAt(0).performClick();
        TestServer.idle();
        layout(activity);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(Constants.BASE_URL + "h5/article?id=10", article.getStringExtra("baseUrl"));
        // Opening the first row marks message 5 read for this user only, and leaves message 4
        // unread.
        assertTrue(readBy("5", user) && !readBy("4", user));
        assertEquals(View.INVISIBLE, dot(rcv, 0));
        assertEquals(View.VISIBLE, dot(rcv, 1));

        // The title's right text is the mark-all action; afterwards messages 4, 2 and 1 are read
        // by this user while message 3 must stay unread.
        activity.findViewById(R.id.tv_app_title_right_text).performClick();
        TestServer.idle();
        layout(activity);
        assertTrue(readBy("4", user) && readBy("2", user) && readBy("1", user) && !readBy("3", user));
        assertEquals(View.INVISIBLE, dot(rcv, 1));
        assertEquals(View.INVISIBLE, dot(rcv, 2));
    }

    @Test
    public void chatFromTheLinkShowsSendsAndCopiesThePhone() throws Exception {
        UserTokenInfoEntity user = TestServer.login("13911110023");
        chat("9002", user.getId(), "这间铺子还在吗");
        ConversationActivity chat = open("9002", "李顾问").get();
        TestServer.idle();
        assertEquals("李顾问", ((TextView) chat.findViewById(R.id.tv_app_title_title)).getText().toString());
        View container = chat.findViewById(R.id.container);
        assertTrue(texts(container).contains("这间铺子还在吗"));

        find(container, EditText.class).setText("还在，欢迎来看");
        find(container, Button.class).performClick();
        TestServer.idle();
        assertTrue(texts(container).contains("这间铺子还在吗|还在，欢迎来看"));
        // The last row of imMessages is the one just sent; sender and target are joined with ">"
        // so a single assertion checks both.
        JSONObject sent = (JSONObject) server.table("imMessages").get(server.table("imMessages").size() - 1);
        assertEquals(user.getId() + ">9002", sent.getString("senderId") + ">" + sent.getString("targetId"));

        chat.findViewById(R.id.copyphone).performClick();
        TestServer.idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The call button shows a dialog with the number, and confirming it must start an
        // ACTION_DIAL intent rather than placing the call.
        chat.findViewById(R.id.callphone).performClick();
        TestServer.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13800000002", ((TextView) dialog.findViewById(R.id.phoned)).getText().toString());
        dialog.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        // Action and data are joined into one string so a single assertion checks both, as in
        // "android.intent.action.DIAL tel:13800000002".
        assertEquals(Intent.ACTION_DIAL + " tel:13800000002", dial.getAction() + " " + dial.getData());

        chat.findViewById(R.id.ckbg).performClick();
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), report.getComponent().getClassName());
        // WebUrl.ckbg must reach ShopDetailsActivity unchanged as its url extra.
        assertEquals(WebUrl.ckbg, report.getStringExtra("url"));
    }

    @Test
    public void anAnswerAfterTheChatClosedShowsNoDialogAndARefusalItsMessage() throws Exception {
        TestServer.login("13911110027");
        ActivityController<ConversationActivity> controller = open("9002", "李顾问");
        controller.get().findViewById(R.id.callphone).performClick();
        // The screen is paused, stopped and destroyed before idle runs, so the answer to the click
        // arrives with the chat already gone and must not leave a showing dialog.
        controller.pause().stop().destroy();
        TestServer.idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // The second chat's target is refused by the server, and the refusal's message must be the
        // latest toast.
        ConversationActivity chat = open("7777", "陌生人").get();
        chat.findViewById(R.id.callphone).performClick();
        TestServer.idle();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handOverRefusedUnboundDoneBound() throws Exception {
        UserTokenInfoEntity user = TestServer.login("13911110024");
        ActivityController<ConversationActivity> chatController = open("9002", "李顾问");
        ConversationActivity chat = chatController.get();
        chat.findViewById(R.id.tv_app_title_right_text).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        // The intent the chat started is handed to a new controller, since Robolectric only
        // records started activities and does not create them.
        ZhuanCustActivity hand = Robolectric.buildActivity(ZhuanCustActivity.class, next).setup().get();
        TestServer.idle();
        layout(hand);
        RecyclerView rcv = hand.findViewById(R.id.rcv);
        // Rows read as name|phone|button text, and a customer that must not be offered is checked
        // as absent.
        assertTrue(texts(rcv), texts(rcv).startsWith("赵先生|13700000001|转交|钱女士|13700000002|转交"));
        assertFalse(texts(rcv).contains("孙先生"));

        // The second row is refused as unbound, so the toast shows and the screen stays open.
        rcv.getChildAt(1).findViewById(R.id.zhuanjiao).performClick();
        TestServer.idle();
        assertEquals("该客户未绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(hand.isFinishing());

        rcv.getChildAt(0).findViewById(R.id.zhuanjiao).performClick();
        TestServer.idle();
        assertTrue(hand.isFinishing());
        // A successful hand-over finishes the screen and sets the adviser of customer 8001 to 9002
        // in the customers table.
        assertEquals("9002", server.find("customers", "id", "8001").getString("guWenId"));
        // The hand-over notice is expected in the chat after it is paused and resumed, with the
        // server idled in between.
        chatController.pause().resume();
        TestServer.idle();
        assertTrue(texts(chat.findViewById(R.id.container)).contains("已将客户赵先生(13700000001)转交给您"));
        // Becomes true if any imMessages row goes from 9002 to customer 8001, that is, the
        // customer was told as well.
        boolean customerTold = false;
        for (Object o : server.table("imMessages")) {
            JSONObject m = (JSONObject) o;
            customerTold |= "9002".equals(m.getString("senderId")) && "8001".equals(m.getString("targetId"));
        }
        assertTrue(customerTold);
    }

    @Test
    public void failedPagesAreAskedAgainAndARefusedHandOverKeepsTheScreen() throws Exception {
        TestServer.login("13911110026");
        ConversationActivity chat = open("8002", "钱女士").get();
        chat.findViewById(R.id.tv_app_title_right_text).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        // From here the page request is refused; the Runnable returned is run in finally, so
        // answering is restored even if a step in the try block throws.
        Runnable answer = TestServer.refuse("api/guWenInfo/findWorkerPage");
        ZhuanCustActivity hand;
        try {
            hand = Robolectric.buildActivity(ZhuanCustActivity.class, next).setup().get();
            TestServer.idle();
            layout(hand);
            // Then the request fails outright (HTTP 500), as with no network.
            server.route("api/guWenInfo/findWorkerPage", r -> {
                throw new IllegalStateException();
            });
            // A pull down asks for the first page again, now against the throwing route.
            pull(hand, 1);
            TestServer.idle();
        } finally {
            answer.run();
        }
        // Loading more after the failures brings the first page.
        pull(hand, -1);
        // answer has already run, so this load-more request is answered normally.
        TestServer.idle();
        layout(hand);
        RecyclerView rcv = hand.findViewById(R.id.rcv);
        assertTrue(texts(rcv), texts(rcv).startsWith("赵先生|13700000001|转交"));
        rcv.getChildAt(0).findViewById(R.id.zhuanjiao).performClick();
        TestServer.idle();
        // This chat's target is refused as not being an adviser, and the hand-over screen stays
        // open.
        assertEquals("对方不是服务顾问", ShadowToast.getTextOfLatestToast());
        assertFalse(hand.isFinishing());
    }

    /** Pulls the refresh layout down (1) or up (-1). */
    private static void pull(Activity activity, int direction) {
        View layout = activity.findViewById(R.id.refreshLayout);
        // y is 800 + direction * 400: 1200 for a pull down and 400 for a pull up. Each gesture
        // starts at (100, 800), moves to y at 10 ms and lifts there at 20 ms.
        float y = 800 + direction * 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y, 0));
    }

    @Test
    public void bridgeOpensTheAdvisersChat() throws Exception {
        UserTokenInfoEntity user = TestServer.login("13911110025");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_cust).performClick();
        CustShopActivity cust = Robolectric.buildActivity(CustShopActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = cust.findViewById(R.id.webload);
        String url = shadowOf(web).getLastLoadedUrl();
        // The whole URL is compared, so both the parameter order and the logged-in user's id, city
        // 110100 and phone matter.
        assertEquals(WebUrl.guwen + "?app=android&userId=" + user.getId() + "&cityId=110100&paramPhone=13911110025&page=index", url);
        // Fetches the page's HTML from the stub server to check that it names the adviser and
        // calls the bridge with '2'.
        String html = TestServer.page(url);
        assertTrue(html, html.contains("王顾问") && html.contains("AndroidDial.showToast('2')"));

        // The bridge object is fetched by the name AndroidDial that the page's script uses, and
        // called directly as the script would call it.
        CustShopActivity.JsInterface bridge = (CustShopActivity.JsInterface) shadowOf(web).getJavascriptInterface("AndroidDial");
        bridge.showToast("2");
        TestServer.idle();
        Intent link = shadowOf(cust).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("9001", link.getData().getQueryParameter("targetId"));
        assertEquals("王顾问(服务顾问)", link.getData().getQueryParameter("title"));
        // Afterwards ltbean must hold the entry with id 9001; "1" is only the default returned
        // when the key is missing.
        assertTrue(SharePreUtil.getString(app, "ltbean", "1").contains("\"id\":\"9001\""));

        // Calling the bridge with "1" must finish the adviser screen.
        bridge.showToast("1");
        assertTrue(cust.isFinishing());
    }

    /** A new-message flag reloads the first page, though further pages were loaded. */
    @Test
    public void flaggedReloadShowsTheFirstPage() throws Exception {
        UserTokenInfoEntity user = TestServer.login("13911110026");
        // Adds twelve copies of message 1 for this user, each with a fresh id and with its readBy
        // list removed, so every copy is unread.
        for (int i = 0; i < 12; i++) {
            JSONObject msg = (JSONObject) server.find("messages", "id", "1").clone();
            msg.put("id", server.nextId("messages"));
            msg.put("userId", user.getId());
            msg.remove("readBy");
            server.table("messages").add(msg);
        }
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        TestServer.idle();
        RecyclerView rcv = activity.findViewById(R.id.rcv_activity_qz_info_list);
        // Measures and lays out the list at 480 by 800 and scrolls far past the end, so the last
        // row is on screen.
        rcv.measure(0, 0);
        rcv.layout(0, 0, 480, 800);
        rcv.scrollBy(0, 100000);
        // The private setScrollState is called with dragging and then idle, as a finished drag
        // would, which is what asks for the next page here.
        ReflectionHelpers.callInstanceMethod(rcv, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(rcv, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 17 items after loading more against 11 after the flagged reload, so the reload replaced
        // the list with the first page rather than appending to it.
        assertEquals(17, rcv.getAdapter().getItemCount());
        // Stores the new-message flag; setUserVisibleHint(true) on the first fragment is the event
        // that must read it and reload.
        Tool.saveMsg(app, new MsgTypeEntity("true"));
        activity.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        TestServer.idle();
        assertEquals(11, rcv.getAdapter().getItemCount());
    }

    /** Read state is each user's own; unknown messages, non-advisers and strangers are refused. */
    @Test
    public void serverRules() throws Exception {
        // Calls the API directly through the app's Retrofit service, blocking on each first
        // emission, with the login that TestServer.login last set.
        RetrofitService service = RetrofitHelper.getInstance().getRetrofitService();
        TestServer.login("13911110031");
        // The first user may mark message 1 read, but gets the "消息不存在" message for message 3.
        assertEquals(200, code(service.updateMsgStatus("110100", "1").blockingFirst()));
        assertEquals("消息不存在", JSONObject.parseObject(service.updateMsgStatus("110100", "3").blockingFirst()).getString("msg"));
        TestServer.login("13911110032");
        String list = service.getMsgList("110100", "10", "1").blockingFirst();
        // Item index 2 in the second user's list must still have status "0".
        assertEquals("0", JSONObject.parseObject(list).getJSONArray("data").getJSONObject(2).getString("status"));
        assertEquals("对方不是服务顾问", JSONObject.parseObject(service.handOver("8003", "8001").blockingFirst()).getString("msg"));
        // An unknown target for the custom text must give code 500.
        assertEquals(500, code(service.sendCustomTextForShop("0", "424242", "1", "2").blockingFirst()));
        // The userInfo path must give 401 when called without logging in.
        assertEquals(401, code(anonymous("api/msg/userInfo")));
    }

    private String anonymous(String path) throws Exception {
        // Builds the URL from the zupubao.api system property and passes only a userId query.
        return TestServer.page(System.getProperty("zupubao.api") + path + "?userId=9001");
    }

    private static int code(String body) {
        // fastjson's getIntValue yields 0 when the body has no code.
        return JSONObject.parseObject(body).getIntValue("code");
    }

    /** Opens the chat through the IM's link, as the list or startConversation fires it. */
    private ActivityController<ConversationActivity> open(String targetId, String title) {
        // A plain Activity is built only to start from; startConversation fires the IM's link
        // intent from it, and that intent then builds the chat.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startConversation(from, Conversation.ConversationType.PRIVATE, targetId, title, null);
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private void chat(String from, String to, String content) {
        JSONObject msg = new JSONObject();
        // Adds a chat row straight into imMessages with the server's next id, as if the first id
        // had sent it to the second.
        msg.put("id", server.nextId("imMessages"));
        msg.put("senderId", from);
        msg.put("targetId", to);
        msg.put("content", content);
        server.table("imMessages").add(msg);
    }

    private boolean readBy(String msgId, UserTokenInfoEntity user) {
        return server.find("messages", "id", msgId).getJSONArray("readBy").contains(user.getId());
    }

    private static int dot(RecyclerView rcv, int row) {
        // Row indexes count laid-out children, so layout must run before this is called.
        return rcv.getChildAt(row).findViewById(R.id.iv_item_msg_type).getVisibility();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs fix the window at 480 by 1600 whatever size the content asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /** The texts shown under the view, "|"-separated, the rows of list views included. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // Every text is appended after a "|", so the first character is dropped; an empty tree
        // gives an empty string.
        return out.length() == 0 ? "" : out.substring(1);
    }

    private static void collect(View view, StringBuilder out) {
        // Adapter views are walked through their adapter, building each row with getView(i, null,
        // list), so rows off screen count too while the attached children are not walked.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE && !(view instanceof EditText)
                && ((TextView) view).getText().length() > 0) {
            out.append('|').append(((TextView) view).getText());
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Does not descend into AdapterViews, so the first EditText or Button found lies outside
        // any list row; an AdapterView itself can still match above.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
