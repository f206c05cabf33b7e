/*
 * Shows the installed version and whether a newer one is known, opens the terms page, and starts
 * an update check when the user asks. The check passes VersionHandler to AppUpdate, which reports
 * progress through message codes. The handler holds the activity weakly and sets the check
 * button's text and enabled state from those codes.
 */
package com.lanlelio.activity.mst;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hdmst.activity.R;
import com.garbenex.mst.update.AppUpdate;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.AppInfoUtil;
import com.lanlelio.util.PrefsCache;

import java.lang.ref.WeakReference;

/**
 * 当前版本
 */
public class   VersionActivity extends BaseActivity{

        private ActivityUserhomeCurrentversionBinding binding;
        private AppUpdate appUpdate;

        /**
         * Read once in onCreate, where only the exact stored string "Y" counts as true; the
         * handler reuses it to pick the idle label after a check.
         */
        private boolean hasNewVersion;
        private VersionHandler handler;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            binding = DataBindingUtil.setContentView(this,R.layout.activity_userhome_currentversion);
            binding.back.setAddActivty(this);
            binding.back.setTitleText("当前版本");

            binding.setVersionName(AppInfoUtil.getVersionName(this));

            hasNewVersion = "Y".equals(PrefsCache.getString(getBaseContext(), "hasNewVersion"));
            binding.setHasNewVersion(hasNewVersion);

            appUpdate = AppUpdate.getInstance();
            // If an update is already running when the screen opens, the layout starts in its
            // updating state.
            binding.setUpdating(appUpdate.state == AppUpdate.UpdateState.UPDATING);

            handler = new VersionHandler(this);
        }

        public void onClickHandler(View view) {
            final int id = view.getId();
            switch (id) {
                case R.id.server:
                    Intent intent = new Intent(VersionActivity.this, WebActivity.class);
                    ServiceAppItemInfo serviceAppItemInfo = new ServiceAppItemInfo();
                    // The terms page is sent to WebActivity as a ServiceAppItemInfo, and
                    // WebActivity takes its title and url from that.
                    serviceAppItemInfo.setModelUrl(ServerConfig.rootUrl+"protocal.html");
                    serviceAppItemInfo.setModelName("服务条款");
                    putAppItemInfo(intent, serviceAppItemInfo);
                    startActivity(intent);
                    break;
                case R.id.update:
                    // The check URL is clientUrl plus the endpoint path, and progress comes back
                    // later as messages to handler.
                    appUpdate.checkUpdate(this, handler, ServerConfig.clientUrl + "appVersion/doFind.do", AppUpdate.UpdateType.USER_CHECK_UPDATE);
                    break;
                default:
                    break;
            }
        }

        /**
         * Static, with only a WeakReference to the activity, so messages still queued do not keep
         * a closed screen alive.
         */
        private static final class VersionHandler extends Handler {

            private WeakReference<VersionActivity> activityRef;

            VersionHandler(VersionActivity activity) {
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public final void dispatchMessage(Message message) {
                // Once the activity is gone, every code except 5 is dropped, since 5 only calls
                // MyApplication.exitApp and touches no views.
                if (activityRef.get() == null && message.what != 5) {
                    return;
                }
                switch (message.what) {
                    // Codes 1 and 2 both mean in progress, so the button is disabled with the
                    // updating label; 3 and 4 re-enable it with the idle label or the
                    // retry-after-error label.
                    case 1:
                    case 2:
                        activityRef.get().binding.checkVersionText.setEnabled(false);
                        activityRef.get().binding.checkVersionText.setText(R.string.updating);
                        break;
                    case 3:
                        activityRef.get().binding.checkVersionText.setEnabled(true);
                        activityRef.get().binding.checkVersionText.setText(activityRef.get().hasNewVersion ? R.string.has_new_version : R.string.check_version);
                        break;
                    case 4:
                        activityRef.get().binding.checkVersionText.setEnabled(true);
                        activityRef.get().binding.checkVersionText.setText(R.string.update_err_again);
                        break;
                    case 5:
                        MyApplication.exitApp();
                        break;
                    default:
                        break;
                }
            }
        }

}
