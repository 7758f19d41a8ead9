/*
 * Drives a KsSplashAd against the server from Stand.server() and records every callback as a
 * string in one shared list, so the order of events can be asserted. The first half shows the
 * splash into a detached container, attaches it, runs the main looper and long-clicks the first
 * child. The second half calls a SplashInteractionListener directly for a click and a show error.
 */
package com.pelrizo.support.ad.ks.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.support.ad.base.wrapper.interaction.AdInteractionListener;
import com.pelrizo.support.ad.ks.info.KsAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class KsSplashAdTest {
    /**
     * Shared by both info listeners and by the splash's own callbacks, so one list holds the order
     * across all of them; it is cleared between the two halves.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each listener tags its events with its placeId, which is how the expected lists tell 9000005
     * from 9000006.
     */
    private KsAdInfo info(String placeId) {
        KsAdInfo info = new KsAdInfo("splash", placeId, null);
        info.setInteractionListener(new AdInteractionListener() {
            @Override
            public void onShow() {
                events.add("show " + placeId);
            }

            @Override
            public void onClick() {
                events.add("click " + placeId);
            }
        });
        return info;
    }

    @Test
    public void splashReportsShowClicksSkipAndShowError() {
        Stand.server();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KsSplashAd splash = new KsSplashAd(info("9000005"), () -> {
            events.add("skip");
            return Unit.INSTANCE;
        });
        FrameLayout container = new FrameLayout(activity);
        splash.show(container, shown -> {
            events.add("shown " + shown);
            return Unit.INSTANCE;
        });
        // show answers asynchronously, so the test blocks until its first callback arrives before
        // attaching the container.
        assertTrue(Stand.await(() -> !events.isEmpty()));
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performLongClick();
        assertEquals(List.of("shown true", "show 9000005", "skip"), events);

        // a click counts for the splash's info and the listener's own
        events.clear();
        SplashInteractionListener listener = new SplashInteractionListener(splash, info("9000006"), shown -> {
            events.add("shown " + shown);
            return Unit.INSTANCE;
        });
        listener.onAdClicked();
        // Only the resulting shown-false callback is checked, not the code or message.
        listener.onAdShowError(40001, "展示失败");
        assertEquals(List.of("click 9000005", "click 9000006", "shown false"), events);
    }
}
