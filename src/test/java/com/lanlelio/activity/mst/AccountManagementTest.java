/*
 * Exercises the account screens under Robolectric against the queued backend, from password
 * recovery and logout through profile edits, version updates, third-party logins, phone rebinding
 * and avatar upload. setUp installs a user with a token, phone and enterprise, and clears the
 * stored accounts. Requests are read through sent, which joins path and body and URL-decodes them,
 * so form fields match as plain text wherever they travel. Screens built on data binding are
 * reached through bindingOf, with executePendingBindings run before fields are read or edited.
 */
package com.lanlelio.activity.mst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {
    @Rule public Backend backend = new Backend();
    /**
     * A minimal success body, reused wherever the content of the response does not matter.
     */
    private static final String OK = "{\"code\":\"200\",\"message\":\"ok\"}";

    @Before
    public void setUp() {
        // The enterprise incType 2 loaded here is the value that the enterprise save is later
        // expected to send.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"loginPhone\":\"13800000000\",\"idcardType\":\"2\","
                + "\"enterprise\":{\"incName\":\"老公司\",\"incType\":2,\"incTypeStr\":\"民营\",\"incIsnew\":0}}", RstMstUserInfo.class));
        // Clears the accounts held by UserManager, so a lookup by key finds only the accounts that
        // the current test binds.
        UserManager.getInstance().clearAccounts();
    }

    private static String sent(RecordedRequest r) {
        // Joins the path and body with "?" and decodes them as UTF-8, so a field matches whether
        // it is in the query or the body and Chinese values read plainly. readUtf8 consumes the
        // body, so this is called once per request.
        return java.net.URLDecoder.decode(r.getPath() + "?" + r.getBody().readUtf8(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static <T extends ViewDataBinding> T bindingOf(Activity activity) {
        // Takes the binding from the first child of the content frame; the binding type is
        // inferred at the call site without a check.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The other forgotten-password screen asks for the code for the number typed in. */
    @Test
    public void theOtherForgottenPasswordScreenSendsTheCodeToTheTypedNumber() throws Exception {
        backend.json(OK);
        ForgetPassWordActivity01 screen = Robolectric.buildActivity(ForgetPassWordActivity01.class).setup().get();
        type(screen, R.id.vol_forget_mobile, "13900000000");
        screen.findViewById(R.id.vol_verifycode).performClick();
        String code = sent(backend.take());
        // This screen asks login/doValidateCode.do with loginPhone, while the other recovery
        // screen uses user/getValidateCode.do with type=3.
        assertTrue(code, code.contains("login/doValidateCode.do") && code.contains("loginPhone=13900000000"));
    }

    @Test
    public void forgottenPasswordIsResetWithThePhoneAndCodeOfTheFirstStep() throws Exception {
        // Two responses: one for the code request and one for the reset. The next step sends
        // nothing, so no response is queued for it.
        backend.json(OK).json(OK);
        ForgetPassWordActivity first = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        type(first, R.id.vol_forget_mobile, "13900000000");
        first.findViewById(R.id.vol_verifycode).performClick();
        String code = sent(backend.take());
        assertTrue(code, code.contains("user/getValidateCode.do") && code.contains("type=3"));
        type(first, R.id.vol_forget_yzm, "4321");
        first.findViewById(R.id.btn_next).performClick();

        // The phone and code go to the second screen in this intent, which is why the reset below
        // carries them.
        Intent next = shadowOf(first).getNextStartedActivity();
        ForgetPassWordActivityTwo second = Robolectric.buildActivity(ForgetPassWordActivityTwo.class, next).setup().get();
        // "short" is under 8 characters, so it is refused locally with a toast and no request.
        type(second, R.id.vol_new_pwd, "short");
        second.findViewById(R.id.btn_vol_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("由8至12位"));
        type(second, R.id.vol_new_pwd, "Abcdef123");
        second.findViewById(R.id.btn_vol_submit).performClick();
        String reset = sent(backend.take());
        assertTrue(reset, reset.contains("user/doRetrievePassword.do") && reset.contains("loginPhone=13900000000")
                && reset.contains("code=4321"));
        assertTrue(Backend.idleUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        backend.json(OK);
        AccountManagerActivity activity = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // Exit sends the logout request. Afterwards the activity finishes, the app user is cleared
        // and the login screen is started.
        activity.findViewById(R.id.account_manager_exit).performClick();
        assertTrue(sent(backend.take()).contains("user/doLoginOut.do"));
        assertTrue(Backend.idleUntil(activity::isFinishing));
        assertNull(MyApplication.getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalInfoNeedsNameAndNumberThenSavesThem() throws Exception {
        backend.json(OK);
        UserInfoHomeDetailActivity activity = Robolectric.buildActivity(UserInfoHomeDetailActivity.class).setup().get();
        UserInfoHomeDetailBinding binding = bindingOf(activity);
        binding.executePendingBindings();
        activity.findViewById(R.id.right_txt).performClick();
        // With an empty name and number the save stops at a toast from a string resource and sends
        // nothing.
        assertEquals(activity.getString(R.string.realName_and_idcardNum_not_null), ShadowToast.getTextOfLatestToast());

        binding.realNameEdit.setText("张三");
        binding.idcardEdit.setText("E12345678");
        binding.maleRadio.setChecked(true);
        activity.findViewById(R.id.right_txt).performClick();
        String save = sent(backend.take());
        // The checked male radio button is sent as sex=1.
        assertTrue(save, save.contains("user/update.do") && save.contains("realName=张三") && save.contains("sex=1"));
        // After a successful save, the app's user carries the new real name.
        assertTrue(Backend.idleUntil(() -> "张三".equals(MyApplication.getUserInfo().getRealName())));
    }

    @Test
    public void enterpriseInfoIsSavedWithItsTypeCode() throws Exception {
        backend.json(OK);
        EnterpriseInfoActivity activity = Robolectric.buildActivity(EnterpriseInfoActivity.class).setup().get();
        EnterpriseInfoBinding binding = bindingOf(activity);
        binding.executePendingBindings();
        // The name is cleared explicitly because the binding has already filled it from the
        // enterprise set in setUp.
        binding.nameEdit.setText("");
        activity.findViewById(R.id.right_txt).performClick();
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());

        binding.nameEdit.setText("新公司");
        binding.permitEdit.setText("P100");
        binding.deputyEdit.setText("李四");
        binding.pidEdit.setText("E7654321");
        binding.idCardText.setText("护照");
        activity.findViewById(R.id.right_txt).performClick();
        String save = sent(backend.take());
        // incType=2 matches the enterprise loaded in setUp.
        assertTrue(save, save.contains("user/enterprise/doUpdate.do") && save.contains("incName=新公司") && save.contains("incType=2"));
    }

    @Test
    public void passwordChangeRefusesAWeakPasswordAndSendsAStrongOne() throws Exception {
        backend.json(OK);
        UpdatePasswrodActivity activity = Robolectric.buildActivity(UpdatePasswrodActivity.class).setup().get();
        type(activity, R.id.odlpwd, "Old12345");
        type(activity, R.id.newpwd, "weak");
        activity.findViewById(R.id.e_submit).performClick();
        // "weak" fails the 8-to-12 length rule, so only a toast follows.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("由8至12位"));
        type(activity, R.id.newpwd, "New12345a");
        activity.findViewById(R.id.e_submit).performClick();
        String change = sent(backend.take());
        // The password change sends its values packed in a single params field, not as separate
        // form fields.
        assertTrue(change, change.contains("healthcare/user/doUpdatePasswordNew.do") && change.contains("params="));
        assertTrue(Backend.idleUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Taps "check for updates" on the version screen, the backend offering version number no. */
    private VersionActivity checkVersion(int no) throws Exception {
        // The tests pass 1 to get the "no update" toast and 2 to get the update dialog. androidUrl
        // is built on ServerConfig.serverRoot, so the download goes to the same scripted backend.
        backend.json("{\"code\":\"200\",\"data\":{\"androidVersionNo\":" + no + ",\"versionName\":\"2.1.0\",\"androidFileSize\":\"12.5MB\","
                + "\"androidUpdateContents\":[\"修复闪退\",\"新增办事指南\"],\"androidUrl\":\"" + ServerConfig.serverRoot + "app-2.1.0.apk\"}}");
        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
        activity.findViewById(R.id.update).performClick();
        assertTrue(sent(backend.take()).contains("client/appVersion/doFind.do"));
        return activity;
    }

    @Test
    public void versionScreenSaysWhenThereIsNoNewerVersion() throws Exception {
        VersionActivity activity = checkVersion(1);
        assertTrue(Backend.idleUntil(() -> activity.getString(R.string.not_available_updater).equals(ShadowToast.getTextOfLatestToast())));
        // When there is nothing newer, only the toast is shown and no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerVersionIsShownAndAcceptingItDownloadsAndInstallsIt() throws Exception {
        VersionActivity activity = checkVersion(2);
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.1.0", ((TextView) dialog.findViewById(R.id.last_version_name)).getText().toString());
        assertEquals("12.5MB", ((TextView) dialog.findViewById(R.id.file_length_value)).getText().toString());
        ViewGroup contents = dialog.findViewById(R.id.update_contents);
        // Each entry in androidUpdateContents becomes one child view in order, so two entries give
        // two children.
        assertEquals(2, contents.getChildCount());
        assertEquals("新增办事指南", ((TextView) contents.getChildAt(1)).getText().toString());
        // Button 1 defers the update and button 2 accepts it.
        assertEquals(activity.getString(R.string.update_latter), ((TextView) dialog.findViewById(R.id.dialog_button_1)).getText().toString());

        // The first response answers a HEAD with a 10-byte length; the second answers the ranged
        // download.
        backend.server.enqueue(new MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes 0-9/10").setHeader("Content-Length", 10));
        // The body comes after the headers, as a real download's does: the call must still be open.
        backend.server.enqueue(new MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes 0-9/10").setBody("0123456789").setBodyDelay(200, TimeUnit.MILLISECONDS));
        dialog.findViewById(R.id.dialog_button_2).performClick();
        // Accepting first sends a HEAD request to learn the file's size.
        assertEquals("HEAD", backend.take().getMethod());
        // The download then asks for the range from byte 0, since nothing has been fetched yet.
        assertEquals("bytes=0-", backend.take().getHeader("Range"));
        // peekNextStartedActivity polls without consuming, so getNextStartedActivity can still
        // return the install intent.
        assertTrue(Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The saved file takes its name from the last path segment of androidUrl.
        assertEquals("app-2.1.0.apk", apk.getName());
        assertEquals("0123456789", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void readerLoginBindsTheReadingRoomAccount() throws Exception {
        // The login reply binds the platform key to account R100 through thirdToken; the second
        // response answers the lookup that follows with card and reader numbers.
        backend.json("{\"code\":\"200\",\"data\":{\"token\":\"t2\",\"loginPhone\":\"13800000000\",\"name\":\"读者\","
                + "\"thirdToken\":[{\"platform\":\"8FA662CDE7C48F\",\"thirdAccount\":\"R100\"}]}}")
                .json("{\"cardno\":\"C100\",\"readerno\":\"R100\"}");
        VenueLibraryLoginActivity activity = Robolectric.buildActivity(VenueLibraryLoginActivity.class).setup().get();
        activity.binding.executePendingBindings();
        activity.binding.loginButton.performClick();
        // An empty username shows an error on the input holder and sends nothing.
        assertEquals(activity.getString(R.string.input_bat_name), activity.binding.usernameHolder.getError());

        activity.binding.usernameEdit.setText("R100");
        activity.binding.passwordEdit.setText("secret");
        activity.binding.loginButton.performClick();
        String login = sent(backend.take());
        // The login sends the platform key, the account and the password joined by commas.
        assertTrue(login, login.contains("login/doLogin.do") && login.contains("8FA662CDE7C48F,R100,secret"));
        // After a successful login, the account is stored under the platform key.
        assertTrue(Backend.idleUntil(() -> UserManager.getInstance().getAccountByKey("8FA662CDE7C48F") != null));
        assertEquals("R100", UserManager.getInstance().getAccountByKey("8FA662CDE7C48F").getUserName());
    }

    @Test
    public void myProfileShowsTheUserAndSaysWhenNothingChanged() {
        // Edits the user installed in setUp directly, so the profile shows the changed name.
        MyApplication.getUserInfo().setName("王五");
        UserInfoHomeActivity activity = Robolectric.buildActivity(UserInfoHomeActivity.class).setup().get();
        assertEquals("王五", ((android.widget.TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000000", ((android.widget.TextView) activity.findViewById(R.id.phone)).getText().toString());
        activity.findViewById(R.id.right_txt).performClick();
        // Saving with no edits only shows this toast.
        assertEquals("资料未改变！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAUserTheProfileStillOpensItsDetails() {
        // Without a user, the profile still opens its detail screen through the perfect button.
        MyApplication.setUserInfo(null);
        UserInfoHomeActivity home = Robolectric.buildActivity(UserInfoHomeActivity.class).setup().get();
        home.findViewById(R.id.perfectbtn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        UserInfoHomeDetailActivity detail = Robolectric.buildActivity(UserInfoHomeDetailActivity.class, next).setup().get();
        assertEquals("个人信息", ((TextView) detail.findViewById(R.id.title_txt)).getText().toString());
    }

    @Test
    public void bindingANewPhoneSignsTheUserOut() throws Exception {
        // Three responses: the verification code, the phone update, and the logout that follows
        // it.
        backend.json(OK).json(OK).json(OK);
        BindingPhoneActivity activity = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        type(activity, R.id.new_phone_num, "13900000000");
        activity.findViewById(R.id.account_binding_phone_verify_code).performClick();
        // This code request uses type=1, while password recovery uses type=3.
        assertTrue(sent(backend.take()).contains("type=1"));
        type(activity, R.id.account_binding_registered_yzm, "1111");
        activity.findViewById(R.id.account_binding_phone_commit).performClick();
        String update = sent(backend.take());
        assertTrue(update, update.contains("user/updatePhone.do") && update.contains("phone=13900000000"));
        // The third request is the logout sent after the update succeeds, and the user is cleared
        // once it has been handled.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 3));
        assertTrue(sent(backend.take()).contains("user/doLoginOut.do"));
        assertTrue(Backend.idleUntil(() -> MyApplication.getUserInfo() == null));
    }

    @Test
    public void schoolLoginLetsANewUserCompleteTheProfile() throws Exception {
        MyApplication.setUserInfo(null);
        // Three responses: a login marking a new user, a school lookup whose url becomes the app's
        // user name, and a success for the profile update.
        backend.json("{\"code\":\"200\",\"data\":{\"token\":\"t3\",\"name\":\"学生\",\"isNewUser\":true,\"thirdToken\":[]}}")
                .json("{\"response\":\"1\",\"data\":{\"url\":\"http://127.0.0.1/school\",\"validtime\":\"2026-12-31\"}}").json(OK);
        SchoolLoginActivity activity = Robolectric.buildActivity(SchoolLoginActivity.class).setup().get();
        SchoolLoginBinding binding = bindingOf(activity);
        binding.executePendingBindings();
        binding.passwordEdit.setText("s001");
        binding.usernameEdit.setText("secret");
        binding.loginButton.performClick();
        String login = sent(backend.take());
        assertTrue(login, login.contains("login/doLogin.do") && login.contains("6ab722ec04340dd9,s001,secret"));
        // The new-user flag reveals the layout for completing the profile.
        assertTrue(Backend.idleUntil(() -> binding.perfectLayout.getVisibility() == android.view.View.VISIBLE));
        assertTrue(Backend.idleUntil(() -> "http://127.0.0.1/school".equals(MyApplication.getUserName())));

        binding.mobileEdit.setText("13900000000");
        binding.perfectButton.performClick();
        // Waits for all three requests, then skips the school lookup to read the profile update.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 3));
        backend.take();
        String update = sent(backend.take());
        // The update carries the typed mobile and the token t3 from the login reply.
        assertTrue(update, update.contains("login/doUpdateUser.do") && update.contains("13900000000") && update.contains("t3"));
    }

    @Test
    public void croppedAvatarIsUploadedAndItsAddressKept() throws Exception {
        // data is itself a JSON string, and headImgUrl is read from inside it.
        backend.json("{\"code\":\"200\",\"data\":\"{\\\"headImgUrl\\\":\\\"http://127.0.0.1/h.png\\\"}\"}");
        AccountManagerActivity activity = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // headPhotoUri names the file that the upload reads; three bytes are written there so
        // there is a file to send.
        java.io.File photo = new java.io.File(activity.headPhotoUri.getPath());
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A result with request code 3 and RESULT_OK makes the activity upload the file at
        // headPhotoUri.
        activity.onActivityResult(3, Activity.RESULT_OK, null);

        RecordedRequest upload = backend.take();
        String body = upload.getBody().readUtf8();
        assertTrue(upload.getPath(), upload.getPath().contains("user/updateUserProfile.do"));
        // The image travels as a multipart part named userHeadImg, and the token t1 may be in the
        // path or in the body.
        assertTrue(body, body.contains("name=\"userHeadImg\"") && (upload.getPath() + body).contains("t1"));
        assertTrue(Backend.idleUntil(() -> "http://127.0.0.1/h.png".equals(MyApplication.getUserInfo().getHeadImg())));
    }

    @Test
    public void accountSafetyMasksThePhoneAndOpensPasswordChange() {
        AccountSafeActivity activity = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The middle four digits of the 11-digit phone are masked, so 13800000000 becomes
        // 138****0000.
        assertEquals("138****0000", ((android.widget.TextView) activity.findViewById(R.id.tv_curr_phone)).getText().toString());
        activity.findViewById(R.id.ll_login_password).performClick();
        assertEquals(UpdatePasswrodActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
