/*
 * Shows a menu over the current screen with three choices: new notices, online customer service,
 * and a dialog for calling the hotline. onCreate reads two boolean extras and passes them to the
 * data binding, which decides whether the first two choices are shown. The layout calls
 * onClickHandler through the activity it is bound to. Any touch that reaches the activity closes
 * it, and transition animations are turned off both on entry and in onPause.
 */
package com.lanlelio.activity.homesearch;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hdmst.activity.R;
import com.lanlelio.activity.news.NoticeMessageActivity;
import com.lanlelio.util.qiqu.CustomerServiceHelper;
import com.lanlelio.widget.ContactsDialog;

public class HomeDialogActivity extends Activity {

    /**
     * Created by DataBindingUtil in onCreate. It receives this activity for its click handlers and
     * the two visibility flags.
     */
    private ActivityHomeDialogBinding binding;

    //中间变量，用于指示第一个选项和第二个选项是否可见
    private boolean hasNewNotice = false;
    private boolean hasNewAnswer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate to disable the opening animation.
        overridePendingTransition(0, 0);

        // The translucent status bar flag is only applied on API 19 and above. Older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // translucent status bar
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(lp);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_dialog);
        binding.setDialogActivity(this);

        Intent data = getIntent();
        if (data != null) {
            // Both extras default to false, so a launch without them hides the first two choices.
            hasNewNotice = data.getBooleanExtra("com.lanlelio.activity.HAS_NEW_NOTICE_KEY", false);
            hasNewAnswer = data.getBooleanExtra("com.lanlelio.activity.HAS_NEW_ANSWER_KEY", false);
        }

        binding.setFirstVisible(hasNewNotice);
        binding.setSecondVisible(hasNewAnswer);
    }

    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.llayout01:
                startActivity(new Intent(this, NoticeMessageActivity.class));
                // Finishing after the start removes this menu from the back stack, so returning
                // does not show it again.
                finish();
                break;
            case R.id.llayout02:
                CustomerServiceHelper.openCustomerService(this, "首页", "在线客户", null);
                finish();
                break;
            case R.id.llayout03:
                // Unlike the other two choices, this one does not finish the activity. The dialog
                // opens over the menu and dials only when its call button is pressed.
                ContactsDialog dialog = new ContactsDialog(this);
                dialog.show();
                dialog.setTitleText("致电宝安通客服");
                dialog.setContentText("手机拨打：0755—55501234");
                dialog.setCancelText("取消");
                dialog.setCallText("呼叫");
                dialog.callListener = new ContactsDialog.OnCallListener() {
                    @Override
                    public void onCall() {
                        String telCall = "075555501234";
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which requires the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telCall));
                        startActivity(intent);
                    }
                };
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 按下任意区域都退出该Activity
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        // Called before super.onPause to suppress the exit animation as well.
        overridePendingTransition(0, 0);
        super.onPause();
    }

}
