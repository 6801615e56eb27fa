package com.example.dc.zupubao.lists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dc.zupubao.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/** Steps the tests of this area share: entering from the main screen, time passing, scrolling. */
final class Screens {

    /** Taps the main screen's entry and starts the screen it asks for. */
    static <T extends Activity> T enter(int entryId, Class<T> screen) {
        return follow(Robolectric.buildActivity(MainActivity.class).setup().get(), entryId, screen);
    }

    static <T extends Activity> T follow(Activity from, int viewId, Class<T> screen) {
        return follow(from, from.findViewById(viewId), screen);
    }

    /** Taps the view of the activity and starts the screen it asks for. */
    static <T extends Activity> T follow(Activity from, View view, Class<T> screen) {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        pass(0);
        return activity;
    }

    /** Lets the time pass on the main looper, running what falls due (server answers included). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scrolls the list to its end and lets it come to rest, as a user's fling does. */
    static void scrollToEnd(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        list.scrollBy(0, 100000);
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }
}
