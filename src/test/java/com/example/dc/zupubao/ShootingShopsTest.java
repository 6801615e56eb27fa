/*
 * Robolectric tests of the shop-shooting flow against the stub server. The shoot screen shows a
 * location, takes a photo per slot through the photo picker and checks the owner's phone with the
 * server. It stores a row in the shootings table whose photo URLs can be read back from the bucket
 * host. The record screen then lists the user's rows of the saved city in three tabs by status.
 * Helpers create picture files, wait for uploads, open screens as a user would, read list rows by
 * binding holders and trigger refreshes; a test that changes the city with Tool.saveUserAddress
 * sets it back to 110100. One test calls the presenter directly to see the server refuse the same
 * input the screen refused.
 */
package com.example.dc.zupubao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.model.entity.CityEntity;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.presenter.impl.ShootingShopsAPresenterImpl;

import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.MainActivity;
import com.example.dc.zupubao.view.activity.ShootShopRecordActivity;
import com.example.dc.zupubao.view.activity.ShootingShopsActivity;
import com.example.dc.zupubao.view.activity.ShootingShopsActivitybf;
import com.example.dc.zupubao.view.fragment.PdSbFragment;
import com.example.dc.zupubao.view.fragment.PdShzFragment;
import com.example.dc.zupubao.view.fragment.PdTgFragment;
import com.example.dc.zupubao.view.inter.IShootingShopsAView;
import com.lidong.photopicker.PhotoPickerActivity;
import com.lidong.photopicker.PhotoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** Shooting a shop, the shop-photo records, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShootingShopsTest {

    /**
     * Set in setUp; the shooting tests read rows from its shootings table and seed it directly.
     */
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Grants the location, phone-state, storage and camera permissions to the application
        // before each test.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /** Waits for work done off the main thread, running the main looper meanwhile. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times with 50 ms sleeps, about 15 seconds, idling between checks; the
        // final assert fails if done is still false.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            TestServer.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The bytes behind a public URL the shoot screen builds, asked of the stub server. */
    public static byte[] readPublic(String url) throws Exception {
        // Public URLs use the host "bucket.endpoint". The request goes to the endpoint host with
        // that name in the Host header instead, so only the endpoint host has to resolve.
        String prefix = "http://" + Constants.AliOSS_BUCKETNAME + "." + Constants.AliOSS_ENDPOINT;
        assertTrue(url, url.startsWith(prefix + "/"));
        // url.substring(prefix.length()) keeps the path from its leading "/", so the object path
        // is asked of the endpoint unchanged.
        Request request = new Request.Builder().url("http://" + Constants.AliOSS_ENDPOINT + url.substring(prefix.length()))
                .header("Host", Constants.AliOSS_BUCKETNAME + "." + Constants.AliOSS_ENDPOINT).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status fails the assert with the URL and the code; try-with-resources
            // closes the response.
            assertTrue(url + " " + response.code(), response.isSuccessful());
            return response.body().bytes();
        }
    }

    /** A picture saved in the device's pictures folder. */
    public static File picture(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs because the public pictures folder need not exist yet on the test's storage.
        dir.mkdirs();
        File file = new File(dir, name);
        // A 16 by 16 bitmap of one color saved as PNG; distinct colors give distinct file bytes,
        // which the upload check compares byte for byte.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shoot screen, opened from the main screen's entry as a user does. */
    ShootingShopsActivity openShootScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the screen through the main screen's entry, so the test also checks that the entry
        // targets ShootingShopsActivity.
        main.findViewById(R.id.tv_main_shoot).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShootingShopsActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is built into the activity by hand, since Robolectric only records
        // started activities.
        ShootingShopsActivity shoot = Robolectric.buildActivity(ShootingShopsActivity.class, started).setup().get();
        TestServer.idle();
        return shoot;
    }

    /** Picks the picture for a slot in the picker and waits until its upload is stored. */
    void pickAndUpload(Activity shoot, int grid, File picture) throws Exception {
        GridView slot = shoot.findViewById(grid);
        // The last item of the slot's grid is clicked, which must start the picker for a result.
        slot.performItemClick(null, slot.getCount() - 1, 0);
        ShadowActivity.IntentForResult asked = shadowOf(shoot).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked.intent).setup().get();
        GridView pictures = find(picker.getWindow().getDecorView(), GridView.class);
        // The picture's grid position is its index in PhotoPickerActivity.pictures() plus 1, so
        // position 0 of the picker grid is not a picture.
        pictures.performItemClick(null, 1 + PhotoPickerActivity.pictures().indexOf(picture.getPath()), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is delivered to the shoot screen by hand, as the system would after
        // the picker finishes.
        shadowOf(shoot).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The latest dialog is captured as the upload's loading dialog, and await returns once it
        // is no longer showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }

    void showRecords(Activity records) {
        // Runs the main looper 300 ms ahead, so work posted with a delay up to that time runs
        // before the lists are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The rows' texts that a fragment's list shows, footer left out. */
    static List<String> rows(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.rcv_activity_qz_info_list);
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // Stops before the last item, the footer, and a null adapter gives an empty list. Each row
        // is created and bound through the adapter rather than read from laid-out children, so no
        // layout is needed.
        for (int i = 0; adapter != null && i < adapter.getItemCount() - 1; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Each row reads as address|phone|state, the form the tests compare.
            rows.add(((TextView) holder.itemView.findViewById(R.id.tv_item_pd_address)).getText() + "|"
                    + ((TextView) holder.itemView.findViewById(R.id.tv_item_pd_phone)).getText() + "|"
                    + ((TextView) holder.itemView.findViewById(R.id.tv_item_pd_state)).getText());
        }
        return rows;
    }

    static <T extends Fragment> T fragment(ShootShopRecordActivity records, Class<T> type) {
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // An AssertionError naming the class when no added fragment is of that type.
        throw new AssertionError(type.getName());
    }

    /** Four photos uploaded, the location shown, a shot phone refused, a free one stored and listed under review. */
    @Test
    public void shootAShopThenSeeItUnderReview() throws Exception {
        UserTokenInfoEntity user = TestServer.login("13700000801");
        File[] photos = {picture("front.png", Color.RED), picture("left.png", Color.GREEN), picture("right.png", Color.BLUE), picture("back.png", Color.YELLOW)};
        ShootingShopsActivity shoot = openShootScreen();

        // The screen shows latitude first, while the stored lngLat further down has longitude
        // first.
        assertEquals("经纬度：39.915119,116.403963", ((TextView) shoot.findViewById(R.id.tv_fragment_me_jwd)).getText().toString());
        assertEquals("东城区东长安街1号", ((TextView) shoot.findViewById(R.id.tv_fragment_me_address)).getText().toString());

        int[] grids = {R.id.gv_activity_shoot_shop_img_1, R.id.gv_activity_shoot_shop_img_2, R.id.gv_activity_shoot_shop_img_3, R.id.gv_activity_shoot_shop_img_4};
        for (int i = 0; i < 4; i++) {
            pickAndUpload(shoot, grids[i], photos[i]);
            // After each upload the slot's first item must be the picked file's path.
            assertEquals(photos[i].getPath(), ((GridView) shoot.findViewById(grids[i])).getItemAtPosition(0));
        }

        EditText phone = shoot.findViewById(R.id.et_activity_shoot_shop_phone);
        View commit = shoot.findViewById(R.id.btn_activity_shoot_shop_commit);
        // A number already shot: the error row shows and commit is not clickable.
        phone.setText("13911112222");
        TestServer.idle();
        assertEquals(View.VISIBLE, shoot.findViewById(R.id.rl_activity_shoot_shop_phone_error).getVisibility());
        assertFalse(commit.isClickable());

        // A free number hides the error row again and makes commit clickable.
        phone.setText("13911115555");
        TestServer.idle();
        assertEquals(View.INVISIBLE, shoot.findViewById(R.id.rl_activity_shoot_shop_phone_error).getVisibility());
        assertTrue(commit.isClickable());
        commit.performClick();
        TestServer.idle();

        JSONObject row = server.find("shootings", "phone", "13911115555");
        // The row is looked up by phone, and on failure the message carries the latest toast to
        // show why nothing was saved.
        assertNotNull("not saved, toast: " + ShadowToast.getTextOfLatestToast(), row);
        assertEquals(user.getId(), row.getString("userId"));
        assertEquals("110100", row.getString("cityId"));
        assertEquals("1", row.getString("status"));
        // The stored address has "北京市" before the street address shown on screen.
        assertEquals("北京市东城区东长安街1号", row.getString("address"));
        assertEquals("116.403963,39.915119", row.getString("lngLat"));
        // imgUrls is comma-joined with one URL per slot in slot order, and each URL's bytes must
        // equal the file picked for that slot.
        String[] urls = row.getString("imgUrls").split(",");
        assertEquals(4, urls.length);
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(Files.readAllBytes(photos[i].toPath()), readPublic(urls[i]));
        }

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.tv_dialog_shop_details_title)).getText().toString());
        // Confirming the done dialog starts the record list with release=yes and finishes the
        // shoot screen.
        done.findViewById(R.id.btn_fb_close_yes_2_open).performClick();
        Intent list = shadowOf(shoot).getNextStartedActivity();
        assertEquals("yes", list.getStringExtra("release"));
        assertTrue(shoot.isFinishing());
        ShootShopRecordActivity records = Robolectric.buildActivity(ShootShopRecordActivity.class, list).setup().get();
        showRecords(records);
        List<String> underReview = rows(fragment(records, PdShzFragment.class));
        assertEquals(1, underReview.size());
        // The new row is the only one under review, with the phone and a photo count of 4.
        assertTrue(underReview.get(0), underReview.get(0).startsWith("北京市东城区东长安街1号|店主电话：13911115555　照片4张|审核中"));
    }

    /** The earlier shoot screen: a number edited after its check and a photo removed in the preview are not submitted. */
    @Test
    public void earlierShootScreenSubmitsOnlyAVerifiedNumberAndTheShownPhotos() throws Exception {
        TestServer.login("13700000807");
        File photo = picture("bf.png", Color.MAGENTA);
        // The earlier screen is built directly, with no entry from the main screen.
        ShootingShopsActivitybf shoot = Robolectric.buildActivity(ShootingShopsActivitybf.class).setup().get();
        TestServer.idle();
        int[] grids = {R.id.gv_activity_shoot_shop_img_1, R.id.gv_activity_shoot_shop_img_2, R.id.gv_activity_shoot_shop_img_3, R.id.gv_activity_shoot_shop_img_4};
        // The same picture fills all four slots.
        for (int grid : grids) {
            pickAndUpload(shoot, grid, photo);
        }
        EditText phone = shoot.findViewById(R.id.et_activity_shoot_shop_phone);
        View commit = shoot.findViewById(R.id.btn_activity_shoot_shop_commit);
        phone.setText("13911115555");
        // The focus listener is called directly with false, as leaving the field would, since
        // focus does not move in the test; this runs the phone check.
        phone.getOnFocusChangeListener().onFocusChange(phone, false);
        TestServer.idle();
        // Edited after the check, without leaving the field.
        phone.setText("13911117777");
        commit.performClick();
        TestServer.idle();
        // The edited number was never checked, so commit must not store it.
        assertNull(server.find("shootings", "phone", "13911117777"));

        // The edited number is now checked, so only the photo removed below can stop the commit.
        phone.getOnFocusChangeListener().onFocusChange(phone, false);
        TestServer.idle();
        GridView left = shoot.findViewById(R.id.gv_activity_shoot_shop_img_2);
        // Clicking the first photo of slot 2 opens the preview; an empty preview_result list is
        // returned as if that photo had been deleted there.
        left.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult asked = shadowOf(shoot).getNextStartedActivityForResult();
        shadowOf(shoot).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("preview_result", new ArrayList<>()));
        commit.performClick();
        TestServer.idle();
        // The screen refuses for the missing photo and the row is still absent.
        assertEquals("请上传前4张图片", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("shootings", "phone", "13911117777"));
    }

    /** A failed location fix is no position: the screen asks for a refresh instead of submitting one. */
    @Test
    public void aFailedLocationFixIsNotKept() throws Exception {
        TestServer.login("13700000806");
        // Sets the zupubao.location.type property for this test only; the finally block clears it
        // whatever the assertions do.
        System.setProperty("zupubao.location.type", "62");
        try {
            ShootingShopsActivity shoot = openShootScreen();
            ((EditText) shoot.findViewById(R.id.et_activity_shoot_shop_phone)).setText("13911118888");
            TestServer.idle();
            shoot.findViewById(R.id.btn_activity_shoot_shop_commit).performClick();
            TestServer.idle();
            // The screen asks for a location refresh instead of submitting.
            assertEquals("请刷新店铺定位", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("zupubao.location.type");
        }
    }

    /** Each tab lists only the user's submissions of the chosen city in its review state. */
    @Test
    public void recordsAreSplitByStateForTheUserAndCity() throws Exception {
        UserTokenInfoEntity user = TestServer.login("13700000802");
        // Each entry is phone, city id and status; the 310100 row is of another city, and the
        // status-3 row gets a reason.
        String[][] rows = {{"13600000001", "110100", "1"}, {"13600000002", "110100", "2"}, {"13600000003", "110100", "3"}, {"13600000004", "310100", "1"}};
        for (String[] r : rows) {
            JSONObject row = new JSONObject();
            row.put("id", server.nextId("shootings"));
            row.put("userId", user.getId());
            row.put("phone", r[0]);
            row.put("cityId", r[1]);
            row.put("address", "地址" + r[0]);
            row.put("imgUrls", "a,b,c,d");
            row.put("status", r[2]);
            row.put("reason", "3".equals(r[2]) ? "照片模糊" : "");
            server.table("shootings").add(row);
        }
        ShootingShopsActivity shoot = openShootScreen();
        // The title's right text opens the records with release=no.
        shoot.findViewById(R.id.tv_app_title_right_text).performClick();
        Intent list = shadowOf(shoot).getNextStartedActivity();
        assertEquals("no", list.getStringExtra("release"));
        ShootShopRecordActivity records = Robolectric.buildActivity(ShootShopRecordActivity.class, list).setup().get();
        showRecords(records);
        // Each tab lists only its status: 1 under review, 2 passed, and 3 failed with its reason
        // appended.
        assertEquals("[地址13600000001|店主电话：13600000001　照片4张|审核中]", rows(fragment(records, PdShzFragment.class)).toString());
        assertEquals("[地址13600000002|店主电话：13600000002　照片4张|已通过]", rows(fragment(records, PdTgFragment.class)).toString());
        assertEquals("[地址13600000003|店主电话：13600000003　照片4张|未通过：照片模糊]", rows(fragment(records, PdSbFragment.class)).toString());

        // With the saved city switched to 310100, a new record screen shows only that city's row,
        // so the passed tab shows the no-data view.
        Tool.saveUserAddress(app, new CityEntity("310000", "310100", "上海"));
        ShootShopRecordActivity shanghai = Robolectric.buildActivity(ShootShopRecordActivity.class, list).setup().get();
        showRecords(shanghai);
        assertEquals(1, rows(fragment(shanghai, PdShzFragment.class)).size());
        Fragment none = fragment(shanghai, PdTgFragment.class);
        assertEquals(View.VISIBLE, none.getView().findViewById(R.id.cl_app_no_data_all).getVisibility());
        assertEquals("暂无拍店信息", ((TextView) none.getView().findViewById(R.id.tv_app_no_data_line1)).getText().toString());
        // Restores the saved city to 110100.
        Tool.saveUserAddress(app, new CityEntity("110000", "110100", "北京"));
    }

    /** Pulls the fragment's list down, as a user does to refresh it. */
    static SwipeRefreshLayout refresh(Fragment fragment) {
        SwipeRefreshLayout srl = fragment.getView().findViewById(R.id.srl_fragment_order);
        // setRefreshing(true) does not call the listener, so the private mListener is fetched and
        // called as a pull would call it.
        srl.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
        return srl;
    }

    /** A refresh with the rejected record gone empties the list, a refused one stops, a late one finds no view. */
    @Test
    public void recordsRefreshedEmptyRefusedAndLate() throws Exception {
        UserTokenInfoEntity user = TestServer.login("13700000805");
        // fastjson accepts single-quoted JSON; id and userId are added after parsing.
        JSONObject row = JSONObject.parseObject("{'phone':'13600000005','cityId':'110100','imgUrls':'a,b,c,d','status':'3'}");
        row.put("id", server.nextId("shootings"));
        row.put("userId", user.getId());
        server.table("shootings").add(row);
        ActivityController<ShootShopRecordActivity> controller = Robolectric.buildActivity(ShootShopRecordActivity.class).setup();
        showRecords(controller.get());
        Fragment rejected = fragment(controller.get(), PdSbFragment.class);
        assertEquals(1, rows(rejected).size());
        // The row is removed from the table, so the refresh must answer with an empty list.
        server.table("shootings").remove(row);
        refresh(rejected);
        showRecords(controller.get());
        assertEquals(0, rows(rejected).size());

        // The list request is refused, and the Runnable returned is run in finally so later
        // requests are answered again.
        Runnable answer = TestServer.refuse("api/shoot/list");
        try {
            SwipeRefreshLayout srl = refresh(rejected);
            showRecords(controller.get());
            // A refused refresh must still stop the spinner.
            assertFalse(srl.isRefreshing());
        } finally {
            answer.run();
        }
        // The screen is left while a refresh is on its way.
        refresh(fragment(controller.get(), PdTgFragment.class));
        // The refresh is still pending when the screen is destroyed; the crashes collected while
        // the block runs must print as [], an empty list.
        assertEquals("[]", TestServer.crashesOf(() -> {
            controller.pause().stop().destroy();
            showRecords(controller.get());
        }).toString());
    }

    /** The phone field takes 11 characters in Beijing and 12 elsewhere, where a landline with its area code is checked. */
    @Test
    public void phoneLengthFollowsTheCity() throws Exception {
        TestServer.login("13700000803");
        EditText beijing = openShootScreen().findViewById(R.id.et_activity_shoot_shop_phone);
        // Thirteen characters are typed in Beijing and only the first 11 are kept.
        beijing.setText("1370000080399");
        assertEquals("13700000803", beijing.getText().toString());

        Tool.saveUserAddress(app, new CityEntity("310000", "310100", "上海"));
        try {
            ShootingShopsActivity shoot = openShootScreen();
            EditText shanghai = shoot.findViewById(R.id.et_activity_shoot_shop_phone);
            // This number counts as shot in Beijing, yet the error row stays hidden with Shanghai
            // saved.
            shanghai.setText("13911113333");
            TestServer.idle();
            // Rejected in Shanghai, so the number is free there.
            assertEquals(View.INVISIBLE, shoot.findViewById(R.id.rl_activity_shoot_shop_phone_error).getVisibility());
            // "021-123456789" is 13 characters and is cut to 12 in Shanghai.
            shanghai.setText("021-123456789");
            assertEquals("021-12345678", shanghai.getText().toString());
            TestServer.idle();
            assertTrue(shoot.findViewById(R.id.btn_activity_shoot_shop_commit).isClickable());
        } finally {
            // Restores 110100 in finally, so a failed assertion does not leave Shanghai saved.
            Tool.saveUserAddress(app, new CityEntity("110000", "110100", "北京"));
        }
    }

    /** Without the first four photos (one removed in the preview) the screen refuses to commit, and so does the server, after which the screen may commit again. */
    @Test
    public void missingPhotosAreRefused() throws Exception {
        TestServer.login("13700000804");
        File front = picture("only_front.png", Color.CYAN);
        ShootingShopsActivity shoot = openShootScreen();
        // Slot 2 is filled before slot 1, and after the preview below only slot 1 keeps a photo.
        pickAndUpload(shoot, R.id.gv_activity_shoot_shop_img_2, front);
        pickAndUpload(shoot, R.id.gv_activity_shoot_shop_img_1, front);
        // The photo of slot 2 is removed in the preview, which empties the slot again.
        GridView left = shoot.findViewById(R.id.gv_activity_shoot_shop_img_2);
        left.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult asked = shadowOf(shoot).getNextStartedActivityForResult();
        Activity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, asked.intent).setup().get();
        // Clicks every touchable TextView in the preview whose text is "删除".
        for (View button : preview.getWindow().getDecorView().getTouchables()) {
            if (button instanceof TextView && "删除".contentEquals(((TextView) button).getText())) {
                button.performClick();
            }
        }
        // The back press ends the preview, and its result code and intent are passed on to the
        // shoot screen by hand.
        preview.onBackPressed();
        shadowOf(shoot).receiveResult(asked.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // A count of 1 is the slot after its photo is gone.
        assertEquals(1, left.getCount());
        ((EditText) shoot.findViewById(R.id.et_activity_shoot_shop_phone)).setText("13911116666");
        TestServer.idle();
        shoot.findViewById(R.id.btn_activity_shoot_shop_commit).performClick();
        TestServer.idle();
        assertEquals("请上传前4张图片", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("shootings", "phone", "13911116666"));

        List<Integer> codes = new ArrayList<>();
        List<Object> data = new ArrayList<>();
        // A minimal view that records each response's code and data in arrival order; request
        // always returns null.
        IShootingShopsAView view = new IShootingShopsAView() {
            @Override
            public <T> T request(int requestFlag) {
                return null;
            }

            @Override
            public <T> void response(T d, int code) {
                codes.add(code);
                data.add(d);
            }
        };
        // Builds URLs in the uploaded form but only two of them, and sends them straight through
        // the presenter so the server's own check is reached.
        String uploaded = "http://" + Constants.AliOSS_BUCKETNAME + "." + Constants.AliOSS_ENDPOINT + "/" + Constants.AliOSS_FOLDER;
        new ShootingShopsAPresenterImpl(view).savePhotoInfo("13911116666", "110100", uploaded + "a.png," + uploaded + "b.png", "北京市东城区", "116.4,39.9");
        TestServer.idle();
        // Two responses must arrive in order: code 102 carrying the server's message, then 10222.
        assertEquals("[102, 10222]", codes.toString());
        assertEquals("请上传前4张图片", data.get(0));
        assertNull(server.find("shootings", "phone", "13911116666"));
    }
}
