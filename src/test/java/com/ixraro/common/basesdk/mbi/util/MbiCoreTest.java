package com.ixraro.common.basesdk.mbi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ixraro.common.basesdk.httptools.util.HttpLog;
import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.common.basesdk.mbi.constant.MbiConfig;
import com.ixraro.common.basesdk.mbi.constant.UrlConstants;
import com.ixraro.common.basesdk.mbi.manager.EventLogManager;
import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.stub.AnalyticsHost;
import com.ixraro.stub.StandInServer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The analytics jobs, each run through MbiCore against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
// The module alone, without the SDK's own application starting beside it.
@Config(application = Application.class)
public class MbiCoreTest {

    private StandInServer server;
    private Application app;
    private MbiConfig config;

    @Before
    public void setUp() throws Exception {
        // The preferences singleton would keep the previous test's application.
        Field prefs = MbiPreferences.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        server = StandInServer.start();
        UrlConstants.baseUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        LogUploadScheduler.enabled = true;
        MbiCore.init(app, "app1", "ch1", "cmbi1", "dev1", "gaid1", "10.0.0.1", null);
        config = new MbiConfig(app, "app1", "ch1", "cmbi1", "dev1", "gaid1", "10.0.0.1", null);
    }

    @After
    public void tearDown() throws Exception {
        // Stops this test's upload schedule, so it cannot upload into a later test's server.
        Field sender = EventLogManager.class.getDeclaredField("uploadScheduler");
        Field scheduler = LogUploadScheduler.class.getDeclaredField("scheduler");
        sender.setAccessible(true);
        scheduler.setAccessible(true);
        ((ExecutorService) scheduler.get(sender.get(null))).shutdownNow();
        server.stop();
    }

    @Test
    public void initReportsUniqueIdAndStartLogActivatesOnlyOnce() throws Exception {
        waitFor(() -> server.calls("/httpsdk/uniqueid.html").size() == 1);
        String id = MbiPreferences.getInstance(app).getUniqueId();
        StandInServer.Call unique = server.calls("/httpsdk/uniqueid.html").get(0);
        assertEquals(32, id.length());
        assertEquals(id, unique.param("uniqueid"));
        assertEquals("app1", unique.param("appkey"));
        assertEquals("cmbi1", unique.param("gamechannel"));

        MbiCore.onStartLog(app);
        MbiCore.onStartLog(app);
        waitFor(() -> server.calls("/httpsdk/sdkstart.html").size() == 2
                && lines("sdkstart.log").size() == 2 && lines("active.log").size() > 0);
        assertEquals(1, lines("active.log").size());
        assertEquals("1001", field(lines("active.log").get(0), 11));
        assertEquals("1003", field(lines("sdkstart.log").get(0), 11));
        StandInServer.Call start = server.calls("/httpsdk/sdkstart.html").get(0);
        assertEquals("1003", start.param("code"));
        assertEquals(id, start.param("uniqueid"));
        assertEquals("dev1", start.param("deviceid"));
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, start.param("device"));
        assertEquals(Build.VERSION.RELEASE, start.param("system"));
        String[] sides = start.param("resolution").split("\\*");
        assertTrue(Integer.parseInt(sides[0]) <= Integer.parseInt(sides[1]));
        assertEquals("MOBILE", start.param("network"));
    }

    @Test
    public void gameEventIsReportedAndWritten() throws Exception {
        // Only the unique id's own report marks it uploaded.
        waitFor(() -> MbiPreferences.getInstance(app).isUniqueIdUploaded());
        app.getSharedPreferences("Ixraro_Common_Mbi", Context.MODE_PRIVATE).edit().remove("isUploadUniqueId").commit();
        // The dispatcher's pool, first built on an interrupted thread, still runs the log and keeps the interrupt.
        Field pool = ThreadPoolDispatcher.class.getDeclaredField("threadPool");
        pool.setAccessible(true);
        if (pool.get(null) != null) {
            ((ExecutorService) pool.get(null)).shutdown();
        }
        pool.set(null, null);
        Thread.currentThread().interrupt();
        MbiCore.printGameEventLog(app, "level_up");
        assertTrue(Thread.interrupted());
        waitFor(() -> server.calls("/httpsdk/gameevent.html").size() == 1 && lines("gameevent.log").size() == 1);
        waitFor(() -> ShadowLog.getLogsForTag(HttpLog.TAG).stream().anyMatch(log -> log.msg.contains("gameevent.html")));
        Thread.sleep(200);
        assertFalse(MbiPreferences.getInstance(app).isUniqueIdUploaded());
        StandInServer.Call call = server.calls("/httpsdk/gameevent.html").get(0);
        assertEquals("level_up", call.param("code"));
        assertEquals("app1", call.param("appkey"));
        assertEquals("10.0.0.1", call.param("ip"));
        assertEquals("gaid1", call.param("Gaid"));
        String line = lines("gameevent.log").get(0);
        assertEquals("app1", field(line, 1));
        assertEquals("level_up", field(line, 11));
    }

    @Test
    public void twoLinesWrittenAtOnceIntoANewLogFileAreBothKept() throws Exception {
        // Pool threads may write one kind of line at once, as into a file that an upload has just cleared.
        for (int i = 0; i < 300; i++) {
            File file = new File(app.getCacheDir(), "twice" + i + ".log");
            CyclicBarrier together = new CyclicBarrier(2);
            Thread other = new Thread(() -> writeTogether(together, file, "first"));
            other.start();
            writeTogether(together, file, "second");
            other.join();
            assertEquals(2, Files.readAllLines(file.toPath()).size());
        }
    }

    @Test
    public void sdkEventsAreReportedOnlyWhileTheirSwitchIsOn() throws Exception {
        // Defaults: init on, login and pay off.
        MbiCore.sendInitSdkEvent(app, "init_start", Collections.singletonList(EventTag.EXCEPTION), "{ \"a\": 1 }");
        MbiCore.sendLoginSdkEvent(app, "login_start", null, "");
        MbiCore.sendPaySdkEvent(app, "pay_start", null, "");
        MbiCore.updateConfig("dev2", "gaid2", "10.0.0.2", new JSONObject("{\"init\":false,\"login\":true}"));
        MbiCore.sendInitSdkEvent(app, "init_start", null, "");
        MbiCore.sendInitSdkEvent(app, "init_end", null, "");
        MbiCore.sendLoginSdkEvent(app, "login_end", null, "plain text");
        MbiCore.sendPaySdkEvent(app, "pay_end", null, "");

        // Dropped events never reach the network, so the count is final once it is three.
        waitFor(() -> server.calls("/httpsdk/sdk_event.html").size() == 3);
        Map<String, StandInServer.Call> byCode = new HashMap<>();
        for (StandInServer.Call call : server.calls("/httpsdk/sdk_event.html")) {
            byCode.put(call.param("code"), call);
        }
        assertEquals(new HashSet<>(Arrays.asList("init_start", "init_end", "login_end")), byCode.keySet());
        StandInServer.Call init = byCode.get("init_start");
        assertEquals("init,exception", init.param("tag"));
        // Sent encoded twice, so once decoded it is still encoded.
        assertEquals(URLEncoder.encode("{\"a\":1}", StandardCharsets.UTF_8), init.param("content"));
        assertEquals("dev1", init.param("deviceid"));
        StandInServer.Call login = byCode.get("login_end");
        assertEquals("login", login.param("tag"));
        assertEquals(URLEncoder.encode("{\"CustomParam\":\"plain text\"}", StandardCharsets.UTF_8), login.param("content"));
        assertEquals("dev2", login.param("deviceid"));
        assertEquals("10.0.0.2", login.param("clientip"));
    }

    @Test
    public void adFeedbackIsReported() throws Exception {
        MbiCore.adFeedBackAction(app, "af_purchase", "af", "af-uid", "uid9", "{\"k\":\"v\"}");
        waitFor(() -> server.calls("/httpsdk/sdk_ad_feedback.html").size() == 1);
        StandInServer.Call call = server.calls("/httpsdk/sdk_ad_feedback.html").get(0);
        assertEquals("af", call.param("media"));
        assertEquals("af_purchase", call.param("code"));
        assertEquals("af-uid", call.param("appsflyerid"));
        assertEquals("", call.param("appinstanceid"));
        assertEquals("uid9", call.param("userid"));
        assertEquals(URLEncoder.encode("{\"k\":\"v\"}", StandardCharsets.UTF_8), call.param("content"));
        assertEquals("ch1", call.param("channel"));
    }

    @Test
    public void logLinesAreZippedAndUploadedExceptAfterOnStop() throws Exception {
        MbiCore.printPageButLog(app, "bind_email", "submit", "a@b.c", "-1");
        MbiCore.printSwitchLog(app, "google", "1", "-1");
        MbiCore.printBindLog(app, "google", "1", "uid", "open", "-1", "-1", "-1", "-1");
        MbiCore.printRechargeButLog(app, 1, 9.99f, "uid");
        MbiCore.printGetTokenLog(app, "uid");
        waitFor(() -> files(config.getLogPath()).size() == 5);
        assertEquals(Arrays.asList("bindplatid.log", "changeplatid.log", "gettoken.log", "pagebut.log", "rechargebut.log"),
                files(config.getLogPath()));

        // The schedule's first run, 3 s after init.
        waitFor(() -> server.calls("/SDKServer").size() == 1 && files(config.getZipPath()).isEmpty());
        assertTrue(files(config.getLogPath()).isEmpty());
        assertTrue(server.calls("/SDKServer").get(0).bodyText().contains("filename=\"MBI001_app1_"));
        List<String> codes = new ArrayList<>();
        for (String line : AnalyticsHost.logLines(server)) {
            codes.add(field(line, 11));
        }
        Collections.sort(codes);
        assertEquals(Arrays.asList("1004", "1007", "1008", "1010", "1017"), codes);

        MbiCore.onStop();
        MbiCore.printPageButLog(app, "reset_password", "submit", "a@b.c", "-1");
        waitFor(() -> lines("pagebut.log").size() == 1);
        tick();
        assertEquals(1, server.calls("/SDKServer").size());
        assertEquals(1, lines("pagebut.log").size());

        MbiCore.onResume();
        tick();
        assertEquals(2, server.calls("/SDKServer").size());
        assertEquals(6, AnalyticsHost.logLines(server).size());
        assertTrue(files(config.getZipPath()).isEmpty());

        // Zips of more than 10 MiB in all go up over two runs; the one left out stays for the next.
        for (String name : new String[] {"a.zip", "b.zip"}) {
            try (RandomAccessFile zip = new RandomAccessFile(new File(config.getZipPath(), name), "rw")) {
                zip.setLength(6 << 20);
            }
        }
        tick();
        assertEquals(3, server.calls("/SDKServer").size());
        assertEquals(1, files(config.getZipPath()).size());
        tick();
        assertEquals(4, server.calls("/SDKServer").size());
        assertTrue(files(config.getZipPath()).isEmpty());
    }

    @Test
    public void withoutNetworkReportsAndUploadsAreSkippedAndZipsKept() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        MbiCore.printGameEventLog(app, "offline");
        waitFor(() -> lines("gameevent.log").size() == 1 && ShadowLog.getLogsForTag(HttpLog.TAG).stream()
                .anyMatch(log -> log.msg.contains("gameevent.html") && log.msg.contains("Abnormal network connection")));
        assertTrue(server.calls("/httpsdk/gameevent.html").isEmpty());

        // The schedule's first run zips the log but cannot upload it.
        waitFor(() -> ShadowLog.getLogsForTag(MbiLog.TAG).stream().anyMatch(log -> log.msg.contains("no network")));
        assertEquals(1, files(config.getZipPath()).size());
        assertTrue(files(config.getLogPath()).isEmpty());
        assertTrue(server.calls("/SDKServer").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tick();
        assertEquals(1, server.calls("/SDKServer").size());
        assertEquals("offline", field(AnalyticsHost.logLines(server).get(0), 11));
        assertTrue(files(config.getZipPath()).isEmpty());
    }

    /** One run of the upload schedule, as its timer runs it. */
    private void tick() {
        new UploadRunnable(new ScheduleTask(new LogUploadScheduler(), app, config)).run();
    }

    private static void writeTogether(CyclicBarrier together, File file, String line) {
        try {
            together.await();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        FileUtils.writeLogFile(file, line);
    }

    private List<String> lines(String logName) {
        File file = new File(config.getLogPath(), logName);
        try {
            return file.exists() ? Files.readAllLines(file.toPath()) : Collections.emptyList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String> files(String dir) {
        String[] names = new File(dir).list();
        List<String> list = names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    private static String field(String line, int index) {
        return line.split("\u0001")[index];
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
