/*
 * Base activity for the app's screens. onCreate sets up a borderless portrait window, a
 * translucent status bar with a colour, the loading dialog, the theme, static screen-size values
 * and the ServiceAppItemInfo passed in the intent; it also registers the activity with
 * MyApplication, and onDestroy unregisters it. onSaveInstanceState and onResume keep the activity
 * on the theme ThemeUtil currently reports. Subclasses call setContentView and then
 * initFailureLayout or initRefreshLayout, and override onRetry. Failures and refreshes then route
 * back to that hook, and toggleNoData, showFailure and hideFailure switch the matching views.
 */
package com.lanlelio.activity.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.ThemeUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.StatusBar;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so every activity shares it, and each onCreate overwrites it with the current
     * display size.
     */
    private static int screenWidth;

    private static int screenHeight;

    private static int widthScale;
    private static int heightScale;
    /**
     * Larger of widthScale and heightScale, computed by integer division in onCreate.
     */
    private static int scale;

    /**
     * One Toast shared by all activities, so a new message replaces the one on screen instead of
     * queueing behind it.
     */
    private static Toast toast;

    private LayoutInflater inflater;

    /**
     * Reference size for layouts; onCreate divides the display size by these values.
     */
    public static int designWidth = 720;
    public static int designHeight = 1280;
    public Context context;

    protected LinearLayout failureLayout;

    protected LinearLayout noDataLayout;

    private PullToRefreshScrollView scrollView;

    public LoadingDialog loadingView;

    /**
     * The theme this instance was built with, so onResume can compare it with the current setting.
     */
    public int theme = R.style.theme_default;
    public StatusBar statusBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices keep an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
        // 透明状态栏
        statusBar = new StatusBar(this);
        statusBar.init();
        statusBar.apply();
        //条的颜色，默认是浅蓝色
        statusBar.setColor(Color.parseColor("#00a8ea"));
        context = this;
        loadingView = new LoadingDialog(this);
        // 切换动画效果
        overridePendingTransition(R.anim.activity_translate_in,
                R.anim.activity_translate_out);
        // On a fresh start the stored setting decides the theme; on re-creation the value saved by
        // onSaveInstanceState is reused.
        if (savedInstanceState == null) {
            theme = ThemeUtil.getTheme(this);
        } else {
            theme = savedInstanceState.getInt("theme");
        }
        setTheme(theme);
        // 获取屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Integer division: on a 1080x1920 display, widthScale = 1080/1280 = 0 and heightScale =
        // 1920/720 = 2, so scale = 2.
        widthScale = screenWidth / designHeight;
        heightScale = screenHeight / designWidth;
        scale = widthScale >= heightScale ? widthScale : heightScale;
        inflater = getLayoutInflater();
        MyApplication.addActivity(this);
        // appItemInfo stays null when the starter did not call putAppItemInfo.
        if (getIntent() != null) {
            appItemInfo = (ServiceAppItemInfo) getIntent().getSerializableExtra(APP_ITEM_INFO_KEY);
        }
    }

    private final static String APP_ITEM_INFO_KEY = "com.lanlelio.activity.base.APP_ITEM_INFO_KEY";

    /**
     * Writes the extra that onCreate reads back; nothing is written if either argument is null.
     */
    public static void putAppItemInfo(Intent intent, ServiceAppItemInfo appItemInfo) {
        if (intent != null && appItemInfo != null) {
            intent.putExtra(APP_ITEM_INFO_KEY, appItemInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the theme setting changed while this activity was in the background, it restarts
        // itself with its own intent. The overridden transitions and NO_ANIMATION make the swap
        // invisible.
        if (theme != ThemeUtil.getTheme(this)) {
            Intent i = getIntent();
            overridePendingTransition(0, 0);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);

            startActivity(i);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("theme", this.theme);
    }

    @Override
    public void finish() {
        // Every close, including the restart in onResume, plays the push-left exit animation;
        // onResume then overrides it with no animation.
        super.finish();
        overridePendingTransition(R.anim.new_push_left_in,
                R.anim.new_push_left_out);
    }

    protected ServiceAppItemInfo appItemInfo;

    /**
     * activity之间跳转
     */
    public final void openActivity(Class<?> target) {
        Intent it = new Intent();
        it.setClass(BaseActivity.this, target);
        startActivity(it);
    }

    private static Handler handler = new Handler();
    private static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    /**
     * Rapid calls reuse one toast. Removing the pending hide task restarts the 1000 ms timer, so
     * the last message stays visible for one second after the latest call.
     */
    public final void showToast(String content) {
        handler.removeCallbacks(hideToastTask);
        if (toast != null) {
            toast.setText(content);
        } else {
            // The application context stays in the shared toast.
            toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        }
        handler.postDelayed(hideToastTask, 1000);
        toast.show();
    }

    /** A web page asks for the location: the user allows or refuses it for that origin. */
    protected void askLocation(final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog cannot be cancelled, so the callback is always answered with either allow or
        // deny. The false third argument means the choice is not retained for later requests.
        new AlertDialog.Builder(this)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 非 空字符转换
     */
    public static String nonNullString(String inStr) {
        // Treats null, the empty string and the literal text "null" alike, so server values that
        // came back as "null" show as blank. "".equals is safe to call with null.
        if ("".equals(inStr) || inStr == null || "null".equals(inStr)) {
            return "";
        }
        return inStr;
    }

    protected final void initFailureLayout() {
        // Requires a content view containing request_failure_layout, so it must be called after
        // setContentView; tapping the layout calls onRetry.
        failureLayout = (LinearLayout) findViewById(R.id.request_failure_layout);
        failureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onRetry();
            }
        });
    }

    protected final void initRefreshLayout() {
        // Requires psv_nodata and ll_nodata in the content view. onRefreshComplete runs as soon as
        // onRetry returns, so the pull indicator closes before any asynchronous reload ends.
        scrollView = (PullToRefreshScrollView) findViewById(R.id.psv_nodata);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener
                <ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onRetry();
                scrollView.onRefreshComplete();
            }
        });
    }

    public final void toggleNoData(boolean showNoData, View view) {
        // Does nothing until initRefreshLayout has set noDataLayout, and does nothing when view is
        // null. Otherwise it shows either the empty-state views or the given content view, never
        // both.
        if (noDataLayout == null || view == null) {
            return;
        }
        if (showNoData) {
            noDataLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retry hook for the failure layout and for pull-to-refresh; empty by default, so subclasses
     * that want a retry override it.
     */
    protected void onRetry() {

    }

    public final void hideFailure() {
        // isShown also checks the ancestors, so a failure layout inside a hidden parent is left
        // unchanged.
        if (failureLayout != null && failureLayout.isShown()) {
            failureLayout.setVisibility(View.GONE);
        }
    }

    public final void showFailure() {
        // The network-error toast is shown even if no failure layout was initialised.
        showToast(getResources().getString(R.string.net_error));
        if (failureLayout != null && !failureLayout.isShown()) {
            failureLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the fragment into fl_edu_schools_container, so the activity's layout must contain that
     * container.
     */
    protected static void addFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_edu_schools_container, fragment);
        ft.commit();
    }

    /**
     * 切换fragment
     */
    protected static void switchFragment(FragmentManager fm, Fragment
            fromFragment, Fragment
                                                 toFragment) {
        FragmentTransaction ft = fm.beginTransaction();
        // 设置切换动画
        ft.setCustomAnimations(R.anim.activity_translate_in, R.anim
                .activity_translate_out);
        // The target fragment is added on its first switch only. Later switches only hide and
        // show, which keeps each fragment's view and state.
        if (!toFragment.isAdded()) {
            ft.add(R.id.fl_edu_schools_container, toFragment);
        }
        ft.hide(fromFragment);
        ft.show(toFragment);
        ft.commit();
    }
}
