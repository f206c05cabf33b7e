/*
 * Checks a server for a newer Android build, then asks the user or proceeds silently, downloads
 * the APK through the shared ResumableDownloader, and installs it when its signature matches the
 * running app. checkUpdate posts the check URL, and its callback passes the parsed UpdateApp to
 * handleUpdateResult. That method compares version codes and either shows a dialog or, for Wi-Fi
 * updates, calls downloadUpdate directly. Progress and outcome reach the caller's Handler as
 * integer message codes. The singleton's state, context, dialog, downloadFile and subscription
 * fields are shared by these steps and overwritten by each new check.
 */
package com.garbenex.mst.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garbenex.mst.httpclient.DownloadConfig;
import com.garbenex.mst.httpclient.DownloadProgress;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.HttpManager.ResumableDownloader;
import com.garbenex.mst.httpclient.CompleteCleanupAction;
import com.garbenex.mst.httpclient.DownloadContentMapper;
import com.garbenex.mst.httpclient.ErrorCleanupAction;
import com.garbenex.mst.httpclient.StartCleanupAction;
import com.garbenex.mst.httpclient.util.HttpUtils;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.update.util.UpdateDialogFactory;
import com.garbenex.mst.update.util.UpdateFileUtils;
import com.garbenex.mst.update.util.UpdateProgressDialog;
import com.garbenex.mst.update.entity.UpdateApp;
import com.hdmst.activity.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 移动端更新管理器，多种更新方式对当前应用程序进行更新
 *
 */
public final class AppUpdate {

    /**
     * Created lazily by getInstance. One instance serves every check, so a second check overwrites
     * the context, dialog and download fields of the first.
     */
    private static AppUpdate instance;
    /**
     * Replaced on each checkUpdate call and used for package info, dialogs, toasts, notifications
     * and installing. When it is an Activity, its finishing state decides whether dialogs are
     * shown.
     */
    private Context context;
    private HttpManager httpManager;
    private ResumableDownloader downloadManager;
    /**
     * The new-version dialog; its button listeners dismiss it through this field.
     */
    private Dialog dialog;
    /**
     * Target APK file, set by downloadUpdate and read in onCompleted for the signature check and
     * the install.
     */
    private File downloadFile = null;
    /**
     * The running download chain; onError unsubscribes it if it is still live.
     */
    Subscription subscription;
    /**
     * Relative to external storage, e.g. /mst/update where the separator is '/'. Partial files go
     * into a .cache folder beneath it.
     */
    private static final String UPDATE_DIR_PATH = TextUtils.concat(File.separator, "mst", File.separator, "update").toString();
    /**
     * WAIT while checking or prompting, UPDATING while the download runs, FINISHED after
     * completion, failure or decline.
     */
    public UpdateState state;

    public enum UpdateState {
        WAIT(1), UPDATING(2), FINISHED(3), UN_KNOW(-1);
        int index;

        UpdateState(int index) {
            this.index = index;
        }
    }

    /**
     * WIFI_UPDATE downloads without prompting. The two check types show dialogs, and only
     * USER_CHECK_UPDATE toasts "no update" results or errors.
     */
    public enum UpdateType {
        WIFI_UPDATE(1), AUTO_CHECK_UPDATE(2), USER_CHECK_UPDATE(3), UN_KNOW(-1);
        int index;

        UpdateType(int index) {
            this.index = index;
        }
    }

    /**
     * Reuses the shared HTTP and download singletons, so every check goes through the same clients
     * and download config.
     */
    private AppUpdate() {
        this.httpManager = HttpManager.getInstance();
        this.downloadManager = ResumableDownloader.getInstance();
        this.state = UpdateState.WAIT;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static AppUpdate getInstance() {
        if (instance == null) {
            instance = new AppUpdate();
        }
        return instance;
    }

    /**
     * Message 3 marks the end of a check or download, and notifyFailed sends 4 instead. With a
     * null handler the message is skipped, but the state still changes.
     */
    private void notifyFinished(Handler handler) {
        this.state = UpdateState.FINISHED;
        sendStatus(handler, 3);
    }

    private void notifyFailed(Handler handler) {
        this.state = UpdateState.FINISHED;
        sendStatus(handler, 4);
    }

    private static void sendStatus(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * @param updateUrl 请求url
     * @param type      此次升级的类型，参考UpdateType
     */
    public final void checkUpdate(Context context, Handler handler, String updateUrl, UpdateType type) {
        // Sends 1 before the request so the caller knows a check has begun. The type decides later
        // whether results are toasted and whether a dialog appears.
        this.context = context;
        this.state = UpdateState.WAIT;
        sendStatus(handler, 1);
        httpManager.postAsync(updateUrl, new HttpCallback<MstJsonResp<UpdateApp>>() {
            @Override
            public final void onFinish() {
            }
            // 更新的json返回数据
            @Override
            public final void onSuccess(MstJsonResp<UpdateApp> resp) {
                // A null response ends the callback without any further handler message; state
                // stays WAIT.
                MstJsonResp mstJsonResp = (MstJsonResp) resp;
                if (null != mstJsonResp) {
                    final UpdateApp updateApp = (UpdateApp) mstJsonResp.getData();
                    if (updateApp != null) {
                        handleUpdateResult(handler, updateApp, type);
                    } else {
                        // With no update data, only a user-started check shows the "no update"
                        // toast, and then 3 is sent.
                        if (type == UpdateType.USER_CHECK_UPDATE) {
                            Toast.makeText(AppUpdate.this.context, R.string.not_available_updater, Toast.LENGTH_SHORT).show();
                        }
                        notifyFinished(handler);
                    }
                }
            }
            @Override
            public final void onFailure(int code, String msg, Throwable throwable) {
                // Failures stay silent except for user-started checks, which toast the server
                // message. Message 4 is sent in every case.
                if (type == UpdateType.USER_CHECK_UPDATE) {
                    Toast.makeText(AppUpdate.this.context, msg, Toast.LENGTH_SHORT).show();
                }
                notifyFailed(handler);
            }
        });
    }

    /**
     * @param updateApp 更新参数的实体类
     * @param type      更新类型
     */
    private synchronized void handleUpdateResult(final Handler handler, final UpdateApp updateApp, final UpdateType type) {
        // Stays false if the package lookup throws, so that path falls into the no-update branch,
        // or does nothing for WIFI_UPDATE.
        boolean hasNewVersion = false;
        try {
            PackageInfo pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Only a strictly higher remote versionCode counts as new: 12 over an installed 11 is
            // new, 11 over 11 is not.
            hasNewVersion = updateApp.getAndroidVersionNo() > pi.versionCode;
            updateApp.setHasNewVersion(hasNewVersion);
            this.state = UpdateState.WAIT;
            // Message 6 carries the UpdateApp itself, with hasNewVersion already filled in, before
            // any dialog or download begins.
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = updateApp;
                msg.what = 6;
                handler.sendMessage(msg);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        switch (type) {
            // 自动和用户手动检查都会弹出对话框，用户选择是否下载
            case USER_CHECK_UPDATE:
            case AUTO_CHECK_UPDATE:
                // A finishing Activity cannot host a dialog, so the check just reports 3 and
                // leaves state at WAIT.
                if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
                    sendStatus(handler, 3);
                }
                // 如果当前activity没有结束，则弹出升级提示框
                else {
                    // 有新版本的状态
                    if (hasNewVersion) {
                        // A forced update shows an exit label instead of "later". Its negative
                        // button then sends 5 before the usual finish.
                        String negativeText = updateApp.isAndroidForceUpdate() ? this.context.getString(R.string.exit_app) : this.context.getString(R.string.update_latter);
                        String[] content = updateApp.getAndroidUpdateContents();
                        String versionName = updateApp.getVersionName();
                        String fileSize = updateApp.getAndroidFileSize();
                        View.OnClickListener negativeListener = new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                if (updateApp.isAndroidForceUpdate()) {
                                    handler.sendEmptyMessage(5);
                                }
                                notifyFinished(handler);
                                AppUpdate.this.dialog.dismiss();
                            }
                        };
                        View.OnClickListener positiveListener = new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                downloadUpdate(handler, updateApp, type);
                                AppUpdate.this.dialog.dismiss();
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.dialog);
                        // 禁止返回按钮事件
                        builder.setCancelable(false);
                        AlertDialog alertDialog = builder.create();
                        View view = LayoutInflater.from(this.context).inflate(R.layout.new_version_dialog, null);
                        alertDialog.getWindow().setGravity(Gravity.CENTER);
                        ((TextView) view.findViewById(R.id.last_version_name)).setText(versionName);
                        ((TextView) view.findViewById(R.id.file_length_value)).setText(fileSize);
                        ScrollView contentScroll = (ScrollView) view.findViewById(R.id.update_contents_scroll);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        int padding = (int) this.context.getResources().getDimension(R.dimen.update_text_padding);
                        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.update_contents);
                        TextView contentTitle = (TextView) view.findViewById(R.id.update_content_title);
                        // The changelog area appears only when there is at least one line;
                        // otherwise the title and the scroll view are both hidden.
                        if (content != null && content.length > 0) {
                            contentScroll.setVisibility(View.VISIBLE);
                            contentTitle.setVisibility(View.VISIBLE);
                            contentLayout.removeAllViews();
                            // 每条更新内容一行
                            for (String text : content) {
                                TextView textView = new TextView(this.context);
                                textView.setTextColor(ContextCompat.getColor(this.context, R.color.update_new_version_text_color));
                                textView.setTextSize(16.0F);
                                textView.setGravity(Gravity.CENTER_VERTICAL);
                                textView.setText(text);
                                textView.setPadding(padding, padding, padding, padding);
                                contentLayout.addView(textView, params);
                            }
                        } else {
                            contentScroll.setVisibility(View.GONE);
                            contentTitle.setVisibility(View.GONE);
                        }
                        // dialog_button_1 declines or exits and dialog_button_2 starts the
                        // download; both dismiss the dialog after acting.
                        TextView negativeButton = (TextView) view.findViewById(R.id.dialog_button_1);
                        negativeButton.setText(negativeText);
                        negativeButton.setOnClickListener(negativeListener);
                        view.findViewById(R.id.dialog_button_2).setOnClickListener(positiveListener);
                        alertDialog.setView(view);
                        // Stored before show so that the button listeners can reach and dismiss
                        // it.
                        this.dialog = alertDialog;
                        this.dialog.show();
                    } else {
                        if (type == UpdateType.USER_CHECK_UPDATE) {
                            Toast.makeText(this.context, R.string.not_available_updater, Toast.LENGTH_SHORT).show();
                        }
                        notifyFinished(handler);
                    }
                }
                break;
            // WIFI状态下自动更新逻辑
            case WIFI_UPDATE:
                // Wi-Fi updates skip every prompt and download at once. Without a new version,
                // nothing more is sent to the handler.
                if (hasNewVersion) {
                    downloadUpdate(handler, updateApp, type);
                }
                break;
            default:
                break;
        }
    }

    private void downloadUpdate(final Handler handler, final UpdateApp updateApp, final UpdateType type) {

        // Sends 2 just before the download chain is built.
        this.state = UpdateState.UPDATING;
        sendStatus(handler, 2);
        final String url = updateApp.getAndroidUrl();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String baseDir = Environment.getExternalStorageDirectory() + UPDATE_DIR_PATH;
        this.downloadFile = new File(baseDir, fileName);
        DownloadConfig config = downloadManager.config;
        String filePath;
        String tempFilePath;
        String lastModifiedFilePath;
        if (!TextUtils.isEmpty(baseDir)) {
            String cacheDir = TextUtils.concat(baseDir, File.separator, ".cache").toString();
            File baseDirFile = new File(baseDir);
            File cacheDirFile = new File(cacheDir);
            if (!baseDirFile.exists()) {
                baseDirFile.mkdirs();
            }
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            // The final APK and the .tmp and .lmf files all share the file name, e.g.
            // .../mst/update/app-2.apk and .../mst/update/.cache/app-2.apk.tmp.
            filePath = TextUtils.concat(baseDir, File.separator, fileName).toString();
            tempFilePath = TextUtils.concat(cacheDir, File.separator, fileName, ".tmp").toString();
            lastModifiedFilePath = TextUtils.concat(cacheDir, File.separator, fileName, ".lmf").toString();
        } else {
            filePath = TextUtils.concat(config.downloadDir, File.separator, fileName).toString();
            tempFilePath = TextUtils.concat(config.cacheDir, File.separator, fileName, ".tmp").toString();
            lastModifiedFilePath = TextUtils.concat(config.cacheDir, File.separator, fileName, ".lmf").toString();
        }
        // 登记该url对应的目标文件、.tmp文件和.lmf文件路径
        config.downloadPaths.put(url, new String[]{filePath, tempFilePath, lastModifiedFilePath});
        // The same url string keys downloadPaths and every cleanup action. subscribeOn runs the
        // download on the IO scheduler, and observeOn delivers progress, completion and errors on
        // the main thread, where notifications, dialogs and toasts are touched.
        this.subscription = downloadManager.download(url)
                .flatMap(new DownloadContentMapper(downloadManager))
                .doOnCompleted(new CompleteCleanupAction(downloadManager, url))
                .doOnUnsubscribe(new StartCleanupAction(downloadManager, url))
                .doOnError(new ErrorCleanupAction(downloadManager, url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadProgress>() {

                    // These fields are created only for the two dialog-driven types. For
                    // WIFI_UPDATE they stay null, which is why onError checks before cancelling.
                    private NotificationManager notificationManager;
                    private Notification notification;
                    private RemoteViews remoteViews;
                    // A fixed id, so every notify replaces the same notification instead of adding
                    // new ones.
                    private int notificationId = 1;
                    private UpdateProgressDialog progressDialog;

                    @Override
                    public final void onCompleted() {
                        // Only the dialog-driven types install. For WIFI_UPDATE, completion takes
                        // no action and sends no handler message.
                        switch (type) {
                            case USER_CHECK_UPDATE:
                            case AUTO_CHECK_UPDATE:
                                this.notificationManager.cancel(this.notificationId);

                                // Installs only when the downloaded APK carries the same signature
                                // as the running app. A mismatch toasts package_err and reports 4.
                                // notifyFinished then runs on both paths, so state ends FINISHED.
                                if (TextUtils.equals(
                                        UpdateFileUtils.getAppSignature(AppUpdate.this.context),
                                        UpdateFileUtils.getApkSignature(AppUpdate.this.context, AppUpdate.this.downloadFile.getAbsolutePath()))) {
                                    UpdateFileUtils.installApk(AppUpdate.this.context, AppUpdate.this.downloadFile);
                                } else {
                                    Toast.makeText(AppUpdate.this.context, R.string.package_err, Toast.LENGTH_SHORT).show();
                                    notifyFailed(handler);
                                }
                                notifyFinished(handler);
                                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                                    this.progressDialog.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // Unsubscribing ends the download chain, which also fires the
                        // doOnUnsubscribe action registered above.
                        if (AppUpdate.this.subscription != null && !AppUpdate.this.subscription.isUnsubscribed()) {
                            AppUpdate.this.subscription.unsubscribe();
                        }
                        if (this.notificationManager != null) {
                            this.notificationManager.cancel(this.notificationId);
                        }
                        notifyFailed(handler);
                        if (this.progressDialog != null && this.progressDialog.isShowing()) {
                            this.progressDialog.dismiss();
                        }
                    }

                    @Override
                    public final void onStart() {
                        // onStart runs synchronously on the thread that calls subscribe, before
                        // observeOn takes effect. For the dialog types, that is the button click
                        // on the main thread.
                        switch (type) {
                            case USER_CHECK_UPDATE:
                            case AUTO_CHECK_UPDATE:
                                this.notificationManager = (NotificationManager) AppUpdate.this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                                this.remoteViews = new RemoteViews(AppUpdate.this.context.getPackageName(), R.layout.download_notification);
                                this.remoteViews.setTextViewText(R.id.noti_title, "应用更新");
                                this.remoteViews.setTextViewText(R.id.noti_progress_text, "0%");
                                this.remoteViews.setProgressBar(R.id.noti_down_progress, 100, 0, false);
                                this.remoteViews.setImageViewResource(R.id.noti_img, R.drawable.ic_launcher);
                                this.remoteViews.setTextViewText(R.id.show_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                                // setOnlyAlertOnce limits the sound to the first notify, even
                                // though onNext notifies again on every progress step.
                                this.notification = new NotificationCompat.Builder(AppUpdate.this.context)
                                        .setContentIntent(null)
                                        .setCustomContentView(this.remoteViews)
                                        .setSmallIcon(android.R.drawable.ic_dialog_email)
                                        .setTicker("应用更新")
                                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                        .setOnlyAlertOnce(true)
                                        .setAutoCancel(true)
                                        .build();
                                this.notificationManager.notify(this.notificationId, this.notification);
                                // A forced update also gets a progress dialog, shown only when the
                                // context is an Activity that is not finishing. Otherwise the
                                // dialog exists but is never shown, and onNext skips it.
                                if (updateApp.isAndroidForceUpdate()) {
                                    this.progressDialog = UpdateDialogFactory.createProgressDialog(AppUpdate.this.context);
                                    if (AppUpdate.this.context instanceof Activity
                                            && !((Activity) AppUpdate.this.context).isFinishing()) {
                                        this.progressDialog.show();
                                    }
                                }
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public final void onNext(DownloadProgress progress) {
                        int p;
                        switch (type) {
                            case USER_CHECK_UPDATE:
                            case AUTO_CHECK_UPDATE:
                                // Cast truncation rounds down: 512 of 2048 gives 25, and 1023 of
                                // 2048 gives 49.
                                p = (int) ((progress.downloaded * 100.0) / progress.total);
                                this.remoteViews.setTextViewText(R.id.noti_progress_text, p + "%");
                                this.remoteViews.setProgressBar(R.id.noti_down_progress, 100, p, false);
                                // The RemoteViews are changed in place, so notifying again with
                                // the same Notification shows the new percentage.
                                this.notificationManager.notify(this.notificationId, this.notification);
                                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                                    StringBuffer msg = new StringBuffer(20);
                                    // E.g. 1572864 of 3145728 bytes reads "下载中：1.50 MB/3.00 MB".
                                    msg.append("下载中：").append(HttpUtils.formatSize(progress.downloaded) + "/" + HttpUtils.formatSize(progress.total));
                                    this.progressDialog.messageView.setText(msg.toString());
                                    this.progressDialog.percentView.setText(p + "%");
                                    this.progressDialog.progressBar.setProgress(p);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
