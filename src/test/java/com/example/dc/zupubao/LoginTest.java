/*
 * Each test starts the stub server and drives real screens or presenters under Robolectric.
 * TestServer.idle follows every action that talks to the server, before its results are read.
 * Codes, accounts and tokens are read back with server.find from the "sms" and "users" records
 * rather than assumed, so the tests hold for whatever the server generates. The presenter tests
 * record answer codes with Answers instead of a screen.
 */
package com.example.dc.zupubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.presenter.impl.LoginAPresenterImpl;
import com.example.dc.zupubao.presenter.impl.MyCollectionAPresenterImpl;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.activity.WxBindPhoneActivity;
import com.example.dc.zupubao.view.inter.ILoginAView;
import com.example.dc.zupubao.view.inter.IMyCollectionAView;
import com.example.dc.zupubao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Logging in by SMS code, and WeChat sign-in, then binding a phone, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Types the phone, asks for the code and answers the code the server sent. */
    private void enterPhoneAndCode(Activity screen, String phone) {
        EditText et_phone = screen.findViewById(R.id.et_activity_login_phone);
        et_phone.setText(phone);
        // The field formats as it is typed: 13900000201 must read 139-0000-0201, that is three
        // digits, four digits, then the rest.
        assertEquals(phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7), et_phone.getText().toString());
        screen.findViewById(R.id.tv_activity_login_verification_code).performClick();
        // The code request must be let through before the "sms" record can be read back.
        TestServer.idle();
        ((EditText) screen.findViewById(R.id.et_activity_login_pwd)).setText(server.find("sms", "phone", phone).getString("code"));
    }

    @Test
    public void logInWithSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterPhoneAndCode(login, "13900000201");
        login.findViewById(R.id.btn_activity_login_login).performClick();
        TestServer.idle();

        // The stored user must carry the account's id and token, and the login screen must be
        // closing.
        JSONObject account = server.find("users", "phone", "13900000201");
        UserTokenInfoEntity user = Tool.getUser(app);
        assertEquals(account.getString("id"), user.getId());
        assertEquals(account.getString("token"), user.getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeOrPhoneIsRefusedWithAMessage() {
        // Starting with no stored user lets the final assertNull show that a refused login saves
        // nothing.
        Tool.deleteUser(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView msg = login.findViewById(R.id.tv_activity_login_msg);
        ((EditText) login.findViewById(R.id.et_activity_login_phone)).setText("1230000");
        // Seven digits fail the local check, and the message appears without a request, so no idle
        // is needed.
        login.findViewById(R.id.btn_activity_login_login).performClick();
        assertEquals("请输入正确的手机号码", msg.getText().toString());
        // In the test the WeChat button also only shows a message.
        login.findViewById(R.id.iv_wx_login).performClick();
        assertEquals("请先安装微信", msg.getText().toString());

        enterPhoneAndCode(login, "13900000202");
        String code = server.find("sms", "phone", "13900000202").getString("code");
        ((EditText) login.findViewById(R.id.et_activity_login_pwd)).setText(code.equals("111111") ? "222222" : "111111");
        login.findViewById(R.id.btn_activity_login_login).performClick();
        TestServer.idle();

        assertEquals("验证码错误或已过期", msg.getText().toString());
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertNull(Tool.getUser(app));
        // A refusal keeps the screen open for another try.
        assertTrue(!login.isFinishing());
    }

    /** The intent the WeChat SDK hands to WXEntryActivity after a sign-in with the code. */
    private Intent weChatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "zupubao_login";
        Bundle extras = new Bundle();
        // toBundle writes the answer into the extras in the SDK's own format.
        resp.toBundle(extras);
        // The content, version and package given here are the same three values the checksum extra
        // is built from, so changing one means changing it in both places.
        String content = "weixin://sendresp?appid=" + Constants.WX_APP_ID;
        int sdkVersion = 0x26080000;
        return new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    @Test
    public void weChatSignInBindsAPhoneThenLogsIn() {
        Tool.deleteUser(app);
        // A fresh code with no stored user: the server has no phone for this openId, so the entry
        // screen starts the bind screen.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("wx-auth-301")).setup().get();
        TestServer.idle();
        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals(WxBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        String openId = next.getStringExtra("openId");
        assertTrue(entry.isFinishing());

        // The bind screen is built from the exact intent the entry screen started, so it carries
        // that openId.
        WxBindPhoneActivity bind = Robolectric.buildActivity(WxBindPhoneActivity.class, next).setup().get();
        enterPhoneAndCode(bind, "13900000301");
        bind.findViewById(R.id.btn_activity_login_login).performClick();
        // Runs main-looper tasks due within one second of the click, then lets the server calls
        // through.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.idle();

        // Binding must have put this phone on the openId's account, and the stored token must be
        // that account's.
        JSONObject account = server.find("users", "openId", openId);
        assertEquals("13900000301", account.getString("phone"));
        assertEquals(account.getString("token"), Tool.getUser(app).getToken());
        assertTrue(bind.isFinishing());

        // The same WeChat account again: its phone is bound, so it is logged in straight away.
        Tool.deleteUser(app);
        entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("wx-auth-301")).setup().get();
        TestServer.idle();
        // Nothing is started this time: response took the user branch and saved that account.
        assertNull(Shadows.shadowOf(entry).getNextStartedActivity());
        assertEquals("13900000301", Tool.getUser(app).getPhone());
        assertEquals(account.getString("token"), Tool.getUser(app).getToken());
    }

    /** Both phone fields' xxx-xxxx-xxxx format takes a digit deleted just before a trailing hyphen. */
    @Test
    public void phoneFormatTakesADeleteBeforeTheTrailingHyphen() {
        for (Activity screen : new Activity[]{Robolectric.buildActivity(LoginActivity.class).setup().get(),
                Robolectric.buildActivity(WxBindPhoneActivity.class, new Intent(app, WxBindPhoneActivity.class).putExtra("openId", "o")).setup().get()}) {
            EditText phone = screen.findViewById(R.id.et_activity_login_phone);
            phone.setText("13812345");
            assertEquals("138-1234-5", phone.getText().toString());
            // In 138-1234-5 the first delete removes the 5 at index 9 and the second removes the 4
            // at index 7, the digit before the trailing hyphen. The text must settle on 138-123.
            phone.getText().delete(9, 10);
            phone.getText().delete(7, 8);
            assertEquals("138-123", phone.getText().toString());
        }
    }

    /** The presenter's answers, as a screen gets them. */
    private static class Answers implements ILoginAView, IMyCollectionAView {
        final List<Object> data = new ArrayList<>();
        final List<Integer> codes = new ArrayList<>();

        @Override
        public <T> T request(int requestFlag) {
            return null;
        }

        @Override
        public <T> void response(T t, int code) {
            data.add(t);
            codes.add(code);
        }
    }

    @Test
    public void smsCodeIsGoodOnceAndUntilItExpires() {
        Answers answers = new Answers();
        LoginAPresenterImpl presenter = new LoginAPresenterImpl(answers);
        presenter.sendSms("13900000401");
        TestServer.idle();
        String code = server.find("sms", "phone", "13900000401").getString("code");
        // The same code is sent twice before one idle; only the first may succeed.
        presenter.login("13900000401", code);
        presenter.login("13900000401", code);
        TestServer.idle();
        // 1 answers sendSms, 2 answers the first login, and 102, carrying the message below,
        // answers the reuse of the code.
        assertEquals(Arrays.asList(1, 2, 102), answers.codes);
        assertEquals("验证码错误或已过期", answers.data.get(2));

        presenter.sendSms("13900000401");
        TestServer.idle();
        JSONObject sms = server.find("sms", "phone", "13900000401");
        // Setting the record's expires one millisecond in the past makes the new code stale, so
        // the list gains 1 for the send and 102 for the refused login.
        sms.put("expires", System.currentTimeMillis() - 1);
        presenter.login("13900000401", sms.getString("code"));
        TestServer.idle();
        assertEquals(Arrays.asList(1, 2, 102, 1, 102), answers.codes);
    }

    @Test
    public void unknownOrMissingTokenIsAnswered202() throws Exception {
        // The phone logs in twice, and earlier keeps the first token; the test expects the server
        // to reject it once the second login has happened.
        UserTokenInfoEntity earlier = TestServer.login("13900000501");
        TestServer.login("13900000501");
        Tool.saveUser(app, earlier);
        Answers answers = new Answers();
        MyCollectionAPresenterImpl presenter = new MyCollectionAPresenterImpl(answers);
        // Both calls go out before one idle: the first with earlier's token, the second after
        // deleteUser with none, and each must answer 202.
        presenter.selectCollectionList(10, 1);
        Tool.deleteUser(app);
        presenter.selectCollectionList(10, 1);
        TestServer.idle();
        assertEquals(Arrays.asList(202, 202), answers.codes);
    }
}
