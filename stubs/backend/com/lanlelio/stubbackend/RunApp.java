package com.lanlelio.stubbackend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelio.activity.GuidePagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app on Robolectric against the backend stand-in StubBackend. It
 * starts the launcher activity that the manifest names, lets a few seconds of app time pass on each
 * screen, prints the screen's class and visible texts, saves a screenshot of it (target/screens), and follows each activity that the screen
 * starts, as far as the build holds it. Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        MockWebServer server = StubBackend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screens = 0; intent != null && screens < 10; screens++) {
                String name = intent.getComponent().getClassName();
                Class<? extends Activity> type;
                try {
                    type = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("next screen " + name + ": not in this build");
                    break;
                }
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                passAppTime(3);
                System.out.println("screen " + name);
                print(activity.getWindow().getDecorView());
                screenshot(activity.getWindow().getDecorView(), type.getSimpleName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("dialog:");
                    print(dialog.getWindow().getDecorView());
                }
                intent = shadowOf(app).getNextStartedActivity();
                ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
                if (intent == null && pager != null && pager.getAdapter() instanceof GuidePagerAdapter) {
                    // A guide: swipe to its last page and tap it, as a user leaves the guide.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("swiped to the last page and tapped it");
                    pager.getChildAt(pager.getChildCount() - 1).performClick();
                    intent = shadowOf(app).getNextStartedActivity();
                }
                if (intent == null) {
                    System.out.println("no further screen started");
                }
            }
        } finally {
            server.shutdown();
        }
    }

    /** Runs the main looper through the given seconds of app time, in step with real time so that replies come in. */
    private static void passAppTime(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Saves what the screen shows as target/screens/NAME.png. */
    private static void screenshot(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
