/*
 * Handles uncaught exceptions for the whole process. On a crash it wipes the app's cache, files
 * and app data and the configured image and log directories. If external storage is mounted, it
 * then writes a timestamped trace file into the log directory with the app version, OS and device
 * details and the stack trace. Afterwards it passes the exception to the previously installed
 * handler, or kills the process when none is set. The caller must assign context before any crash,
 * because it is used without a check.
 */
package com.lanlelio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.lanlelio.activity.DataCleaner;
import com.lanlelio.config.ServerConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashHandlerA implements Thread.UncaughtExceptionHandler {

	public Context context;

	/**
	 * Created eagerly, so getInstance always returns this same object.
	 */
	private static CrashHandlerA INSTANCE = new CrashHandlerA();

	public Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandlerA getInstance() {
		return INSTANCE;
	}

	private CrashHandlerA() {
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Clearing runs before the trace is written, so the log directory, which is wiped at
			// this step, is recreated just below.
			DataCleaner.clearDirectory(context.getCacheDir());
			DataCleaner.clearDirectory(context.getFilesDir());
			DataCleaner.clearAppData(context);
			DataCleaner.clearPath(ServerConfig.imageDir);
			DataCleaner.clearPath(ServerConfig.logDir);
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				File dir = new File(ServerConfig.logDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				long current = System.currentTimeMillis();
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd_HH-mm-ss");
				String time = dateFormat.format(new Date(current));
				// The name is "crash" plus the formatted time plus ".trace", concatenated directly
				// onto logDir, so logDir must end with its own separator.
				File file = new File(ServerConfig.logDir + "crash"
						+ time + ".trace");
				file.createNewFile();
				// Any failure while writing, including a missing package entry, is swallowed here
				// so that the exception still reaches the handoff below.
				try {
					PrintWriter pw = new PrintWriter(new BufferedWriter(
							new FileWriter(file)));
					pw.println(time);
					PackageManager pm = context.getPackageManager();
					PackageInfo pi = pm.getPackageInfo(
							context.getPackageName(), PackageManager.GET_ACTIVITIES);
					pw.print("App Version: ");
					pw.print(pi.versionName);
					pw.print('_');
					pw.println(pi.versionCode);
					pw.print("OS Version: ");
					pw.print(Build.VERSION.RELEASE);
					pw.print("_");
					pw.println(Build.VERSION.SDK_INT);
					pw.print("Vendor: ");//来获取系统的一些信息
					pw.println(Build.MANUFACTURER);
					pw.print("Model: ");//来获取系统的一些信息
					pw.println(Build.MODEL);
					pw.print("CPU ABI: ");//来获取系统的一些信息
					pw.println(Build.CPU_ABI);
					pw.println();
					ex.printStackTrace(pw);
					pw.close();
				} catch (Exception e) {
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		ex.printStackTrace();
		// Delegating to the earlier handler keeps the platform's normal crash behaviour.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			Process.killProcess(Process.myPid());
		}
	}
}
