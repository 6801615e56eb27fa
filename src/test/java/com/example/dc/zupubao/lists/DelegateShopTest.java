/*
 * Drives the delegate-shop screen, opened from the main screen, and checks both outcomes in the
 * shared stub server's tables. A valid phone is stored as a customer with the city, province and
 * id of the logged-in user. A ten-digit number is refused on the phone: neither a row nor a dialog
 * appears.
 */
package com.example.dc.zupubao.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.TestServer;
import com.example.dc.zupubao.view.activity.DelegateShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A phone number left to have a shop found. */
@RunWith(RobolectricTestRunner.class)
public class DelegateShopTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Returns the same server each time; it is started only once.
        server = TestServer.start();
    }

    @Test
    public void submittedPhoneIsStored() throws Exception {
        // Logging in lets the screen fill in the user's phone, as the next assertion checks.
        TestServer.login("13900006003");
        DelegateShopActivity activity = Screens.enter(R.id.tv_main_delegate, DelegateShopActivity.class);
        EditText phone = activity.findViewById(R.id.et_delegate_shop_phone);
        assertEquals("13900006003", phone.getText().toString());
        phone.setText("13900006004");
        activity.findViewById(R.id.btn_delegate_shop_commit).performClick();
        // One second lets the request finish and the progress dialog close.
        Screens.pass(1000);

        JSONObject stored = server.find("customers", "phone", "13900006004");
        assertEquals("110100", stored.getString("cityId"));
        assertEquals("110000", stored.getString("provinceId"));
        // userId comes from the logged-in account, not from the phone typed in.
        assertEquals(server.find("users", "phone", "13900006003").getString("id"), stored.getString("userId"));
        assertEquals("提交成功，顾问会尽快联系您", ShadowToast.getTextOfLatestToast());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void badPhoneIsRefusedBeforeSending() {
        DelegateShopActivity activity = Screens.enter(R.id.tv_main_delegate, DelegateShopActivity.class);
        ((EditText) activity.findViewById(R.id.et_delegate_shop_phone)).setText("1390000600");
        // Clears dialogs from earlier steps so assertNull below sees only what this click shows.
        ShadowDialog.reset();
        activity.findViewById(R.id.btn_delegate_shop_commit).performClick();
        Screens.pass(1000);

        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // No stored row and no dialog show that the request was never sent.
        assertNull(server.find("customers", "phone", "1390000600"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
