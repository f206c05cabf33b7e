/*
 * Shows the settings screen through SettingBinding: four account slots whose rows look bound or
 * unbound depending on whether UserManager holds an account for each key, plus rows for push
 * settings and cache clearing. The launch mode and title come from the intent. Accounts are
 * reloaded on every resume, so the rows update after the user returns from an authorization
 * screen. Row clicks go through onClickHandler, which sends a signed-out user to LoginActivity
 * instead of the requested screen.
 */
package com.lanlelio.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.DataCleaner;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.ReadDoauthActivity;
import com.lanlelio.activity.mst.SchoolDoauthActivity;
import com.lanlelio.activity.mst.TodoDoauthActivity;
import com.lanlelio.activity.mst.VolDoauthActivity;
import com.lanlelio.activity.snapshot.PhotoPopupWindow;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;

import java.io.File;

public class SettingActivity extends BaseActivity  {

  private SettingBinding binding;
  private UserManager accountManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
    binding.actionBar.backView.setAddActivty(this);

    Intent intent = getIntent();
    // Mode 1 shows the dz, jx and wsbs rows and hides the block bound as mboundView16. When the
    // extra is absent, the default of 2 gives the opposite layout.
    int mode = intent.getIntExtra("com.lanlelio.activity.setting.FROM_KEY", 2);
    String title = intent.getStringExtra("com.lanlelio.activity.setting.TITLE_KEY");
    binding.actionBar.setTitle(title);
    binding.setMode(mode);
    loadAccounts();
  }

  @Override
  protected void onResume() {
    super.onResume();
    loadAccounts();
  }

  @SuppressLint("ResourceAsColor")
  private void loadAccounts() {
    // Any lookup may return null; SettingBinding draws a null account with the unchecked icon and
    // the normal title color.
    accountManager = UserManager.getInstance();
    RstMstAccount ygAccount = accountManager.getAccountByKey("7EA662CDE7C48E");
    RstMstAccount dzAccount = accountManager.getAccountByKey("8FA662CDE7C48F");
    RstMstAccount jxAccount = accountManager.getAccountByKey("6ab722ec04340dd9");
    RstMstAccount wsbsAccount = accountManager.getAccountByKey("6EA762CDE7C49G");
    binding.setYgAccount(ygAccount);
    binding.setDzAccount(dzAccount);
    binding.setJxAccount(jxAccount);
    binding.setWsbsAccount(wsbsAccount);
  }


  /**
   * Dispatches on the clicked view's id. The four authorization rows and the push row each check
   * MyApplication.getUserInfo() on every click, so the login state is never cached here.
   */
  public void onClickHandler(View v) {
    switch (v.getId()) {
      case R.id.stting_doauth_yg_layout:
        if(MyApplication.getUserInfo()==null){
          openActivity(LoginActivity.class);
        }else {
          openActivity(VolDoauthActivity.class);
        }

        break;
      case R.id.stting_doauth_dz_layout:
        if(MyApplication.getUserInfo()==null){
          openActivity(LoginActivity.class);
        }else {
          openActivity(ReadDoauthActivity.class);
        }

        break;

      case R.id.stting_doauth_jx_layout:
        if(MyApplication.getUserInfo()==null){
          openActivity(LoginActivity.class);
        }else {
          openActivity(SchoolDoauthActivity.class);
        }
        break;

      case R.id.stting_doauth_todo_layout:
        if(MyApplication.getUserInfo()==null){
          openActivity(LoginActivity.class);
        }else {
          openActivity(TodoDoauthActivity.class);
        }
        break;

      case R.id.push_set_layout:
        if(MyApplication.getUserInfo()==null){
          openActivity(LoginActivity.class);
        }else {
          openActivity(SettingPushActivity.class);
        }
        break;

      case R.id.clean_cache_layout:
        // The popup is anchored to the push settings row. The clearing work lives in
        // cameraCallback and runs only when the popup calls onCameraSelected.
        PhotoPopupWindow clearCachePopup = new PhotoPopupWindow(this, binding.pushSetLayout);
        clearCachePopup.setButtonTexts(
            null, "清空缓存数据", true);
        clearCachePopup.cameraCallback = new PhotoPopupWindow.CameraCallback() {
          @Override
          public void onCameraSelected() {
            // 清除缓存
            DataCleaner.clearDirectory(getBaseContext().getCacheDir());
            // After the cache dir, this path covers the app's database files. The remaining calls
            // clear other app data, the external cache, and the image and log directories named in
            // ServerConfig, and then the toast confirms.
            String databasesDir = "/data/data/" + getBaseContext().getPackageName() + "/databases";
            DataCleaner.clearDirectory(new File(databasesDir));
            DataCleaner.clearAppData(getBaseContext());
            DataCleaner.clearDirectory(getBaseContext().getExternalCacheDir());
            DataCleaner.clearPath(ServerConfig.imageDir);
            DataCleaner.clearPath(ServerConfig.logDir);
            showToast("缓存数据清除完成！");
          }
        };
        break;

      default:

        break;
    }
  }

}
