/*
 * Runs the main screen: a bottom bar bound to the observable currentTab, and a container whose
 * fragments are created on first use and then only hidden or shown. switchTab and onClickHandler
 * change currentTab, and showCurrentFragment maps it through tabIds to the fragment to display. A
 * static handler lets other screens switch tabs, or push a new message into the home page marquee
 * and pass its business type on to the notice list. On create, if the "start_login" preference is
 * not "0", it logs in again with the stored account and saves the returned push label and
 * third-party tokens.
 */
package com.lanlelio.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.news.NoticeMessageActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.imp.model.mst.RstAccessToken;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.news.RstMessage;
import com.lanlelio.imp.model.setting.PushNotifier;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.qiqu.CustomerServiceHelper;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.lanviza.webhall.ui.wsbs.GRBSFragment;
import com.lanviza.webhall.ui.wsbs.QYBSFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class Home extends BaseActivity {
    private FragmentManager fragmentManager;

    /**
     * Static so other screens can post to it. It is null until the first onCreate, and each new
     * Home replaces it with a handler bound to itself.
     */
    public static HomeMessageHandler messageHandler;
    /**
     * Holds the activity through a WeakReference so the static field does not keep a destroyed
     * Home alive. Messages that arrive after the activity is collected are dropped.
     */
    public static final class HomeMessageHandler extends Handler {

        WeakReference<Home> activityRef;

        HomeMessageHandler(Home activity) {
            activityRef = new WeakReference<Home>(activity);
        }

        @Override
        public final void dispatchMessage(Message m) {
            Home activity = activityRef.get();
            if (activity == null) return;
            switch (m.what) {

                // Index 1 is tabIds[1], the personal tab.
                case 1:
                    activity.switchTab(1);
                    break;

                case 3:
                    // 切换到"我的"tab
                    activity.switchTab(3);
                    break;

                // Carries an RstMessage in obj. The message is ignored until the home fragment has
                // been created.
                case 4:
                    if (activity.homePageFragment == null) return;
                    if (m.obj == null) return;

                    RstMessage message = (RstMessage) m.obj;
                    activity.homePageFragment.messages.add(message);
                    // 更新通知栏
                    activity.homePageFragment.builtMarqueeViews();

                    // 通知消息列表插入一条数据
                    int businessType = message.getBusinessType();
                    // The notice list gets only the business type in arg1. The handler is null
                    // when that screen is not open.
                    if (NoticeMessageActivity.noticeHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.arg1 = businessType;
                        NoticeMessageActivity.noticeHandler.sendMessage(msg);
                    }

                    break;
            }
        }
    }
    /**
     * -1 means nothing is shown yet, so the first switchTab(0) differs from it and always builds
     * the home fragment.
     */
    public ObservableInt currentTab = new ObservableInt(-1);
    
    /**
     * Position maps the currentTab index to a view id, which showCurrentFragment switches on: 0
     * home, 1 personal, 2 enterprise, 3 profile. Reordering it changes which fragment each index
     * opens.
     */
    private final int[] tabIds = new int[] {
        R.id.main_home_tab,
        R.id.main_personal_tab,
        R.id.main_enterprise_tab,
        R.id.main_profile_tab
    };
    
    private MainActivityBinding binding;
    private NewHomePageFragment homePageFragment;
    private GRBSFragment personalFragment;
    private QYBSFragment enterpriseFragment;
    private ProfileFragment profileFragment;
    private SnapshotFragment snapshotFragment;

    @Override
    protected void onCreate(Bundle savedInstances) {
        // Clearing the saved fragment state before super.onCreate stops the FragmentManager from
        // restoring old fragments. The fields here start null, so restored copies would otherwise
        // stay in the container alongside the new ones.
        if (savedInstances != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstances.putParcelable(FRAGMENTS_TAG, null);
        }
        super.onCreate(savedInstances);
        binding = DataBindingUtil.setContentView(this, R.layout.main);
        fragmentManager = getSupportFragmentManager();
        
        // Reset here so switchTab(0) below is not skipped as "already selected".
        currentTab.set(-1);
        // The bar shares the same ObservableInt, so every currentTab.set here also updates the
        // bar's selection.
        binding.bottomBar.setCurrentTab(currentTab);

        // Created before anything can post to it, and before the first tab is shown.
        messageHandler = new HomeMessageHandler(this);
        switchTab(0);
        // A missing or empty preference counts as "0", which skips the automatic login.
        String start_login = UserManager.getInstance().prefs.getString("start_login");
        if (TextUtils.isEmpty(start_login)) {
            start_login = "0";
        }

        if(!start_login.equals("0")) {
            //获取本地登录密码和账号信息
            RstMstAccount local = UserManager.getInstance().getMstAccount();
            if(local != null) {
                String password =local.getUserPassword();
                final String username = local.getUserName();

                // Login is only attempted when both the stored username and the stored password
                // are non-empty.
                if(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
                    UserApi.getInstance().appLogin(username, password, "", new HttpCallback() {

                        @Override
                        public void onSuccess(Object obj) {
                            MstJsonResp resp = (MstJsonResp) obj;

                            try
                            {
                                // A failed cast or a null field anywhere below drops into the
                                // catch, which only prints the trace. Steps finished before the
                                // failure stay saved.
                                RstMstUserInfo userInfo =(RstMstUserInfo) (resp.getData());
                                MyApplication.setUserInfo(userInfo);

                                //注册推送
                                PushNotifier.getInstance().registerPush(userInfo);

                                // Reads the stored account again so the push label from the server
                                // can be attached and written back.
                                RstMstAccount local = UserManager.getInstance().getMstAccount();
                                local.setPushLabel(userInfo.getLabel());

                                //保存到本地
                                UserManager.getInstance().saveMstAccount(local);

                                // Each third-party token is saved as its own account, keyed by its
                                // platform and carrying the login phone from the user info.
                                List<RstAccessToken> tokenLst = userInfo.getThirdToken();
                                int tokenSize = tokenLst.size();
                                for(int i=0;i<tokenSize;i++){
                                    RstAccessToken token = tokenLst.get(i);
                                    RstMstAccount account  = new RstMstAccount();
                                    account.setLoginPhone(userInfo.getLoginPhone());
                                    account.setUserName(token.getThirdAccount());
                                    account.setKeyStr(token.getPlatform());

                                    UserManager.getInstance().saveAccount(account);
                                }

                                //重新登录七鱼系统
                                CustomerServiceHelper.logoutAndReset();


                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        }

        //启动程序
        StatisticManager.getInstance(this).handleEvent(1, "");

    }


    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is reopened from a customer-service notification, it opens the service
        // chat. The empty intent set afterwards means a later getIntent no longer carries that
        // extra.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            Unicorn.openServiceActivity(this, "新消息", new ConsultSource("", "新消息", "收到新消息"));
            setIntent(new Intent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The profile is refreshed on resume only when a user is logged in, the profile fragment
        // exists and firstLaunch has been cleared.
        if(MyApplication.getUserInfo() != null)
        {

            if(profileFragment != null) {
                if (!firstLaunch) profileFragment.refreshUserInfo();
            }
        }
    }

    /**
     * Does nothing when the index is already selected. The index must be 0..3, because
     * showCurrentFragment uses it to index tabIds.
     */
    private void switchTab(int index) {
        if (index != currentTab.get()) {
            currentTab.set(index);
            showCurrentFragment();
        }
    }
    
    /**
     * Stays true until onActivityResult receives result code 1.
     */
    boolean firstLaunch = true;
    
    /**
     * Every click is first forwarded to the profile fragment. Clicking the tab that is already
     * selected, or an unknown id, returns without a fragment transaction.
     */
    public void onClickHandler(View v) {
        if (profileFragment != null) {
            profileFragment.onClickHandler(v);
        }

        int currentItem = currentTab.get();
        switch (v.getId()) {
            case R.id.main_home_tab:
                if (currentItem != 0) {
                    currentTab.set(0);
                    StatisticManager.getInstance(this).handleEvent(4, "首页");
                }
                else
                    return;
                break;
            case R.id.main_personal_tab:
                if (currentItem != 1)
                    currentTab.set(1);
                else
                    return;
                break;
            case R.id.main_enterprise_tab:
                if (currentItem != 2)
                    currentTab.set(2);
                else
                    return;
                break;
            // Sets index 1, which tabIds maps to the personal tab. Statistics event 4 is still
            // logged under the exposure label.
            case R.id.main_exposure_tab:
                if (currentItem != 1) {
                    currentTab.set(1);
                    StatisticManager.getInstance(this).handleEvent(4, "报料");

                }
                else
                    return;
                break;
            case R.id.main_profile_tab:
                if (currentItem != 3) {
                    currentTab.set(3);
                    StatisticManager.getInstance(this).handleEvent(4, "我的");

                }
                else
                    return;
                break;
            default:
                return;
        }
        showCurrentFragment();
    }
    
    /**
     * Hides every fragment that exists and then adds or shows the selected one, all in one
     * transaction, so only the current tab stays visible.
     */
    private void showCurrentFragment() {

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (homePageFragment != null)
                transaction.hide(homePageFragment);
            if (profileFragment != null)
                transaction.hide(profileFragment);
            if (personalFragment != null)
                transaction.hide(personalFragment);
            if (enterpriseFragment != null)
                transaction.hide(enterpriseFragment);
            if(snapshotFragment != null)
                transaction.hide(snapshotFragment);

            // Throws if currentTab is still -1, so callers must set it first.
            int currentTabId = tabIds[currentTab.get()];

            switch (currentTabId) {
                case R.id.main_home_tab:
                    if (homePageFragment == null) {
                        homePageFragment = new NewHomePageFragment();
                        transaction.add(R.id.layout_container, homePageFragment);
                    } else {
                        transaction.show(homePageFragment);
                    }

                    break;
                case R.id.main_personal_tab:
                    if (personalFragment == null) {
                        personalFragment = new GRBSFragment();
                        transaction.add(R.id.layout_container, personalFragment);
                    } else {
                        transaction.show(personalFragment);
                    }
                    break;
                case R.id.main_enterprise_tab:
                    if (enterpriseFragment == null) {
                        enterpriseFragment = new QYBSFragment();
                        transaction.add(R.id.layout_container, enterpriseFragment);
                    } else {
                        transaction.show(enterpriseFragment);
                    }

                    break;
                case R.id.main_exposure_tab:
                    if (snapshotFragment == null) {
                        snapshotFragment = new SnapshotFragment();
                        transaction.add(R.id.layout_container, snapshotFragment);
                    } else {
                        transaction.show(snapshotFragment);
                    }
                    snapshotFragment.refreshWeather();
                    break;

                case R.id.main_profile_tab:
                    if (profileFragment == null) {
                        profileFragment = new ProfileFragment();
                        transaction.add(R.id.layout_container, profileFragment);
                    } else {
                        transaction.show(profileFragment);
                    }
                    break;
            }

            // Allows the commit even after state has been saved, for example when a handler
            // message arrives in the background, without an IllegalStateException. The cost is
            // that this change can be lost on restore.
            transaction.commitAllowingStateLoss();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 refreshes the profile and enables refreshes on resume. It requires that
        // profileFragment has already been created.
        if (1 == resultCode) {
            profileFragment.refreshUserInfo();
            firstLaunch = false;
        }
    }

    /**
     * Time of the last back press that showed the toast, in milliseconds.
     */
    private long lastBackTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( (keyCode == KeyEvent.KEYCODE_BACK)&& (event.getAction() == KeyEvent.ACTION_DOWN) ){
            // Two presses within 2000 ms send the task to the background instead of finishing it.
            // For example, a press at 0 shows the toast, a press at 1500 exits, and a press at
            // 2500 would only show the toast again.
            if(System.currentTimeMillis()-lastBackTime<=2000){
                //关闭程序
                StatisticManager.getInstance(this).handleEvent(2, "");
                moveTaskToBack(true);
                return true;
            }else{
                lastBackTime = System.currentTimeMillis();
                Toast.makeText(getBaseContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }
    
}
