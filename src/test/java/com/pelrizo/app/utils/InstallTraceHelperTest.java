/*
 * Checks which install parameters InstallTraceHelper.getInstallParams delivers: the trace SDK's
 * params, set through the "sharetrace.params" system property, or the text after the
 * "shareinstall:" prefix on the clipboard. Every case goes through params(), which sets both
 * sources, resets stored state, asks once and drains the main looper, so the returned list holds
 * every delivery. start() launches MainActivity and requires a non-empty partner id before a test
 * runs. clear() removes the property so one test's trace params never reach the next.
 */
package com.pelrizo.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.a.model.AppConfigModel;
import com.pelrizo.app.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class InstallTraceHelperTest {
    private Context context;

    @Before
    public void start() {
        Stand.server();
        context = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Stand.await(() -> !AppConfig.INSTANCE.getPartnerId().isEmpty()));
    }

    @After
    public void clear() {
        System.clearProperty("sharetrace.params");
    }

    /** Sets the trace SDK's params and the share page's clipboard text; returns every delivery. */
    private List<String> params(String trace, String clip) {
        if (trace == null) System.clearProperty("sharetrace.params");
        else System.setProperty("sharetrace.params", trace);
        // Emptying the "share_install" preferences gives each call the same blank starting state,
        // whatever earlier calls wrote there.
        context.getSharedPreferences("share_install", Context.MODE_PRIVATE).edit().clear().commit();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", clip));
        List<String> got = new ArrayList<>();
        // ArrayList.add returns true, so the callback always returns Unit and records each
        // delivery; the list size then counts how often the helper called back.
        InstallTraceHelper.INSTANCE.getInstallParams(p -> got.add(p) ? Unit.INSTANCE : null);
        // Idling the main looper runs any delivery posted there before the list is returned;
        // without it such a callback would land after the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    @Test
    public void withoutTraceKeyTheShareInstallParamsAreUsed() {
        // "app/tpk" serves no trace key, so the trace SDK's params are not asked for
        assertEquals(Arrays.asList("ch=7"), params("st=1", "shareinstall:ch=7"));
    }

    @Test
    public void traceParamsAreDeliveredOnceAndBlankOnesCountAsNone() {
        AppConfig config = AppConfig.INSTANCE;
        // keys copies the current ids, including the share trace key, so the finally block can
        // load them back.
        AppConfigModel keys = new AppConfigModel(config.getWeChatAppId(), config.getAlipayAppId(), config.getShareTraceAppKey(),
                null, config.getPartnerId(), null, null, null);
        // Loading "st-key" as the share trace app key makes the helper consult the trace params,
        // which the first test's config does not.
        config.load(new AppConfigModel(keys.getWeChat(), keys.getAlipay(), "st-key", null, keys.getTd(), null, null, null));
        try {
            assertEquals(Arrays.asList("st=1"), params("st=1", "shareinstall:ch=7"));
            // Blank trace params "  " count as none, so the clipboard's "ch=7" is delivered; in
            // the next case a null trace and a blank clipboard payload still give exactly one
            // delivery, of null.
            assertEquals(Arrays.asList("ch=7"), params("  ", "shareinstall:ch=7"));
            assertEquals(Arrays.asList((String) null), params(null, "shareinstall:  "));
        } finally {
            config.load(keys);
        }
    }
}
