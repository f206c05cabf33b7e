/*
 * Checks the handler that the application installs as the default for uncaught exceptions. A crash
 * must be written as a single trace file into ServerConfig.logDir and then passed on to the
 * handler's stored previous handler. That handler is replaced here by a recorder.
 */
package com.lanlelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lanlelio.config.ServerConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void anUncaughtCrashLeavesItsTraceInTheLogFolderAndGoesOnToThePreviousHandler() throws Exception {
        // External storage is reported mounted so the handler has somewhere to write its report.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The application installed the handler when it started.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandlerA.getInstance(), handler);
        List<Throwable> forwarded = new ArrayList<>();
        // The crash is collected in a list instead of reaching whatever handler preceded the crash
        // handler.
        CrashHandlerA.getInstance().defaultHandler = (thread, ex) -> forwarded.add(ex);

        IllegalStateException crash = new IllegalStateException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);

        File[] reports = new File(ServerConfig.logDir).listFiles();
        // Exactly one file is expected, so the log folder must hold no other files when the crash
        // is raised.
        assertEquals(1, reports.length);
        // The name is crash, a timestamp in the form yyyy-MM-dd_HH-mm-ss, and the .trace suffix.
        assertTrue(reports[0].getName().matches("crash\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.trace"));
        String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        // The report holds the exception's toString form; the whole report is the failure message.
        assertTrue(report, report.contains("java.lang.IllegalStateException: boom"));
        assertEquals(List.of(crash), forwarded);
    }
}
