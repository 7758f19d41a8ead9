/*
 * Robolectric tests for the task list: FeatureTkAdapter orders the task rows and labels each row's
 * status button by the app's state, and a click on a row downloads its APK from the stub ApiServer
 * through FetchDownloadUtils. When the download finishes, the row reports the task id to
 * "AppDownloadTask/report" and starts an install intent through the app's FileProvider. Helpers
 * build a detached RecyclerView over hand-made FeatureTaskModel rows, lay it out at a fixed size
 * so view holders exist, and record every text a button shows. Report checks compare against a
 * count taken first, because the server's request log can already hold requests from earlier
 * tests.
 */
package com.pelrizo.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.adapter.FeatureTkAdapter;
import com.pelrizo.app.model.FeatureTaskModel;
import com.pelrizo.app.utils.FetchDownloadUtils;
import com.tokawa.cjdwa.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
    /**
     * MIME type of an APK install intent; each install intent's type is checked against it.
     */
    private static final String APK = "application/vnd.android.package-archive";

    /**
     * Obtains the stub server through Stand before any test in the class runs.
     */
    @BeforeClass
    public static void server() {
        Stand.server();
    }

    /** FileProvider caches its roots statically; each Robolectric test has new dirs. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is androidx FileProvider's private static map of path roots per authority.
        // Clearing it makes the next URI lookup read the roots again against this test's
        // directories, instead of keeping roots built from an earlier test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Drives the whole path from the web bridge: openTaskList(1) starts TaskActivity, which fills
     * with two tasks from the server. Clicking row 0 must download files/ledger.apk, report tId
     * 101, show rising percentages that end back at "安装", and fire the install intent.
     */
    @Test
    public void taskScreenFromBridgeDownloadsInstallsAndReports() {
        ApiServer server = Stand.server();
        Application app = RuntimeEnvironment.getApplication();
        // Only reports sent after this snapshot count for this test.
        int reports = server.requests("AppDownloadTask/report").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBridge().openTaskList(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the bridge started is replayed into a real TaskActivity.
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(Stand.await(() -> tasks.getAdapter().getItemCount() == 2));
        // The list is taken as the first child of the activity's content frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) tasks.findViewById(android.R.id.content)).getChildAt(0);
        TextView button = button(list, 0);
        assertEquals("安装", button.getText().toString());
        // The watcher is attached before the click so that every progress text is recorded.
        List<String> shown = watch(button);
        button.performClick();
        assertTrue(Stand.await(() -> server.requests("AppDownloadTask/report").size() > reports));
        assertEquals("101", server.requests("AppDownloadTask/report").get(reports).get("tId"));
        // The first recorded text must be a percentage such as "37%", and "100%" must appear
        // somewhere; on failure the whole list is printed.
        assertTrue(shown.toString(), shown.contains("100%") && shown.get(0).matches("\\d+%"));
        assertEquals("安装", shown.get(shown.size() - 1));
        File apk = FetchDownloadUtils.INSTANCE.getApkFile(server.baseUrl() + "files/ledger.apk");
        // The file on disk must hold all 65536 bytes.
        assertEquals(65536, apk.length());
        // No file may remain at the same path with ".TP" in place of ".apk".
        assertFalse(new File(apk.getPath().replace(".apk", ".TP")).exists());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        // The install URI must come from the app's own FileProvider authority.
        assertEquals("com.tokawa.cjdwa.TTFileProvider", install.getData().getAuthority());
    }

    /**
     * Five tasks go in: the app's own package, an installed and launchable package, a package
     * whose APK is already on disk, and two packages with a blank and a null URL. Four rows come
     * out, with the downloaded APK first and the launchable app last.
     */
    @Test
    public void ordersTasksAndSetsEachButtonByState() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        String base = Stand.server().baseUrl();
        // an installed app with a launcher activity, and an apk already downloaded
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.open";
        pm.installPackage(info);
        ComponentName launcher = new ComponentName("com.example.open", "com.example.open.Main");
        pm.addActivityIfNotPresent(launcher);
        // A MAIN plus LAUNCHER filter lets the package manager resolve a launch intent for
        // com.example.open; without it, the "打开" button would have nothing to start.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        // The path comes from the URL just as the download would compute it. Sixteen zero bytes
        // are enough here: the row treats the file as downloaded and installs it on click.
        File downloaded = FetchDownloadUtils.INSTANCE.getApkFile(base + "files/ready.apk");
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), new byte[16]);

        RecyclerView list = list(
                task("1", "com.tokawa.cjdwa", base + "files/self.apk"),
                task("2", "com.example.open", base + "files/open.apk"),
                task("3", "com.example.ready", base + "files/ready.apk"),
                task("4", "com.example.blank", " "),
                task("5", "com.example.none", null));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("打开", button(list, 3).getText().toString());
        button(list, 3).performClick();
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

        // Row 0 holds the APK that is already on disk, so the click installs it at once without
        // downloading.
        button(list, 0).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(APK, install.getType());
        assertTrue(install.getData().getPath().endsWith(downloaded.getName()));

        // The two middle rows show "安装", and clicking them starts no activity, even after the
        // looper is drained.
        for (int i = 1; i <= 2; i++) {
            assertEquals("安装", button(list, i).getText().toString());
            button(list, i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * files/gone.apk fails to download. The toast starts with the row's name, which task() sets to
     * "缺失" for id 7. The URL must no longer count as downloading, so that a retry can start.
     */
    @Test
    public void failedDownloadToastsAndResetsButton() {
        RecyclerView list = list(task("7", "com.example.gone", Stand.server().baseUrl() + "files/gone.apk"));
        TextView button = button(list, 0);
        button.performClick();
        assertTrue(Stand.await(() -> "缺失下载异常，请重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("安装", button.getText().toString());
        assertFalse(FetchDownloadUtils.INSTANCE.isDownloading(Stand.server().baseUrl() + "files/gone.apk"));
    }

    /**
     * Three clicks start three downloads at once. Exactly two reports must arrive, in either
     * order, and the failed third row must end back at "安装" without ever showing "100%".
     */
    @Test
    public void twoDownloadsAtOnceBothInstallAndReportBesideAFailedOne() {
        ApiServer server = Stand.server();
        Application app = RuntimeEnvironment.getApplication();
        String base = server.baseUrl();
        // Registers files/weather.apk on the stub server, which the second task downloads.
        server.put("files/weather.apk", "32768");
        int reports = server.requests("AppDownloadTask/report").size();
        RecyclerView list = list(task("101", "com.example.ledger", base + "files/ledger.apk"),
                task("102", "com.example.weather", base + "files/weather.apk"), task("7", "com.example.gone", base + "files/gone.apk"));
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(watch(button(list, i)));
            button(list, i).performClick();
        }
        assertTrue(Stand.await(() -> server.requests("AppDownloadTask/report").size() == reports + 2));
        List<String> ids = new ArrayList<>();
        for (Map<String, String> form : server.requests("AppDownloadTask/report").subList(reports, reports + 2)) ids.add(form.get("tId"));
        assertTrue(ids.toString(), ids.containsAll(List.of("101", "102")));
        // Each successful row reached "100%" and started one install intent.
        for (int i = 0; i < 2; i++) {
            assertTrue(shown.get(i).toString(), shown.get(i).contains("100%"));
            assertEquals("com.tokawa.cjdwa.TTFileProvider", shadowOf(app).getNextStartedActivity().getData().getAuthority());
        }
        assertEquals("安装", button(list, 2).getText().toString());
        assertFalse(shown.get(2).contains("100%"));
    }

    /**
     * Row 0's holder starts the ledger download and is then rebound to task 7 while that download
     * runs. The download still completes (report and install intent), but the rebound button must
     * show no text from it. Its next click downloads task 7, which fails with the toast and
     * installs nothing.
     */
    @Test
    public void aRecycledRowHearsNothingOfTheEarlierTasksDownload() {
        ApiServer server = Stand.server();
        Application app = RuntimeEnvironment.getApplication();
        String base = server.baseUrl();
        int reports = server.requests("AppDownloadTask/report").size();
        RecyclerView list = list(task("101", "com.example.ledger", base + "files/ledger.apk"), task("7", "com.example.gone", base + "files/gone.apk"));
        TextView button = button(list, 0);
        button.performClick();
        // the row is recycled for the other task while the download runs
        FeatureTkAdapter.ItemViewHolder holder = (FeatureTkAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0);
        ((FeatureTkAdapter) list.getAdapter()).onBindViewHolder(holder, 1);
        // Watching starts after the rebind, so only texts set on the recycled row are recorded.
        List<String> shown = watch(button);
        assertTrue(Stand.await(() -> server.requests("AppDownloadTask/report").size() > reports));
        assertEquals("com.tokawa.cjdwa.TTFileProvider", shadowOf(app).getNextStartedActivity().getData().getAuthority());
        assertTrue(shown.toString(), shown.isEmpty());
        // its button still downloads its own task, and installs nothing
        button.performClick();
        assertTrue(Stand.await(() -> "缺失下载异常，请重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Records each text the button takes, in order, through onTextChanged; the returned list keeps
     * filling after this method returns.
     */
    private static List<String> watch(TextView button) {
        List<String> shown = new ArrayList<>();
        button.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            @Override public void afterTextChanged(Editable s) { }
        });
        return shown;
    }

    /**
     * Only the id, name, package and URL vary; id 7 gets the name that the failure toast is
     * checked against.
     */
    private static FeatureTaskModel task(String id, String bundle, String url) {
        return new FeatureTaskModel(id, id.equals("7") ? "缺失" : "应用" + id, null, "", bundle, url);
    }

    /**
     * The list is never attached to a window; the adapter receives its rows through updateItems
     * with the application context.
     */
    private static RecyclerView list(FeatureTaskModel... tasks) {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        FeatureTkAdapter adapter = new FeatureTkAdapter();
        list.setAdapter(adapter);
        adapter.updateItems(app, Arrays.asList(tasks));
        return list;
    }

    /**
     * A detached RecyclerView creates view holders only during layout, so each call measures and
     * lays it out at 720x1280 before the lookup. findViewHolderForAdapterPosition returns null for
     * a position that was not laid out.
     */
    private static TextView button(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.status_button);
    }
}
