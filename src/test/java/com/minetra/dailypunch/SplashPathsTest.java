/*
 * Robolectric tests for the launcher activity's paths beyond a plain start. A loopback HTTP server
 * answers the ad config request with JSON, with a body that is not JSON, or late after a latch.
 * The tests check the ad flags stored through SPStaticUtils, the privacy dialog, the skip button
 * and which activity starts next. setUp points ad_server_url at a port with no listener, so a test
 * that needs a server must store its own URL before building the activity. Results that arrive
 * from the request are polled with TestSupport.waitFor instead of being asserted at once.
 */
package com.minetra.dailypunch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ui.splash.SplashActivityLifecycleCallBack;
import com.minetra.dailypunch.ui.activity.MainActivity;
import com.minetra.dailypunch.ui.activity.WelcomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's other paths: served ad config, bad body, skip, refuse, hot start. */
@RunWith(RobolectricTestRunner.class)
public class SplashPathsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Removing consent makes the privacy dialog appear again, and the closed port makes the
        // default config request fail at once.
        SPStaticUtils.remove("privacy_agreed");
        SPStaticUtils.put("ad_server_url", StartAppTest.closedServer());
    }

    @Test
    public void servedConfigRunsAdOrderThenBadBodyTurnsAdsOff() throws Exception {
        // Kept in an array so the handler lambda sees the body swapped later in the test. This
        // body turns ads on for the start and for the return to the app, with ad order 2.
        String[] body = {"{\"data\":{\"isopenad\":true,\"closeAppAdResult\":true,\"isOreder\":[{\"sdktype\":2}]}}"};
        List<String> reports = new CopyOnWriteArrayList<>();
        // Port 0 on loopback lets the system pick a free port, which getAddress reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Requests to /report are logged by their query string, and every request, reports
            // included, gets the current body.
            if (exchange.getRequestURI().getPath().equals("/report")) reports.add(exchange.getRequestURI().getQuery());
            byte[] out = body[0].getBytes(StandardCharsets.UTF_8);
            // The length is sent first, then the body is written and the exchange closed, so the
            // client gets a complete response.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        try {
            SPStaticUtils.put("ad_server_url", "http://127.0.0.1:" + server.getAddress().getPort());
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            Dialog privacy = TestSupport.waitForDialog();
            assertTrue(privacy.isShowing());
            assertTrue(SPStaticUtils.getBoolean("is_open_ad") && SPStaticUtils.getBoolean("Close_App_isOpen_ad"));
            assertEquals(2, SPStaticUtils.getInt("is_ad_order"));
            // Pangle stand-in (no ad) -> GDT (no ad) -> SM (no ad), each reported to the server
            for (int sdk : new int[]{3, 2, 1}) {
                String noAd = "sdkType=" + sdk + "&optType=1&resultType=2&";
                assertTrue(noAd, TestSupport.waitFor(() -> reports.stream().anyMatch(q -> q.startsWith(noAd))));
            }
            privacy.dismiss();

            // A body that does not parse as JSON turns both ad flags off and hides the skip
            // button, while the privacy dialog still appears.
            body[0] = "<html>not json</html>";
            WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            assertTrue(TestSupport.waitForDialog().isShowing());
            assertFalse(SPStaticUtils.getBoolean("is_open_ad") || SPStaticUtils.getBoolean("Close_App_isOpen_ad"));
            assertEquals(View.GONE, splash.findViewById(R.id.skipButton).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void skipShowsPrivacyDialogAndRefuseExits() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Skipping before consent is given leads to the privacy dialog.
        splash.get().findViewById(R.id.skipButton).performClick();
        Dialog privacy = TestSupport.waitForDialog();
        assertTrue(privacy.isShowing());

        // AppUtils.exitApp finishes all activities, then System.exit(0): stop that here
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission but throws on exit, which turns the exit call into
        // a catchable exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            privacy.findViewById(R.id.privacy_refuse).performClick();
            // Reached only if refusing never called exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so later tests run without the throwing manager.
            System.setSecurityManager(old);
        }
        // Refusing finishes the splash and stores no consent.
        assertTrue(splash.get().isFinishing());
        assertFalse(SPStaticUtils.getBoolean("privacy_agreed"));
    }

    /** A config server that fails each request once the latch is released. */
    static HttpServer lateServer(CountDownLatch answer) throws Exception {
        // Each request's handler waits up to five seconds for the latch, then answers 500 with no
        // body (length -1). The URL is stored so the next launch uses this server.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        SPStaticUtils.put("ad_server_url", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    @Test
    public void skipThenLateConfigGivesOneDialogAndOneMainScreen() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = lateServer(answer);
        try {
            WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Skip is tapped while the latch still holds the config answer, so the failed answer
            // arrives after the skip.
            TestSupport.tap(splash.findViewById(R.id.skipButton));
            answer.countDown();
            // The failed answer hides the skip button.
            assertTrue(TestSupport.waitFor(() -> splash.findViewById(R.id.skipButton).getVisibility() == View.GONE));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the answer's delayed privacy step
            // Skip and the late answer both lead to the privacy step, yet only one dialog is
            // shown.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree));
            // Agreeing starts the main screen; the second read is null, so no second start was
            // queued.
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void leftBeforeTheConfigAnswersShowsNothing() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = lateServer(answer);
        try {
            // Set to true first, so seeing it cleared proves the late answer was handled.
            SPStaticUtils.put("is_open_ad", true);
            ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
            // The activity is finished and destroyed before the server answers.
            splash.get().finish(); // back
            splash.pause().stop().destroy();
            answer.countDown();
            // The answer still clears the ad flag, but with the activity gone no dialog is shown
            // and nothing is started.
            assertTrue(TestSupport.waitFor(() -> !SPStaticUtils.getBoolean("is_open_ad")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void hotStartShowsSplashWithIsAdOnlyWhenAllowed() {
        // Resets the callback class's static registered flag before the splash is built.
        ReflectionHelpers.setStaticField(SplashActivityLifecycleCallBack.class, "registered", false);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Intents started during setup are drained, so the checks below see only intents from the
        // return to the foreground.
        splash.pause().stop().destroy();
        while (app.getNextStartedActivity() != null) ;

        // With the return ad off, bringing the main screen back to the foreground starts nothing.
        SPStaticUtils.put("Close_App_isOpen_ad", false);
        main.pause().stop().restart().resume();
        assertNull(app.getNextStartedActivity());

        SPStaticUtils.put("Close_App_isOpen_ad", true);
        // With it on, the same stop, restart and resume starts the splash with isAd set to true.
        main.pause().stop().restart().resume();
        Intent hot = app.getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), hot.getComponent().getClassName());
        assertTrue(hot.getBooleanExtra("isAd", false));

        // the splash shown again: agree only closes it, the main screen is already there
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, hot).setup().get();
        // In this mode, agreeing finishes the splash, starts no activity and stores the consent.
        TestSupport.waitForDialog().findViewById(R.id.privacy_agree).performClick();
        assertTrue(again.isFinishing());
        assertNull(app.getNextStartedActivity());
        assertTrue(SPStaticUtils.getBoolean("privacy_agreed"));
    }
}
