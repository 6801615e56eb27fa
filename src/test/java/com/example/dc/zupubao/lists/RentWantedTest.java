/*
 * Covers the rent-wanted list and details screens against the shared stub server, which the tests
 * also change directly: they add posts and view records, set a user's member type and read tables
 * back. Logging in goes through TestServer.login, which stores the user in the app as the login
 * screen does. details opens a details screen straight from an intent carrying a qzId. getPhone
 * taps the get-phone button, idles the looper and returns the dialog, which must be showing. views
 * asks the server how many of today's Beijing views remain.
 */
package com.example.dc.zupubao.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.TestServer;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.model.entity.QzInfoListEntity;
import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.activity.MyFbActivity;
import com.example.dc.zupubao.view.activity.QzInfoDetailsActivity;
import com.example.dc.zupubao.view.activity.QzInfoListActivity;
import com.example.dc.zupubao.view.activity.ReleaseRentSeekingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The city's rent-wanted posts, their details, sharing, and the seeker's phone for members. */
@RunWith(RobolectricTestRunner.class)
public class RentWantedTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void listPagesOpensDetailsSharesAndPublishes() throws Exception {
        QzInfoListActivity activity = Screens.enter(R.id.tv_main_qz, QzInfoListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_activity_qz_info_list);
        // Ten posts from the first page plus the footer row.
        assertEquals(11, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Layout is needed before a view holder can be found for position 0.
        list.layout(0, 0, 480, 800);
        QzInfoDetailsActivity details = Screens.follow(activity, list.findViewHolderForAdapterPosition(0).itemView, QzInfoDetailsActivity.class);
        assertEquals("石景山区求租130-280㎡洗衣店铺", text(details, R.id.tv_activity_qz_info_details_title));
        assertEquals("38次浏览", text(details, R.id.tv_activity_qz_info_details_time_lll));
        assertEquals("130-280㎡", text(details, R.id.tv_activity_qz_info_details_qzmj));
        // The seeker's phone is shown masked on the details screen; the full number comes only
        // through the get-phone dialog.
        assertEquals("139****0012", text(details, R.id.tv_activity_qz_info_details_user_phone));
        assertEquals("010-5617-8800", text(details, R.id.tv_activity_qz_info_details_kf));

        details.findViewById(R.id.ll_activity_qz_info_details_fx).performClick();
        // Item 0 of the share dialog stands for a share target; the screen reports success with a
        // toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        Screens.scrollToEnd(list);
        Screens.pass(300);
        // Only the city's published posts: not the one under review (113) nor Shanghai's (114).
        List<String> ids = new ArrayList<>();
        // The screen's private list of loaded posts gives the ids without the footer.
        for (QzInfoListEntity.ShopListBean row : ReflectionHelpers.<List<QzInfoListEntity.ShopListBean>>getField(activity, "listBeans")) {
            ids.add(row.getId());
        }
        // A range rather than an exact count: the page must have grown past one page without
        // including every post.
        assertTrue(ids.size() > 10 && ids.size() < 20);
        // The adapter shows every loaded post plus one footer.
        assertEquals(ids.size() + 1, list.getAdapter().getItemCount());
        assertTrue(ids.contains("101") && !ids.contains("113") && !ids.contains("114"));

        activity.findViewById(R.id.btn_activity_qz_info_list_fb).performClick();
        // Publishing without a login leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestServer.login("13800006002");
        activity.findViewById(R.id.btn_activity_qz_info_list_fb).performClick();
        // After login the publish button leads to the form once the server answer is run.
        Screens.pass(0);
        assertEquals(ReleaseRentSeekingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneRefusedToNonMembers() throws Exception {
        QzInfoDetailsActivity details = details("101");
        details.findViewById(R.id.btn_activity_qz_info_details_get_phone).performClick();
        // Without a login, the get-phone button also leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        TestServer.login("13800006002");
        AlertDialog dialog = getPhone(details);
        // A logged-in user with no published transfer post is told that only shop owners may call.
        assertEquals("只有转铺店主才可直接联系求租人", text(dialog, R.id.tv_dialog_shop_details_msg));
        dialog.findViewById(R.id.tv_dialog_shop_details_commit).performClick();
        Intent membership = shadowOf(details).getNextStartedActivity();
        assertEquals(MyFbActivity.class.getName(), membership.getComponent().getClassName());
        // The dialog's confirm opens the user's posts screen on the tab named "zhr".
        assertEquals("zhr", membership.getStringExtra("tab"));

        // A shop owner (a published transfer post) is asked to buy the membership instead.
        JSONObject shop = JSONObject.parseObject("{\"id\":\"9601\",\"type\":\"1\",\"phone\":\"13800006002\",\"cityId\":\"110100\",\"status\":\"1\"}");
        server.table("posts").add(shop);
        try {
            assertEquals("只有转铺会员才可直接联系求租人", text(getPhone(details), R.id.tv_dialog_shop_details_msg));
        } finally {
            // Removed in finally so later tests do not see this user as a shop owner.
            server.table("posts").remove(shop);
        }
        // Neither refusal spent a view: no record exists for this phone.
        assertNull(server.find("viewRecords", "phone", "13800006002"));
    }

    @Test
    public void phoneGivenToMemberForOneViewEach() throws Exception {
        TestServer.login("13800006001");
        // Sets the member type on the server row directly, which this test treats as a member.
        server.find("users", "phone", "13800006001").put("memberType", "0");
        // All but one of today's views already used.
        int left = views();
        JSONObject spent = JSONObject.parseObject("{\"phone\":\"13800006001\",\"cityId\":\"110100\",\"type\":\"1\",\"title\":\"查看商铺\"}");
        // If the server reports n views left, this record spends n - 1, so one view remains.
        spent.put("num", left - 1);
        // Stamped with the current time in the server's date format, so it counts toward today's
        // views.
        spent.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.table("viewRecords").add(spent);

        QzInfoDetailsActivity details = details("102");
        AlertDialog dialog = getPhone(details);
        assertEquals("求租人电话", text(dialog, R.id.tv_dialog_shop_details_title));
        assertEquals("13912340002", text(dialog, R.id.tv_dialog_shop_details_msg));
        // Showing the full phone used the last remaining view.
        assertEquals(0, views());

        dialog.dismiss();
        details.findViewById(R.id.btn_activity_qz_info_details_get_phone).performClick();
        Screens.pass(0);
        assertEquals("当日拨打手机号次数已达到30次,请您明日拨打~", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast: the latest dialog is still the one dismissed above.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // Two records: the one added above and the one the single view created.
        assertEquals(2, server.table("viewRecords").stream().filter(r -> "13800006001".equals(((JSONObject) r).getString("phone"))).count());
    }

    /** Today's views left in Beijing, as the me tab asks the server. */
    private static int views() {
        String body = RetrofitHelper.getInstance().getRetrofitService().shopCheckedRecords("0", "0", "110100").blockingFirst();
        return JSONObject.parseObject(body).getJSONObject("data").getIntValue("count");
    }

    private static QzInfoDetailsActivity details(String qzId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzInfoDetailsActivity.class).putExtra("qzId", qzId);
        QzInfoDetailsActivity details = Robolectric.buildActivity(QzInfoDetailsActivity.class, intent).setup().get();
        // Runs the details answer so the screen is filled before the test reads it.
        Screens.pass(0);
        return details;
    }

    private static AlertDialog getPhone(QzInfoDetailsActivity details) {
        details.findViewById(R.id.btn_activity_qz_info_details_get_phone).performClick();
        Screens.pass(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(QzInfoDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
