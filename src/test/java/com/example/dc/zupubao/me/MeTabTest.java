/*
 * Drives the app's 我的 tab under Robolectric against a stub server that setUp starts before every
 * test, with a different phone number logged in for each test. Tests click real views and then
 * check text, toasts, started intents and the server's tables. meTab builds MainActivity and
 * switches to the tab, and idle runs main-looper work and then lets TestServer settle. Started
 * activities are not launched on their own: each test reads the next started intent, builds that
 * activity itself and passes results back with receiveResult. The last test calls the Retrofit
 * service directly to check server-side rules.
 */
package com.example.dc.zupubao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.TestServer;
import com.example.dc.zupubao.adapter.RvShopListDelAdapter;
import com.example.dc.zupubao.api.RetrofitService;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.MainActivity;
import com.example.dc.zupubao.view.activity.MyCollectionActivity;
import com.example.dc.zupubao.view.activity.SettingActivity;
import com.example.dc.zupubao.view.activity.UserNumberListActivity;

import com.example.dc.zupubao.view.activity.UserInfoActivity;
import com.lidong.photopicker.PhotoPickerActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/**
 * The me tab, settings, avatar, view-count history and favourites, on the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Set in setUp and read by the tests to arrange data and to check effects through find, table
     * and files.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started before every test, so no test depends on data left by another.
        server = TestServer.start();
    }

    private static void idle(long ms) {
        // Runs the main looper for the given span of clock time first, then lets TestServer do its
        // side of any request the looper sent out.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestServer.idle();
    }

    /** Scrolls the list to its end and lets the load-more request go out and come back. */
    private static void scrollToEnd(RecyclerView list) {
        // Aims at the last adapter position, count minus one; with 11 items that is position 10,
        // the footer row.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The longer idle lets the smooth scroll finish and the load-more request go out; the
        // shorter one lets the reply come back and be bound.
        idle(2000);
        idle(400);
    }

    /** The app started on the 我的 tab. */
    private static ActivityController<MainActivity> meTab() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tv_main_tab_me).performClick();
        // Gives the tab's posted work, such as its server calls, time to run before a test reads
        // its views.
        idle(100);
        return main;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logged out: the header asks to log in, no count, and the login-only rows open login. */
    @Test
    public void loggedOutTab() throws Exception {
        // Clears the stored user so the tab is built logged out.
        Tool.deleteUser(RuntimeEnvironment.getApplication());
        MainActivity main = meTab().get();
        assertEquals("登录/注册", text(main, R.id.tv_fragment_me_user_name));
        // Logged out, the count view is hidden here; after a logout from settings the test below
        // checks its text is empty instead.
        assertEquals(View.GONE, main.findViewById(R.id.tv_fragment_me_kpcs_count).getVisibility());
        // The favourites row needs a login, so a toast appears and the login screen is started in
        // place of favourites.
        main.findViewById(R.id.rl_fragment_me_wdsc).performClick();
        assertEquals("请先去登录~", ShadowToast.getTextOfLatestToast());
        // The greedy ".*\\." strips everything up to the last dot, so a short name like
        // ".view.activity.LoginActivity" becomes "LoginActivity".
        assertEquals("LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** Logged in: today's remaining views from the server, one more after a share; the cache cleared. */
    @Test
    public void loggedInTab() throws Exception {
        TestServer.login("13900000026");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // 2048 zero bytes in the cache directory; the cache label later shows them as 2048 / 1024
        // = "2.00KB".
        Files.write(cached.toPath(), new byte[2048]);
        MainActivity main = meTab().get();
        assertEquals("13900000026", text(main, R.id.tv_fragment_me_user_name));
        assertEquals("今日剩余 3 次", text(main, R.id.tv_fragment_me_kpcs_count));
        // Not a member: 会员服务 opens the membership page.
        main.findViewById(R.id.rl_fragment_me_hyfw).performClick();
        idle(100);
        // The membership page is opened through a web screen whose "baseUrl" extra must carry this
        // query.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("baseUrl").contains("buymemberH5?android=1"));
        main.findViewById(R.id.rl_fragment_me_yjfx).performClick();
        // Taps the fourth entry of the share dialog's list; the toast and the count check below
        // show it counts as a completed share.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        idle(100);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share adds one view, taking the count from 3 to 4.
        assertEquals("今日剩余 4 次", text(main, R.id.tv_fragment_me_kpcs_count));
        assertEquals("2.00KB", text(main, R.id.tv_fragment_me_version_cache));
        // Tapping the cache label deletes the cached file and resets the label to "0K".
        main.findViewById(R.id.tv_fragment_me_version_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("0K", text(main, R.id.tv_fragment_me_version_cache));
    }

    /** 我的 → 设置 → 退出登录; back on the tab, it shows the logged-out state. */
    @Test
    public void logOutFromSettings() throws Exception {
        TestServer.login("13900000027");
        ActivityController<MainActivity> main = meTab();
        main.get().findViewById(R.id.rl_fragment_me_setting).performClick();
        // The intent is read before main is paused and stopped, which keeps main in the background
        // while settings are in front.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        settings.findViewById(R.id.btn_activity_setting_exit).performClick();
        assertNull(Tool.getUser(RuntimeEnvironment.getApplication()));
        assertTrue(settings.isFinishing());
        // Restarting and resuming main runs its lifecycle again, which is where the tab picks up
        // the logged-out state.
        main.restart().resume();
        idle(100);
        assertEquals("登录/注册", text(main.get(), R.id.tv_fragment_me_user_name));
        // After this logout the count view ends with empty text; its visibility is not checked.
        assertEquals("", text(main.get(), R.id.tv_fragment_me_kpcs_count));
    }

    /** 我的 → 设置 → 个人信息 → 相册; a picture of the pictures folder cropped square and uploaded to the server. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarUploaded() throws Exception {
        TestServer.login("13900000028");
        // 40×20, blue with a green centre square.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the pictures folder if needed so the file can be written into it.
        dir.mkdirs();
        File picture = new File(dir, "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Columns 10 to 29 are green: a 20-pixel-wide band centred in the 40-pixel width, (40 -
        // 20) / 2 = 10 on each side.
        for (int x = 10; x < 30; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, Color.GREEN);
            }
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the file holds exactly these pixels; Android ignores the quality
            // value for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<MainActivity> main = meTab();
        main.get().findViewById(R.id.rl_fragment_me_setting).performClick();
        // Each screen is built from the intent its predecessor started: main to settings, then to
        // user info.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rl_activity_setting_user_info).performClick();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.rl_activity_user_info_photo).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.pick_photo_album).performClick();
        // Picking the album option closes the menu before the gallery opens.
        assertFalse(menu.isShowing());
        // The gallery opens the picture list; the picture is tapped after the camera tile.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(PictureSelectorActivity.class, gallery).setup().get();
        // The selector in turn starts the picture list for a result, so the two results are passed
        // back in reverse order below.
        Intent list = shadowOf(selector).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, list).setup().get();
        // The second child of the content root is the picture grid.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 1 + PhotoPickerActivity.pictures().indexOf(picture.getPath()), 0);
        // The picker's result must reach the selector first, since the selector builds its own
        // result from it.
        shadowOf(selector).receiveResult(list, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Keys saved before the upload, so only the files it adds are left after the removeAll
        // below.
        Set<String> before = new HashSet<>(server.files.keySet());
        shadowOf(info).receiveResult(gallery, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The latest dialog is now the upload's loading dialog, which must stay open until the
        // upload ends.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Polls in real time, up to 200 × 50 ms = 10 s, settling the server each round until the
        // loading dialog closes.
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            Thread.sleep(50);
            TestServer.idle();
        }
        assertFalse(loading.isShowing());
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        Set<String> added = new HashSet<>(server.files.keySet());
        added.removeAll(before);
        assertEquals(1, added.size());
        String key = added.iterator().next();
        // The stored key is a fixed folder and prefix, 32 lowercase hex characters and ".png"; the
        // key is the failure message.
        assertTrue(key, key.matches("zupubao/images/zpb_pd[0-9a-f]{32}\\.png"));
        // The square centre went up, not the picture itself.
        byte[] uploaded = server.files.get(key);
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // A 20 × 20 image with green corners means the centre square was kept; a crop from the
        // left edge would have blue at (0, 0).
        assertEquals(20, avatar.getWidth());
        assertEquals(20, avatar.getHeight());
        assertEquals(Color.GREEN, avatar.getPixel(0, 0));
        assertEquals(Color.GREEN, avatar.getPixel(19, 19));
    }

    /** The view-count history, newest first, ten a page, then the rest on scrolling. */
    @Test
    public void historyPaged() throws Exception {
        TestServer.login("13900000029");
        // With memberType "0" the user takes the member path, so 会员服务 opens the history instead of
        // the membership page.
        server.find("users", "phone", "13900000029").put("memberType", "0");
        MainActivity main = meTab().get();
        main.findViewById(R.id.rl_fragment_me_kpcs).performClick();
        // The view-count row opens the history screen directly.
        assertEquals(UserNumberListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A member: 会员服务 opens the same history.
        main.findViewById(R.id.rl_fragment_me_hyfw).performClick();
        idle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        UserNumberListActivity screen = Robolectric.buildActivity(UserNumberListActivity.class, next).setup().get();
        // Lets the history screen's first page load before the list is read.
        idle(300);
        RecyclerView list = screen.findViewById(R.id.rcv_activity_qz_info_list);
        // Ten records on the first page plus the footer row.
        assertEquals(11, list.getAdapter().getItemCount());
        // A failed next page is asked for again, not skipped.
        Runnable answer = TestServer.refuse("api/me/userOperList");
        try {
            scrollToEnd(list);
        } finally {
            answer.run();
        }
        // Still 11: the refused page added nothing.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling back to the top and down again is what triggers the load-more that asks for
        // the refused page a second time.
        list.scrollToPosition(0);
        idle(100);
        scrollToEnd(list);
        // Thirteen records plus the footer, so the retried second page held three.
        assertEquals(14, list.getAdapter().getItemCount());
        list.scrollToPosition(13);
        idle(100);
        // The footer sits after the last record and says nothing more is left.
        TextView footer = list.findViewHolderForAdapterPosition(13).itemView.findViewById(R.id.tv_item_list_footer);
        assertEquals("没有更多了", footer.getText().toString());
        // Only this city's records: the Shanghai one is not in the list.
        TextView first = list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.tv_item_user_oper_num);
        // The last record, position 12, must show "-1".
        assertEquals("-1", first.getText().toString());
    }

    /** Two favourites checked and deleted; the list reloads with the one left. */
    @Test
    public void deleteTwoFavourites() throws Exception {
        TestServer.login("13900000030");
        MainActivity main = meTab().get();
        main.findViewById(R.id.rl_fragment_me_wdsc).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class, next).setup().get();
        idle(100);
        RecyclerView list = screen.findViewById(R.id.rcv_activity_qz_info_list);
        // The three favourites the server holds for this user plus the footer row.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView edit = screen.findViewById(R.id.tv_app_title_right_text);
        View delete = screen.findViewById(R.id.btn_activity_my_collection_del);
        // The title's right text switches the list to edit mode, which shows the delete button.
        edit.performClick();
        idle(100);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // An empty selection sends nothing.
        delete.performClick();
        idle(100);
        // The server still holds all three favourites, so an empty selection sent no request.
        assertEquals(3, favourites("13900000030"));
        // Checks the first and third rows; the server then keeps only id "2", the middle one.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        delete.performClick();
        idle(100);
        assertEquals(1, favourites("13900000030"));
        assertEquals("2", server.find("favourites", "phone", "13900000030").getString("id"));
        assertEquals(2, list.getAdapter().getItemCount());
        // The adapter's static selection map is emptied after a delete, so no checked ids carry
        // over into a later delete.
        assertEquals(0, RvShopListDelAdapter.getMapList().size());
    }

    /** After failures: a refused list closes its dialog; a refused delete sends its ids no more. */
    @Test
    public void failedListAndDelete() throws Exception {
        TestServer.login("13900000032");
        for (String id : new String[]{"90", "91"}) {
            // Two favourites for this user, ids 90 and 91, whose createTime values differ by the
            // id's last digit.
            server.table("favourites").add(JSONObject.parseObject("{\"id\":\"" + id + "\",\"phone\":\"13900000032\",\"shopId\":\"1\",\"title\":\"铺\",\"createTime\":\"2026-12-0" + id.charAt(1) + "\"}"));
        }
        MainActivity main = meTab().get();
        main.findViewById(R.id.rl_fragment_me_wdsc).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only the list call is refused, and only while the screen is built and first loads; the
        // finally ends the refusal.
        Runnable answer = TestServer.refuse("api/me/collectionList");
        MyCollectionActivity screen;
        try {
            screen = Robolectric.buildActivity(MyCollectionActivity.class, next).setup().get();
            idle(100);
        } finally {
            answer.run();
        }
        // The failed load must close the loading dialog rather than leave it open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reads the SwipeRefreshLayout's private listener by reflection and calls it, which
        // reloads the list like a pull-down would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(screen.findViewById(R.id.srl_fragment_order), "mListener").onRefresh();
        idle(100);
        RecyclerView list = screen.findViewById(R.id.rcv_activity_qz_info_list);
        // The two favourites plus the footer row.
        assertEquals(3, list.getAdapter().getItemCount());
        screen.findViewById(R.id.tv_app_title_right_text).performClick();
        idle(100);
        // Checks the first row, then has its delete refused.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        answer = TestServer.refuse("api/me/deleteCollection");
        try {
            screen.findViewById(R.id.btn_activity_my_collection_del).performClick();
            idle(100);
        } finally {
            answer.run();
        }
        // Checks the second row and deletes again; the server keeps 91, so only that row's id went
        // out, and re-sending the refused one would have left none.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.btn_activity_my_collection_del).performClick();
        idle(100);
        assertEquals(1, favourites("13900000032"));
        assertEquals("91", server.find("favourites", "phone", "13900000032").getString("id"));
    }

    /** The rules behind the jobs: one share gift a day, only the user's own favourites deleted, a stale login refused. */
    @Test
    public void serverRules() throws Exception {
        TestServer.login("13900000031");
        RetrofitService service = RetrofitHelper.getInstance().getRetrofitService();
        // The first share of the day earns the gift and the count reads 4.
        assertEquals(4, JSONObject.parseObject(service.shareRecords("110100").blockingFirst()).getIntValue("data"));
        // A second share the same day earns nothing more; the count stays 4.
        assertEquals(4, JSONObject.parseObject(service.shareRecords("110100").blockingFirst()).getIntValue("data"));
        int others = favourites("13900000030");
        // Id "2" is a favourite of another user (13900000030), so the server answers 500 and the
        // other user's count does not change.
        assertEquals(500, JSONObject.parseObject(service.deleteCollection("2").blockingFirst()).getIntValue("code"));
        assertEquals(others, favourites("13900000030"));
        // Changing the stored token makes the app's token stale, and the next call is answered
        // 401.
        server.find("users", "phone", "13900000031").put("token", "expired");
        assertEquals(401, JSONObject.parseObject(service.userOperList(10, 1, "110100").blockingFirst()).getIntValue("code"));
    }

    /**
     * Counts the rows in the favourites table whose "phone" equals the given phone; every row is
     * cast to JSONObject.
     */
    private int favourites(String phone) {
        int n = 0;
        for (Object row : server.table("favourites")) {
            n += phone.equals(((JSONObject) row).getString("phone")) ? 1 : 0;
        }
        return n;
    }
}
