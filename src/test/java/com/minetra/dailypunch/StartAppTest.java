/*
 * Robolectric test of a cold start from the launcher splash to the main screen under native
 * graphics. It also provides two helpers used by the other test classes: closedServer returns a
 * loopback URL with nothing listening, and texts collects the visible strings in a view tree. The
 * test clears preferences, points the ad config at the closed port and agrees to the privacy
 * dialog. It then builds MainActivity from the intent the splash started, prints the screen's
 * texts and saves a PNG of the decor view.
 */
package com.minetra.dailypunch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.lib.R;
import com.minetra.dailypunch.ui.activity.MainActivity;
import com.minetra.dailypunch.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: launcher splash, failed ad config request, privacy dialog, main screen.
 * Also the README's start command: it prints the main screen's texts and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /** A loopback port with nothing listening on it: the config request fails at once. */
    static String closedServer() throws Exception {
        // Binding port 0 takes a free port. The socket closes when the try block ends, so nothing
        // is listening there when the URL is used.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /**
     * Walks the tree depth-first in child order. A hidden view is skipped together with its whole
     * subtree, empty texts are left out, and results are appended to out.
     */
    static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void startReachesMainScreen() throws Exception {
        // All preferences are cleared, so consent and the ad flags start unset.
        SPStaticUtils.clear();
        SPStaticUtils.put("ad_server_url", closedServer());
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog privacy = TestSupport.waitForDialog();
        assertNotNull("privacy dialog", privacy);
        // The failed request leaves ads off and the skip button hidden.
        assertTrue(!SPStaticUtils.getBoolean("is_open_ad"));
        assertEquals(View.GONE, splash.get().findViewById(R.id.skipButton).getVisibility());

        privacy.findViewById(R.id.privacy_agree).performClick();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The main activity is built from the same intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        System.out.println("Main screen texts: " + shown);
        assertTrue(shown.contains("打卡") && shown.contains("目标") && shown.contains("我的"));

        // Drawn at the decor view's laid-out size, with native graphics mode producing real
        // pixels. The file path is relative to the working directory, and its target folder must
        // already exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen picture: " + png.getAbsolutePath());
    }
}
