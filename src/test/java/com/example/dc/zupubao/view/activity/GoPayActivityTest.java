package com.example.dc.zupubao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J18: paying on GoPayActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GoPayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static GoPayActivity open(String source, String orderNo, String orderMoney) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoPayActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("orderNo", orderNo);
        if (orderMoney != null) {
            intent.putExtra("orderMoney", orderMoney);
        }
        GoPayActivity activity = Robolectric.buildActivity(GoPayActivity.class, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    private static String text(GoPayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void membershipProductIsPricedByTheServerForTheCity() throws Exception {
        TestServer.login("13800001801");
        GoPayActivity activity = open("product", "2", null);
        assertEquals("268.00", text(activity, R.id.tv_go_pay_money));
        assertEquals("您需要支付268.00元", text(activity, R.id.btn_activity_select_pay_pay));
    }

    @Test
    public void backKeyAsksBeforeLeaving() throws Exception {
        TestServer.login("13800001802");
        GoPayActivity activity = open("order", "ZPB0", "1.00");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.tv_dialog_shop_details_commit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.rl_app_title_return).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.tv_dialog_shop_details_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
