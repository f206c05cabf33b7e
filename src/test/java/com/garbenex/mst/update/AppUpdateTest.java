package com.garbenex.mst.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.config.ServerConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Rule
    public Backend backend = new Backend();

    private final List<Integer> codes = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
        }
    };

    private Activity check(int versionNo, AppUpdate.UpdateType type) throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"androidVersionNo\":" + versionNo + ",\"versionName\":\"2.1.0\","
                + "\"androidFileSize\":\"12.5MB\",\"androidUpdateContents\":[\"修复闪退\",\"新增办事指南\"],"
                + "\"androidUrl\":\"" + ServerConfig.serverRoot + "app-2.1.0.apk\",\"androidForceUpdate\":false}}");
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppUpdate.getInstance().checkUpdate(activity, handler, ServerConfig.clientUrl + "appVersion/doFind.do", type);
        assertEquals("/client/appVersion/doFind.do", backend.take().getPath());
        return activity;
    }

    @Test
    public void aNewerVersionShowsItsNameSizeAndChanges() throws Exception {
        Activity activity = check(2, AppUpdate.UpdateType.AUTO_CHECK_UPDATE);
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.1.0", ((TextView) dialog.findViewById(R.id.last_version_name)).getText().toString());
        assertEquals("12.5MB", ((TextView) dialog.findViewById(R.id.file_length_value)).getText().toString());
        LinearLayout contents = (LinearLayout) dialog.findViewById(R.id.update_contents);
        assertEquals(2, contents.getChildCount());
        assertEquals("新增办事指南", ((TextView) contents.getChildAt(1)).getText().toString());
        assertEquals(activity.getString(R.string.update_latter),
                ((TextView) dialog.findViewById(R.id.dialog_button_1)).getText().toString());
        assertEquals(Arrays.asList(1, 6), codes);
    }

    @Test
    public void acceptingTheUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        Activity activity = check(2, AppUpdate.UpdateType.AUTO_CHECK_UPDATE);
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        backend.server.enqueue(new MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes 0-9/10").setHeader("Content-Length", 10));
        // The body comes after the headers, as a real download's does: the call must still be open.
        backend.server.enqueue(new MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes 0-9/10").setBody("0123456789").setBodyDelay(200, TimeUnit.MILLISECONDS));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_2).performClick();

        assertEquals("HEAD", backend.take().getMethod());
        assertEquals("bytes=0-", backend.take().getHeader("Range"));
        assertTrue(Backend.idleUntil(() -> codes.contains(3)));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("app-2.1.0.apk", apk.getName());
        assertEquals("0123456789", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals(Arrays.asList(1, 6, 2, 3), codes);
    }

    @Test
    public void theSameVersionReportsNoUpdate() throws Exception {
        Activity activity = check(1, AppUpdate.UpdateType.USER_CHECK_UPDATE);
        assertTrue(Backend.idleUntil(() -> codes.contains(3)));

        assertEquals(Arrays.asList(1, 6, 3), codes);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.not_available_updater), ShadowToast.getTextOfLatestToast());
    }
}
