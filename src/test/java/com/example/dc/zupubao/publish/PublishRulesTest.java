/*
 * Checks the server rules that my posts depend on, mostly by calling RetrofitService directly and
 * sometimes through MyFbActivity. post() writes rows straight into the stub server's posts table,
 * and data() asserts a code of 200 and unwraps the reply's data object. drag() sends a synthetic
 * touch gesture so the list's scroll-based load-more runs. The tests cover paging, the quota and
 * review state, top placement, who may delete a post, and a published shop post appearing as a
 * shop under its own id.
 */
package com.example.dc.zupubao.publish;

import static com.example.dc.zupubao.publish.MyPostsTest.list;
import static com.example.dc.zupubao.publish.MyPostsTest.row;
import static com.example.dc.zupubao.publish.MyPostsTest.settle;
import static com.example.dc.zupubao.publish.MyPostsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.TestServer;
import com.example.dc.zupubao.api.RetrofitService;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.model.entity.WebUrl;
import com.example.dc.zupubao.view.activity.MyFbActivity;
import com.example.dc.zupubao.view.fragment.FbZhrFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The rules my posts rest on: paging, the quota and review state, top placement, whose posts a
 * user may delete, and a published shop post being the shop under its own id.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

    private StubServer server;
    /**
     * Taken in setUp after the server starts, so its calls go to that test's server.
     */
    private RetrofitService service;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        service = RetrofitHelper.getInstance().getRetrofitService();
    }

    private void post(String phone, String type, String status, String topDate) {
        JSONObject post = new JSONObject();
        // Ids come from the server's counter, and the address "路" plus the id makes each post's
        // title unique.
        post.put("id", server.nextId("posts"));
        post.put("type", type);
        post.put("phone", phone);
        post.put("qyName", "朝阳区");
        post.put("address", "路" + post.getString("id"));
        post.put("status", status);
        post.put("topArea", "朝阳区");
        // The top area is always "朝阳区"; topDate is passed in, and "" gives a post with no top
        // date.
        post.put("topDate", topDate);
        server.table("posts").add(post);
    }

    private JSONObject data(String body) {
        JSONObject reply = JSONObject.parseObject(body);
        // On a code other than 200 the reply's msg becomes the failure message, so the server's
        // reason shows.
        assertEquals(reply.getString("msg"), 200, reply.getIntValue("code"));
        return reply.getJSONObject("data");
    }

    /** A finger drawn up the list and lifted: the list is dragged, then idle. */
    private static void drag(RecyclerView list) {
        // A press at y 3000, five moves from y 2900 up to 2500 in steps of 100 at 100 ms apart,
        // then a lift at 600 ms; the finger travels 500 px up.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 3000, 0));
        for (int y = 2900; y >= 2500; y -= 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000 - y, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 500, 2500, 0));
    }

    @Test
    public void myPostsLoadTheNextPageWhenScrolledToTheEnd() throws Exception {
        TestServer.login("13700000011");
        // Read before the twelve posts are added; the title check below expects the first of them,
        // the oldest, to get this id.
        String oldest = server.nextId("posts");
        for (int i = 0; i < 12; i++) {
            post("13700000011", "1", "1", "");
        }
        MyFbActivity mine = Robolectric.buildActivity(MyFbActivity.class).setup().get();
        settle();
        RecyclerView list = list(mine, FbZhrFragment.class);
        // Ten posts plus a footer that still offers to load more.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("上拉加载更多", text(row(list, 10), R.id.tv_item_list_footer));
        drag(list);
        settle();
        // The second page brings the other two: twelve posts plus the footer, with the oldest
        // last, at position 11.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("朝阳区 路" + oldest, text(row(list, 11), R.id.tv_item_fb_title));
        assertEquals("没有更多了", text(row(list, 12), R.id.tv_item_list_footer));
    }

    @Test
    public void refusedPostsLeaveTheQuotaAndOnlyLivePublishedPostsAreOnTop() throws Exception {
        TestServer.login("13700000012");
        // With memberType "1" the user gets the non-member quota message below.
        server.find("users", "phone", "13700000012").put("memberType", "1");
        String past = LocalDate.now().minusDays(1).toString();
        String future = LocalDate.now().plusDays(30).toString();
        post("13700000012", "0", "2", future);
        // A post with status "2" does not count toward the quota, so the check still answers code
        // 0.
        assertEquals(0, data(service.isPublish("cz", "110100", "0").blockingFirst()).getIntValue("code"));
        post("13700000012", "0", "0", future);
        post("13700000012", "0", "1", past);
        post("13700000012", "0", "1", LocalDate.now().toString());
        // After adding posts with status "0" and "1", the lease quota is used and the check
        // answers 10000 with the non-member message.
        JSONObject refused = data(service.isPublish("cz", "110100", "0").blockingFirst());
        assertEquals(10000, refused.getIntValue("code"));
        assertEquals("非会员只能发布1条出租信息，开通会员可发布更多", refused.getString("msg"));
        // The last argument must match the post type: "zhr" with "1" is allowed, with "0" it is
        // refused as the wrong type.
        assertEquals("1", data(service.isPublish("zhr", "110100", "1").blockingFirst()).getString("code"));
        assertEquals("发布类型不符", JSONObject.parseObject(service.isPublish("zhr", "110100", "0").blockingFirst()).getString("msg"));

        JSONArray rows = data(service.publishList("310100", 10, 1, "0").blockingFirst()).getJSONArray("publishList");
        // Only the first of the four rows is on top: of the seeded posts, only the published one
        // whose top date is today qualifies, while the refused, under-review and expired ones do
        // not.
        assertEquals("1,0,0,0", rows.getJSONObject(0).getString("isTop") + "," + rows.getJSONObject(1).getString("isTop")
                + "," + rows.getJSONObject(2).getString("isTop") + "," + rows.getJSONObject(3).getString("isTop"));
        // The list reply also carries a service phone for the requested city code.
        assertEquals("021-6032-1100", data(service.publishList("310100", 10, 1, "0").blockingFirst()).getString("serviceTel"));
    }

    @Test
    public void aUserDeletesOnlyTheirOwnPostOfThatType() throws Exception {
        post("13700000014", "2", "1", "");
        // Read between the two inserts; the test expects it to be the id of the second post.
        String theirs = server.nextId("posts");
        post("13700000014", "2", "1", "");
        TestServer.login("13700000013");
        // A post that belongs to someone else is answered as not existing.
        assertEquals("该发布不存在", JSONObject.parseObject(service.delPublish("2", theirs).blockingFirst()).getString("msg"));
        TestServer.login("13700000014");
        // Even the owner gets 500 when the type given does not match the post's type, and the post
        // stays.
        assertEquals(500, JSONObject.parseObject(service.delPublish("1", theirs).blockingFirst()).getIntValue("code"));
        assertNotNull(server.find("posts", "id", theirs));
        assertEquals(200, JSONObject.parseObject(service.delPublish("2", theirs).blockingFirst()).getIntValue("code"));
        // With the right type the delete succeeds, and one of the owner's two posts of that type
        // is left.
        assertEquals(1, data(service.publishList("110100", 10, 1, "2").blockingFirst()).getJSONArray("publishList").size());
    }

    /** The Beijing shops' ids, as the 铺 tab asks for them. */
    private List<String> shopIds() {
        List<String> ids = new ArrayList<>();
        // Asks for up to 100 shops on the first page, so every shop the server holds for that city
        // is in the list.
        for (Object shop : data(service.getShopList("110100", "100", "1", "", "", "", "", "", "").blockingFirst()).getJSONArray("list")) {
            ids.add(((JSONObject) shop).getString("id"));
        }
        return ids;
    }

    @Test
    public void aPublishedPostIsTheShopUnderItsOwnIdAndOneUnderReviewIsNot() throws Exception {
        TestServer.login("13700000015");
        // A new post starts under review: it is not in the shops table, has no shop details and is
        // missing from the shop list.
        String id = data(service.publishShop("1", "110100", "110105", "望京街99号", "60", "9000", "20", "0", "13700000015", "").blockingFirst()).getString("id");
        assertNull(server.find("shops", "id", id));
        assertEquals("商铺不存在", JSONObject.parseObject(service.getShopDetails(id).blockingFirst()).getString("msg"));
        assertFalse(shopIds().contains(id));

        // Setting status "1" in the table publishes the post without a review step.
        server.find("posts", "id", id).put("status", "1");
        try {
            assertTrue(shopIds().contains(id));
            assertEquals("望京街99号转让", data(service.getShopDetails(id).blockingFirst()).getString("title"));
            MyFbActivity mine = Robolectric.buildActivity(MyFbActivity.class).setup().get();
            settle();
            // Tapping the post in 我的发布 opens its shop page with the post id as shopId, and the
            // page for that id shows the post's address.
            row(list(mine, FbZhrFragment.class), 0).performClick();
            Intent page = shadowOf(mine).getNextStartedActivity();
            assertEquals(id, page.getStringExtra("shopId"));
            assertTrue(TestServer.page(WebUrl.url + id).contains("望京街99号"));
        } finally {
            // Runs in finally, so the published post is deleted even when an assertion fails.
            service.delPublish("1", id).blockingFirst();
        }
    }
}
