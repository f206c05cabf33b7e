/*
 * Drives the account screens under Robolectric against the local backend rule: changing the phone
 * number, binding and unbinding volunteer and school accounts, asking for a registration code and
 * opening the protocol page, and loading the real-name page. Each test queues the answers its
 * screen will get, clicks views, then reads back each request with sent(backend.take()). It then
 * checks toasts, views or the accounts kept by the UserManager singleton. setUp stores a logged-in
 * user whose token later requests must carry, and empties the saved accounts so counts start from
 * zero.
 */
package com.lanlelio.activity.mst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Token t1 is what the phone update request is later checked to carry as token=t1.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"loginPhone\":\"13800000000\"}", RstMstUserInfo.class));
        // Accounts live in the UserManager singleton across tests, so clearing them makes the size
        // and isEmpty checks below depend only on the current test.
        UserManager.getInstance().clearAccounts();
    }

    /**
     * Joins the request path and its UTF-8 body with a question mark, so one contains check can
     * match query and form fields alike; reading the body consumes it, so call this once per
     * request.
     */
    private static String sent(RecordedRequest r) {
        return r.getPath() + "?" + r.getBody().readUtf8();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void phoneUpdateChecksTheNumberThenSendsCodeAndNewNumber() throws Exception {
        // Two answers are queued in order: the first is for the code request, the second for the
        // update.
        backend.json("{\"code\":\"200\"}").json("{\"code\":\"200\",\"message\":\"ok\"}");
        // An empty phone extra leaves the field blank, so the first submit is expected to stop at
        // the empty-number toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePhoneActivity.class).putExtra("phone", "");
        UpdatePhoneActivity activity = Robolectric.buildActivity(UpdatePhoneActivity.class, intent).setup().get();

        activity.findViewById(R.id.e_submit).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Five digits do not pass the number check, so the code button only toasts; had it sent a
        // request, the next take would not contain loginPhone=13900000000.
        type(activity, R.id.phone, "12345");
        activity.findViewById(R.id.mst_verifycode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.phone, "13900000000");
        activity.findViewById(R.id.mst_verifycode).performClick();
        String code = sent(backend.take());
        // type=5 is the code type this screen must send, while the registration screen below must
        // send type=1.
        assertTrue(code, code.contains("user/getValidateCode.do") && code.contains("type=5") && code.contains("loginPhone=13900000000"));
        type(activity, R.id.mst_yzm, "1234");
        activity.findViewById(R.id.e_submit).performClick();
        String update = sent(backend.take());
        assertTrue(update, update.contains("user/updatePhone.do") && update.contains("code=1234") && update.contains("token=t1"));
        // The success toast appears only after the async answer has been handled, so it is polled
        // for instead of read at once.
        assertTrue(Backend.idleUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void volunteerAccountIsBoundThenUnbound() throws Exception {
        // The first answer is for the bind and the second for the later unbind.
        backend.json("{\"code\":\"200\"}").json("{\"code\":\"200\"}");
        VolDoauthActivity activity = Robolectric.buildActivity(VolDoauthActivity.class).setup().get();
        type(activity, R.id.mst_vol_name, "vol01");
        type(activity, R.id.mst_vol_pwd, "secret");
        activity.findViewById(R.id.mst_vol_login).performClick();

        String bind = sent(backend.take());
        assertTrue(bind, bind.contains("manager/userBind/doSave.do") && bind.contains("thirdAccount=vol01")
                && bind.contains("platform=7EA662CDE7C48E"));
        // The bound-accounts layout becomes visible only once the bind answer has been handled.
        assertTrue(Backend.idleUntil(() -> activity.findViewById(R.id.doauthLayout).getVisibility() == View.VISIBLE));
        assertEquals(1, UserManager.getInstance().getAccountsByKey("7EA662CDE7C48E").size());

        ListView list = (ListView) activity.findViewById(R.id.doauthListView);
        // Row 0 is built straight from the adapter and its delete view is clicked, which must send
        // the unbind request.
        list.getAdapter().getView(0, null, list).findViewById(R.id.mst_del_doauth).performClick();
        assertTrue(sent(backend.take()).contains("manager/userBind/doUnbind.do"));
    }

    @Test
    public void twoSchoolAccountsUnboundAtOnceBothLeave() throws Exception {
        // Both school accounts are saved before the screen starts, so its list opens with two
        // rows.
        for (String name : new String[]{"s1", "s2"})
            UserManager.getInstance().saveAccount(JSON.parseObject("{\"userName\":\"" + name + "\",\"keyStr\":\"6ab722ec04340dd9\"}", RstMstAccount.class));
        SchoolDoauthActivity activity = Robolectric.buildActivity(SchoolDoauthActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.doauthListView);
        // Both row views are built up front, so the second click goes through a view made before
        // the first row left the list.
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        backend.json("{\"code\":\"200\"}");
        first.findViewById(R.id.mst_del_doauth).performClick();
        assertTrue(sent(backend.take()).contains("thirdAccount=s1"));
        // The second answer comes later, after the first has been handled.
        backend.server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        // The view for s2 was built while s1 was still listed, yet its request must still name s2.
        second.findViewById(R.id.mst_del_doauth).performClick();
        assertTrue(sent(backend.take()).contains("thirdAccount=s2"));
        // Both answers must be handled before the list empties and the school key holds no
        // accounts.
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() == 0));
        assertTrue(UserManager.getInstance().getAccountsByKey("6ab722ec04340dd9").isEmpty());
    }

    @Test
    public void registrationAsksForACodeAndOpensTheProtocolPage() throws Exception {
        // Only one answer is queued, for the code request.
        backend.json("{\"code\":\"200\"}");
        RegisteredActivity activity = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // With the mobile field empty, the code button only toasts.
        activity.findViewById(R.id.mst_registered_verifycode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.mst_registered_mobile, "13900000000");
        activity.findViewById(R.id.mst_registered_verifycode).performClick();
        String code = sent(backend.take());
        assertTrue(code, code.contains("user/getValidateCode.do") && code.contains("type=1"));

        activity.findViewById(R.id.mst_registered_xy).performClick();
        // The intent started by the protocol link is fed into a WebActivity so its loaded URL can
        // be checked; only the file name is fixed, not the host.
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, protocol).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.news_detail_web)).getLastLoadedUrl().endsWith("/protocal.html"));
    }

    @Test
    public void realNameVerificationLoadsTheAddressTheServerGave() {
        // The screen must load the strUrl extra exactly as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealPersonalActivity.class)
                .putExtra("strUrl", "http://127.0.0.1/auth.html");
        RealPersonalActivity activity = Robolectric.buildActivity(RealPersonalActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/auth.html",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
