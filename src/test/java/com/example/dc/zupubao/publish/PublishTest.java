/*
 * Walks publishing from the 发布 tab end to end against a stub server started before every test.
 * tapTile starts the app, taps a tile and settles so the server's publish check has answered; the
 * test then builds the form from the started intent. type and choose fill the form, and
 * commitAndLook commits and follows the success dialog into 我的发布, where the MyPostsTest helpers
 * read the new row. pick and the photo test drive PhotoPickerActivity and PhotoPreviewActivity by
 * hand and compare the uploaded images byte for byte with the picked files.
 */
package com.example.dc.zupubao.publish;

import static com.example.dc.zupubao.publish.MyPostsTest.list;
import static com.example.dc.zupubao.publish.MyPostsTest.row;
import static com.example.dc.zupubao.publish.MyPostsTest.settle;
import static com.example.dc.zupubao.publish.MyPostsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.ShootingShopsTest;
import com.example.dc.zupubao.TestServer;
import com.example.dc.zupubao.view.activity.MainActivity;
import com.example.dc.zupubao.view.activity.MyFbActivity;
import com.example.dc.zupubao.view.activity.ReleaseRentSeekingActivity;
import com.example.dc.zupubao.view.activity.ReleaseTransferLeaseActivity;
import com.example.dc.zupubao.view.fragment.FbCzFragment;
import com.example.dc.zupubao.view.fragment.FbQzFragment;
import com.example.dc.zupubao.view.fragment.FbZhrFragment;
import com.lidong.photopicker.PhotoPickerActivity;
import com.lidong.photopicker.PhotoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * From the 发布 tab, the server's publish check, the forms with the shop's photos, and
 * the post in 我的发布.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** The 发布 tab of a started app; the tile's check is answered before this returns. */
    private MainActivity tapTile(int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_fb).performClick();
        // Settles after switching tabs and again after the tap, so the tab loads and the tile's
        // publish check answers before the caller reads the started intent or toast.
        settle();
        main.findViewById(tile).performClick();
        settle();
        return main;
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void choose(Activity form, int row, int position) {
        // Tapping the row opens a popup whose content view is a ListView of options; position
        // picks one of them.
        form.findViewById(row).performClick();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.performItemClick(null, position, position);
    }

    /** Commits the form and takes the success dialog's 查看发布 to 我的发布. */
    private static MyFbActivity commitAndLook(Activity form, int commit) {
        form.findViewById(commit).performClick();
        settle();
        // 查看发布 in the success dialog starts 我的发布, which is then built from that intent.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_fb_close_yes_2_open).performClick();
        Intent look = shadowOf(form).getNextStartedActivity();
        MyFbActivity mine = Robolectric.buildActivity(MyFbActivity.class, look).setup().get();
        settle();
        return mine;
    }

    @Test
    public void transferAllowedPostedListedThenRefusedForNonMember() throws Exception {
        TestServer.login("13700000001");
        // memberType "1" makes this a non-member, so the first transfer goes through and the
        // second is refused.
        server.find("users", "phone", "13700000001").put("memberType", "1");
        MainActivity main = tapTile(R.id.rl_fragment_fb_spzr);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseTransferLeaseActivity.class.getName(), open.getComponent().getClassName());
        // The transfer tile opens the shared transfer and lease form with type "zhr".
        assertEquals("zhr", open.getStringExtra("type"));

        Activity form = Robolectric.buildActivity(ReleaseTransferLeaseActivity.class, open).setup().get();
        settle();
        // Option 2 of the area list is 朝阳区, as the row title below shows.
        choose(form, R.id.rl_activity_release_transfer_lease_areas, 2);
        type(form, R.id.et_activity_release_transfer_lease_address, "望京西路1号");
        type(form, R.id.et_activity_release_transfer_lease_mj, "60");
        type(form, R.id.et_activity_release_transfer_lease_yzj, "12000");
        type(form, R.id.et_activity_release_transfer_lease_zrf, "8");
        MyFbActivity mine = commitAndLook(form, R.id.btn_activity_release_transfer_lease_commit);

        View row = row(list(mine, FbZhrFragment.class), 0);
        assertEquals("朝阳区 望京西路1号", text(row, R.id.tv_item_fb_title));
        // Area, floor size, monthly rent and transfer fee are joined with " · " into the row's
        // info line.
        assertEquals("60㎡ · 月租12000元 · 转让费8万", text(row, R.id.tv_item_fb_info));
        assertEquals("审核中", text(row, R.id.tv_item_fb_state));

        main = tapTile(R.id.rl_fragment_fb_spzr);
        // The second tap hits the quota: a toast appears, no form opens, and the title's right
        // text still leads to 我的发布.
        assertEquals("非会员只能发布1条转让信息，开通会员可发布更多", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.tv_app_title_right_text).performClick();
        assertEquals(MyFbActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leaseFormChecksThenPosts() throws Exception {
        TestServer.login("13700000002");
        Intent open = shadowOf(tapTile(R.id.rl_fragment_fb_spcz)).getNextStartedActivity();
        assertEquals("cz", open.getStringExtra("type"));
        Activity form = Robolectric.buildActivity(ReleaseTransferLeaseActivity.class, open).setup().get();
        settle();
        // For a lease the transfer-only part of the form is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.ll_activity_release_transfer_lease_gone).getVisibility());
        choose(form, R.id.rl_activity_release_transfer_lease_areas, 0);
        type(form, R.id.et_activity_release_transfer_lease_address, "王府井大街5号");
        type(form, R.id.et_activity_release_transfer_lease_mj, "30");
        // Commit checks the fields in order: without a rent it stops at the rent toast and sends
        // nothing.
        form.findViewById(R.id.btn_activity_release_transfer_lease_commit).performClick();
        assertEquals("请输入月租金", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_activity_release_transfer_lease_yzj, "7000");
        // A seven-digit contact fails the mobile number check; an eleven-digit number then passes.
        type(form, R.id.et_activity_release_transfer_lease_lxr, "1234567");
        form.findViewById(R.id.btn_activity_release_transfer_lease_commit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_activity_release_transfer_lease_lxr, "13700000009");
        MyFbActivity mine = commitAndLook(form, R.id.btn_activity_release_transfer_lease_commit);

        View row = row(list(mine, FbCzFragment.class), 0);
        assertEquals("东城区 王府井大街5号", text(row, R.id.tv_item_fb_title));
        assertEquals("30㎡ · 月租7000元", text(row, R.id.tv_item_fb_info));
        // The list's grandparent holds the empty view, which for the untouched transfer tab shows
        // the no-posts line.
        View transfers = (View) list(mine, FbZhrFragment.class).getParent().getParent();
        assertEquals("暂无发布信息", text(transfers, R.id.tv_app_no_data_line1));
    }

    @Test
    public void rentWantedPostedAndListed() throws Exception {
        TestServer.login("13700000003");
        Intent open = shadowOf(tapTile(R.id.rl_fragment_fb_spqz)).getNextStartedActivity();
        assertEquals(ReleaseRentSeekingActivity.class.getName(), open.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(ReleaseRentSeekingActivity.class, open).setup().get();
        settle();
        choose(form, R.id.rl_activity_release_rent_seek_qy, 3);
        choose(form, R.id.rl_activity_release_rent_seek_jy, 1);
        // Commit stops at the missing shop type before any numbers are checked.
        form.findViewById(R.id.btn_activity_release_rent_seek_commit).performClick();
        assertEquals("请选择商铺类型", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.rl_activity_release_rent_seek_lx, 0);
        type(form, R.id.et_activity_release_rent_seek_mj_1, "40");
        type(form, R.id.et_activity_release_rent_seek_mj_2, "80");
        type(form, R.id.et_activity_release_rent_seek_zj_1, "5000");
        type(form, R.id.et_activity_release_rent_seek_zj_2, "9000");
        MyFbActivity mine = commitAndLook(form, R.id.btn_activity_release_rent_seek_commit);

        View row = row(list(mine, FbQzFragment.class), 0);
        assertEquals("求租 海淀区 · 零售百货 · 临街商铺", text(row, R.id.tv_item_fb_title));
        // The area and rent ranges are shown as "low-high".
        assertEquals("40-80㎡ · 租金5000-9000元/月", text(row, R.id.tv_item_fb_info));
        assertEquals("审核中", text(row, R.id.tv_item_fb_state));
        // A rent-wanted post has no transfer fee field on the server.
        assertNull(server.find("posts", "lxr", "13700000003").getString("zrf"));
    }

    /** Answers the form's picker request with the pictures tapped in the picker stand-in. */
    private static void pick(Activity form, File... pictures) {
        // The last grid cell is the add tile; tapping it starts the picture picker for a result.
        GridView grid = form.findViewById(R.id.gv_activity_release_transfer_lease);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked.intent).setup().get();
        GridView shown = ShootingShopsTest.find(picker.getWindow().getDecorView(), GridView.class);
        for (File picture : pictures) {
            // Grid positions are shifted by one because the camera tile comes first.
            shown.performItemClick(null, 1 + PhotoPickerActivity.pictures().indexOf(picture.getPath()), 0);
        }
        // The picker's first Button confirms the selection and sets its result.
        ShootingShopsTest.find(picker.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void transferPostCarriesThePickedPhotos() throws Exception {
        TestServer.login("13700000004");
        Intent open = shadowOf(tapTile(R.id.rl_fragment_fb_spzr)).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(ReleaseTransferLeaseActivity.class, open).setup().get();
        settle();
        File front = ShootingShopsTest.picture("fb_front.png", Color.RED);
        File inside = ShootingShopsTest.picture("fb_inside.png", Color.GREEN);
        File wrong = ShootingShopsTest.picture("fb_wrong.png", Color.BLUE);
        pick(form, front, inside, wrong);
        GridView grid = form.findViewById(R.id.gv_activity_release_transfer_lease);
        // Three photos plus the add tile.
        assertEquals(4, grid.getCount());

        // The preview of the third photo removes it from the grid.
        grid.performItemClick(null, 2, 0);
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        Activity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, asked.intent).setup().get();
        // The preview's Button removes the shown photo, and pressing back returns the result to
        // the form.
        ShootingShopsTest.find(preview.getWindow().getDecorView(), Button.class).performClick();
        preview.onBackPressed();
        shadowOf(form).receiveResult(asked.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // The two photos left keep their order, and the add tile is now the third cell.
        assertEquals(Arrays.asList(front.getPath(), inside.getPath(), "000000"), Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1), grid.getAdapter().getItem(2)));
        assertEquals(3, grid.getCount());

        choose(form, R.id.rl_activity_release_transfer_lease_areas, 2);
        type(form, R.id.et_activity_release_transfer_lease_address, "望京西路2号");
        type(form, R.id.et_activity_release_transfer_lease_mj, "50");
        type(form, R.id.et_activity_release_transfer_lease_yzj, "10000");
        type(form, R.id.et_activity_release_transfer_lease_zrf, "6");
        form.findViewById(R.id.btn_activity_release_transfer_lease_commit).performClick();
        // The commit is not settled here; await polls until the post row exists on the server.
        ShootingShopsTest.await(() -> server.find("posts", "lxr", "13700000004") != null);
        String[] urls = server.find("posts", "lxr", "13700000004").getString("imgUrls").split(",");
        // Only the two photos left after the removal were uploaded, in grid order, each with
        // exactly the bytes of its file.
        assertEquals(2, urls.length);
        assertArrayEquals(Files.readAllBytes(front.toPath()), ShootingShopsTest.readPublic(urls[0]));
        assertArrayEquals(Files.readAllBytes(inside.toPath()), ShootingShopsTest.readPublic(urls[1]));
    }
}
