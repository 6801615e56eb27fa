/*
 * Robolectric tests of the main screen. The launcher intent must resolve to MainActivity, whose
 * four tabs show their labels with PuFragment shown first. Clicking the me tab shows MeFragment,
 * and posting 1 on the default EventBus shows PuFragment again. The info entry starts
 * QzInfoListActivity, and in a test that never logs in, the adviser entry starts LoginActivity
 * with a toast.
 */
package com.example.dc.zupubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.dc.zupubao.view.activity.LoginActivity;
import com.example.dc.zupubao.view.activity.MainActivity;
import com.example.dc.zupubao.view.activity.QzInfoListActivity;
import com.example.dc.zupubao.view.fragment.MeFragment;
import com.example.dc.zupubao.view.fragment.PuFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before each test, so the stub server is up before any activity is built.
     */
    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    /** The one shown fragment of the tab host. */
    private static Fragment shown(MainActivity activity) {
        // Fragments are scanned in the manager's order and the last non-hidden one wins, so this
        // returns null when every fragment is hidden or none is added.
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void launcherShowsTheTabsAndEntries() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher entry is resolved from the manifest rather than naming MainActivity, so
        // this fails if another activity becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TestServer.idle();
        // tabs and labels are paired by index, so both arrays must keep the same order and length.
        int[] tabs = {R.id.tv_main_tab_pu, R.id.tv_main_tab_fb, R.id.tv_main_tab_msg, R.id.tv_main_tab_me};
        String[] labels = {"铺", "发布", "消息", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = activity.findViewById(tabs[i]);
            assertTrue(tab.isShown());
            assertEquals(labels[i], tab.getText().toString());
        }
        assertTrue(shown(activity) instanceof PuFragment);

        // Switching away from PuFragment first is what lets the EventBus post below show a visible
        // change back.
        activity.findViewById(R.id.tv_main_tab_me).performClick();
        TestServer.idle();
        assertTrue(shown(activity) instanceof MeFragment);

        // The search and the empty favourites post 1 to come back to the shop list.
        EventBus.getDefault().post(1);
        TestServer.idle();
        assertTrue(shown(activity) instanceof PuFragment);

        // getNextStartedActivity only returns the recorded intent; Robolectric does not create the
        // target activity.
        activity.findViewById(R.id.tv_main_qz).performClick();
        assertEquals(QzInfoListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adviserEntryAsksALoggedOutUserToLogIn() {
        // No TestServer.login call here, unlike the other test files, so the adviser entry is
        // clicked without a logged-in user.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_main_cust).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先去登录~", ShadowToast.getTextOfLatestToast());
    }
}
