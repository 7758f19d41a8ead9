/*
 * Covers the app update flow against the ApiServer's "app/update" response. AppUpdater.update
 * reports a newer version with a link as an update, anything else as none, and a failed request as
 * an error. AppUpdateChecker.showUpdateDialog adds an UpdateAppDialog only while none is showing.
 * The update button starts the install at once when the cached APK's MD5 matches, and downloads it
 * otherwise. Before each test noneShowing() resets the showing flag, and after each test restore()
 * sets the response back to "null".
 */
package com.pelrizo.app.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.app.widget.dialog.UpdateAppDialog;
import com.pelrizo.support.update.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static ApiServer server;

    @BeforeClass
    public static void server() {
        server = Stand.server();
    }

    @Before
    public void noneShowing() {
        // A showing flag left by an earlier test would block every dialog in this one.
        AppUpdateChecker.INSTANCE.setUpdateShowing(false);
    }

    @After
    public void restore() {
        // Later launches then receive no update.
        server.put("app/update", "null");
    }

    /**
     * Every update served carries the same prompt text and md5 "m"; only version, force and link
     * vary.
     */
    private static void serve(long version, boolean force, String link) {
        server.put("app/update", "{\"versionCode\":" + version + ",\"forceUpgrade\":" + force
                + ",\"releaseLink\":\"" + link + "\",\"promptContent\":\"修复已知问题\",\"md5\":\"m\"}");
    }

    /**
     * Returns the AlertDialog only when exactly one UpdateAppDialog fragment exists; with none or
     * with duplicates it returns null. The await result is ignored.
     */
    private static AlertDialog shown(FragmentManager manager) {
        Stand.await(() -> true);
        long count = manager.getFragments().stream().filter(f -> f instanceof UpdateAppDialog).count();
        UpdateAppDialog dialog = (UpdateAppDialog) manager.findFragmentByTag("update");
        return count == 1 ? (AlertDialog) dialog.getDialog() : null;
    }

    @Test
    public void launcherShowsTheServersUpdateOnceWhileItShows() {
        serve(2, true, "${base}files/ledger.apk");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        assertTrue(Stand.await(() -> manager.findFragmentByTag("update") != null));
        // A forced update cannot be cancelled.
        assertFalse(((UpdateAppDialog) manager.findFragmentByTag("update")).isCancelable()); // forced
        assertEquals("修复已知问题", shadowOf(shown(manager)).getMessage().toString());

        UpdateResponse again = new UpdateResponse();
        // A second request while the dialog shows adds nothing: after the one dismiss, none
        // remain.
        AppUpdateChecker.INSTANCE.showUpdateDialog(again, activity);
        shown(manager).dismiss(); // the one dialog
        assertNull(shown(manager));
        // Once the dialog is closed, the showing state is cleared, so a later call shows it again.
        AppUpdateChecker.INSTANCE.showUpdateDialog(again, activity); // closed: a later check prompts again
        assertNotNull(shown(manager));
    }

    @Test
    public void onlyANewerVersionWithALinkIsAnUpdateAndAFailedCheckIsAnError() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        UpdateListener listener = new UpdateListener() {
            public void onUpdate(UpdateResponse r) { heard.add(r.versionCode + r.releaseLink + r.md5 + r.forceUpgrade); }
            public void onNoUpdate() { heard.add("none"); }
            public void onError(String message, Throwable ex) { heard.add("error"); }
        };
        // Records the list size, runs a check and requires a new entry before the next case.
        Runnable check = () -> {
            int n = heard.size();
            AppUpdater.update(activity, listener);
            assertTrue(Stand.await(() -> heard.size() > n));
        };
        // Version 0 is not newer, and version 3 with an empty link has no link, so both give
        // "none".
        serve(0, false, "http://h/a.apk"); // installed versionCode is 0
        check.run();
        serve(3, false, "");
        check.run();
        serve(3, false, "http://h/a.apk");
        check.run();
        String base = System.getProperty("api.base.url");
        // Port 1 on the loopback refuses connections, so the check reports an error; finally
        // restores the base URL.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            check.run();
        } finally {
            System.setProperty("api.base.url", base);
        }
        assertEquals(List.of("none", "none", "3http://h/a.apkmfalse", "error"), heard);
    }

    @Test
    public void updateInstallsAnApkWithTheSameMd5AndDownloadsOtherwise() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateResponse update = new UpdateResponse();
        update.releaseLink = server.baseUrl() + "files/ledger.apk?update";
        // The APK path is derived from the link; its parent is created and two bytes written, so a
        // matching file exists before any click.
        File apk = FetchDownloadUtils.INSTANCE.getApkFile(update.releaseLink);
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2});
        // %032X gives upper-case hex, zero-padded to 32 digits, of the MD5 of those two bytes.
        update.md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(new byte[]{1, 2})));
        int downloads = server.requests("files/ledger.apk").size();
        // The first pass has a matching MD5 and installs at once; "0" differs and starts a
        // download.
        for (String md5 : new String[]{update.md5, "0"}) {
            update.md5 = md5;
            AppUpdateChecker.INSTANCE.showUpdateDialog(update, activity);
            shown(activity.getSupportFragmentManager()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Stand.await(() -> true);
        }
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next started activity is the ACTION_VIEW install intent from the first pass.
        assertEquals(Intent.ACTION_VIEW, install.getAction()); // the first at once, the second downloads
        // Only the second pass fetches the APK, so exactly one download is recorded.
        assertTrue(Stand.await(() -> server.requests("files/ledger.apk").size() == downloads + 1));
        // Once the download finishes, the dialog is gone.
        assertTrue(Stand.await(() -> shown(activity.getSupportFragmentManager()) == null)); // downloaded
    }
}
