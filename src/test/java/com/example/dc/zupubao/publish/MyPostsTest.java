/*
 * Tests the 我的发布 screen, MyFbActivity, which shows one list per post type in FbZhrFragment,
 * FbQzFragment and FbCzFragment, against a stub server started before every test. The static
 * helpers settle, list, row and text are package-visible and are reused by the other publish
 * tests. list finds a type's RecyclerView through the fragment manager. row forces a layout so
 * that even off-screen rows have bound view holders. The tests cover row states, the review reason
 * and top placement dialogs, deletion, the empty view, and the publish quota from the screen's
 * commit button.
 */
package com.example.dc.zupubao.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.TestServer;
import com.example.dc.zupubao.view.activity.MyFbActivity;
import com.example.dc.zupubao.view.activity.ReleaseTransferLeaseActivity;
import com.example.dc.zupubao.view.fragment.FbCzFragment;
import com.example.dc.zupubao.view.fragment.FbQzFragment;
import com.example.dc.zupubao.view.fragment.FbZhrFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * My posts, from 我的发布.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    /**
     * Read by the tests to check which posts are left after deletes.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    static void settle() {
        // Runs one second of main-looper time; unlike the me-tab idle it does not also call
        // TestServer.idle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static RecyclerView list(MyFbActivity activity, Class<? extends Fragment> page) {
        // Walks the attached fragments and takes the first of the requested class; if none is
        // attached it throws AssertionError naming the class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rcv_activity_qz_info_list);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    static View row(RecyclerView list, int position) {
        // Measure and layout on a fixed 1080 × 4000 area bind enough rows; without them
        // findViewHolderForAdapterPosition returns null for unbound rows and the next call throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        // Reads from the latest alert dialog, which must be an AlertDialog or the cast throws.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void deleteRow(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.tv_item_fb_right).performClick();
        // The confirm button of the dialog opened by the row's right action; settle then lets the
        // delete request and the reload finish.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_dialog_shop_details_commit).performClick();
        settle();
    }

    @Test
    public void listShowsStatesReasonAndTopAndDeletes() throws Exception {
        TestServer.login("13800138000");
        MyFbActivity activity = Robolectric.buildActivity(MyFbActivity.class).setup().get();
        settle();
        RecyclerView list = list(activity, FbZhrFragment.class);
        // The transfer list starts with three items for this user.
        assertEquals(3, list.getAdapter().getItemCount());

        View refused = row(list, 0);
        assertEquals("审核未通过", text(refused, R.id.tv_item_fb_state));
        // On a row that failed review, the left action shows the review reason in the dialog.
        refused.findViewById(R.id.tv_item_fb_left).performClick();
        assertEquals("图片与商铺不符，请重新发布", dialogText(R.id.tv_dialog_shop_details_msg));

        View published = row(list, 1);
        // A row placed on top shows its area, and its right action opens a dialog with the top
        // area and end time.
        assertEquals("置顶中：朝阳区", text(published, R.id.tv_item_fb_top));
        published.findViewById(R.id.tv_item_fb_right).performClick();
        assertEquals("置顶区域：朝阳区", dialogText(R.id.tv_dialog_shop_details_msg));
        assertEquals("置顶时间：2099-12-31", dialogText(R.id.tv_dialog_shop_details_msg2));

        deleteRow(list, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting row 0 removed post 31 and kept post 30, so row 0 was post 31.
        assertNull(server.find("posts", "id", "31"));
        assertTrue(server.find("posts", "id", "30") != null);
        // Looked up again after the delete, so the count comes from the list the fragment now
        // shows.
        list = list(activity, FbZhrFragment.class);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.tv_item_fb_left).performClick();
        assertEquals("010-5617-8800", dialogText(R.id.tv_dialog_shop_details_msg));
        // Dismissed so later lookups of the latest dialog do not find this one.
        ShadowAlertDialog.getLatestDialog().dismiss();

        RecyclerView leases = list(activity, FbCzFragment.class);
        deleteRow(leases, 0);
        assertNull(server.find("posts", "id", "32"));
        // The list's grandparent holds the empty view; it shows once the only lease post is gone,
        // and the list has no adapter left.
        assertEquals(View.VISIBLE, ((View) leases.getParent().getParent()).findViewById(R.id.cl_app_no_data_all).getVisibility());
        assertNull("the deleted post is still listed", leases.getAdapter());

        // With the rent-wanted type chosen, commit asks the server and is refused with the
        // non-member quota toast.
        activity.findViewById(R.id.rl_activity_me_fb_qz).performClick();
        activity.findViewById(R.id.btn_activity_me_fb_commit).performClick();
        settle();
        assertEquals("非会员只能发布1条求租信息，开通会员可发布更多", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rl_activity_me_fb_cz).performClick();
        activity.findViewById(R.id.btn_activity_me_fb_commit).performClick();
        settle();
        // With the lease type chosen, commit opens the lease form with type "cz" and a source
        // extra naming this screen.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReleaseTransferLeaseActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("cz", form.getStringExtra("type"));
        assertEquals("mefbactivity", form.getStringExtra("source"));
    }

    @Test
    public void aRefusedListStopsTheSpinners() throws Exception {
        TestServer.login("13800138000");
        // The list call is refused for the whole test; the finally ends the refusal even if an
        // assertion throws.
        Runnable answer = TestServer.refuse("api/publish/list");
        try {
            MyFbActivity activity = Robolectric.buildActivity(MyFbActivity.class).setup().get();
            settle();
            for (Class<? extends Fragment> page : Arrays.asList(FbZhrFragment.class, FbQzFragment.class, FbCzFragment.class)) {
                // Each list's parent is its SwipeRefreshLayout, and none may still be refreshing
                // after the failed load.
                assertFalse(page.getSimpleName(), ((SwipeRefreshLayout) list(activity, page).getParent()).isRefreshing());
            }
        } finally {
            answer.run();
        }
    }
}
