/*
 * Exercises the news screen opened from the main screen. It checks the first page and its footer
 * row, loading the next page by scrolling to the end, and pull-to-refresh back to one page. It
 * also checks opening an article in the web view screen, asking again after a failed page, and the
 * list following the saved city. Screens.pass advances the main looper so server answers reach the
 * list. footer lays the list out tall enough to bind its last row and reads that row's text.
 */
package com.example.dc.zupubao.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.TestServer;
import com.example.dc.zupubao.model.entity.CityEntity;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.RealTimeActivity;
import com.example.dc.zupubao.view.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The city's news, paged, refreshed, an article opened. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void newsListPagesRefreshesAndOpensAnArticle() throws Exception {
        RealTimeActivity activity = Screens.enter(R.id.tv_main_real_time, RealTimeActivity.class);
        Screens.pass(200);
        RecyclerView list = activity.findViewById(R.id.rcv_activity_user_balance_yemx);
        // 13 Beijing articles, newest first: a full page and the footer.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling to the end asks for page 2, which brings the last three articles: 13 plus the
        // footer makes 14.
        Screens.scrollToEnd(list);
        Screens.pass(300);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("没有更多数据了", footer(list));

        // The listener is read from the layout's private field, so refresh can be started without
        // a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(activity.findViewById(R.id.srl_activity_user_balance_yemx), "mListener");
        refresh.onRefresh();
        Screens.pass(0);
        // Refresh replaces the loaded pages with page 1 again: 10 rows plus the footer.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("上拉加载更多", footer(list));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("北京：旺铺如何识别", page.getStringExtra("webTitle"));
        // Fetches the article address from the stub server to check that it serves the chosen
        // article.
        assertTrue(TestServer.page(page.getStringExtra("baseUrl")).contains("<h3>北京：旺铺如何识别</h3>"));
    }

    @Test
    public void aFailedNextPageCanBeAskedForAgain() throws Exception {
        RealTimeActivity activity = Screens.enter(R.id.tv_main_real_time, RealTimeActivity.class);
        Screens.pass(200);
        RecyclerView list = activity.findViewById(R.id.rcv_activity_user_balance_yemx);
        // Page requests are refused until answer runs; finally restores the route even if
        // scrolling throws.
        Runnable answer = TestServer.refuse("api/article/list");
        try {
            Screens.scrollToEnd(list);
            Screens.pass(300);
        } finally {
            answer.run();
        }
        // After the failure the footer again offers loading more, so the same page can be asked
        // for again.
        assertEquals("上拉加载更多", footer(list));
        Screens.scrollToEnd(list);
        Screens.pass(300);
        // Page 2 this time, not page 3.
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void articlesFollowTheCity() {
        // With Shanghai saved, its two articles plus the footer make 3.
        Tool.saveUserAddress(RuntimeEnvironment.getApplication(), new CityEntity("310000", "310100", "上海"));
        RealTimeActivity activity = Screens.enter(R.id.tv_main_real_time, RealTimeActivity.class);
        Screens.pass(200);
        RecyclerView list = activity.findViewById(R.id.rcv_activity_user_balance_yemx);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("没有更多数据了", footer(list));

        // Guangzhou has no articles, so the no-data view replaces the list.
        Tool.saveUserAddress(RuntimeEnvironment.getApplication(), new CityEntity("440000", "440100", "广州"));
        activity = Screens.enter(R.id.tv_main_real_time, RealTimeActivity.class);
        Screens.pass(200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_app_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rcv_activity_user_balance_yemx).getVisibility());
    }

    private static String footer(RecyclerView list) {
        list.measure(0, 0);
        // A height of 100000 lays out every row, so the last position has a view holder to read.
        list.layout(0, 0, 480, 100000);
        // The last adapter position is the footer row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return ((TextView) holder.itemView.findViewById(R.id.tv_item_list_footer)).getText().toString();
    }
}
