/*
 * Robolectric tests cover the library home's activity and book lists, the "my library" entry, the
 * activity notice tabs and the activity detail. `setUp` logs in an app user, leaves exactly one
 * reader account, R100, saved with a key but no password, and clears the login info. As a result,
 * "my library" asks for the reader password in a dialog rather than opening straight away. A
 * successful reader login stores the typed password on that account, while a refusal or a reply
 * without login details leaves the password null.
 */
package com.lanlelio.activity.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.ReadDoauthActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VenueLibraryHomeTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // cgAdm is set to true on this user.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"userId\":\"u1\",\"cgAdm\":true}", RstMstUserInfo.class));
        UserManager.getInstance().clearAccounts();
        UserManager.getInstance().saveAccount(JSON.parseObject(
                "{\"userName\":\"R100\",\"keyStr\":\"8FA662CDE7C48F\"}", RstMstAccount.class));
        MyApplication.setLoginInfo(null);
    }

    @Test
    public void libraryHomeShowsActivitiesAndBooksAndJoinLeadsToRegistration() throws Exception {
        // Books and activities are asked for at once, so either may come first: one answer holds both.
        String answer = "{\"data\":[{\"title\":\"三体\",\"author\":\"刘慈欣\"}],"
                + "\"list\":[{\"itemNo\":\"A1\",\"itemName\":\"读书会\",\"state\":0}],\"totalResult\":1}";
        // Two copies of the same answer are queued, one for each of the two requests the home
        // sends on creation.
        backend.json(answer).json(answer);
        VenueLibraryHome home = Robolectric.buildActivity(VenueLibraryHome.class).setup().get();
        // The two paths are joined into one string so the check holds whichever request arrived
        // first.
        String first = backend.take().getPath() + backend.take().getPath();
        assertTrue(first, first.contains("share/getBook") && first.contains("api/app/maalist.html"));
        ListView acts = (ListView) home.findViewById(R.id.lv_actearly);
        ListView books = (ListView) home.findViewById(R.id.lv_bookviedeo);
        assertTrue(Backend.idleUntil(() -> acts.getAdapter() != null && books.getAdapter() != null));
        // No leading row here: position 0 is the activity A1, and tapping it starts
        // `VenueActDetail`.
        acts.getAdapter().getView(0, null, acts).performClick();
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(VenueActDetail.class.getName(), detailIntent.getComponent().getClassName());

        VenueActDetail detail = Robolectric.buildActivity(VenueActDetail.class, detailIntent).setup().get();
        assertEquals("读书会", ((TextView) detail.findViewById(R.id.vennuelib_title)).getText().toString());
        detail.findViewById(R.id.vennuelib_join).performClick();
        // Join opens a dialog, and its call button leads to the registration form.
        ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();
        assertEquals(VenueActivityRegistration.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the library home, its first two lists answered empty, and taps "my library". */
    private VenueLibraryHome myLibrary() throws Exception {
        backend.json("{}").json("{}");
        VenueLibraryHome home = Robolectric.buildActivity(VenueLibraryHome.class).setup().get();
        // Both creation requests are drained, so the next `take()` is the reader login.
        backend.take();
        backend.take();
        home.findViewById(R.id.vol_right_image_btn).performClick();
        return home;
    }

    private static void readerLogin(String password) {
        // The reader login dialog is taken to be the most recently shown dialog.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.mst_pwd_edit)).setText(password);
        login.findViewById(R.id.btn_dialog_login).performClick();
    }

    @Test
    public void myLibraryAsksForTheAppLoginThenAReaderCard() throws Exception {
        // With no app user, "my library" starts `LoginActivity`. Once a user exists but no account
        // is saved, it starts `ReadDoauthActivity` instead.
        MyApplication.setUserInfo(null);
        VenueLibraryHome home = myLibrary();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        UserManager.getInstance().clearAccounts();
        home.findViewById(R.id.vol_right_image_btn).performClick();
        assertEquals(ReadDoauthActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReaderCardPasswordOpensMyLibrary() throws Exception {
        VenueLibraryHome home = myLibrary();
        // A reply with the card, reader and user numbers counts as success.
        backend.json("{\"cardno\":\"C100\",\"readerno\":\"R100\",\"userid\":\"U1\"}");
        readerLogin("secret");
        assertTrue(backend.take().getPath().contains("readermanage/readerLogin"));
        assertTrue(Backend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(VenueLibraryInfo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The typed password is stored on the account saved under that key.
        assertEquals("secret", UserManager.getInstance().getAccountByKey("8FA662CDE7C48F").getUserPassword());
    }

    @Test
    public void aWrongReaderPasswordShowsTheBackendMessage() throws Exception {
        VenueLibraryHome home = myLibrary();
        // A reply with a message toasts it, starts nothing and stores no password.
        backend.json("{\"message\":\"密码不正确\"}");
        readerLogin("wrong");
        backend.take();
        assertTrue(Backend.idleUntil(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(UserManager.getInstance().getAccountByKey("8FA662CDE7C48F").getUserPassword());
    }

    @Test
    public void aReaderLoginReplyThatIsNoLoginInfoClosesTheDialog() throws Exception {
        VenueLibraryHome home = myLibrary();
        Dialog login = ShadowDialog.getLatestDialog();
        // A reply that is only a JSON string closes the dialog without starting a screen or
        // storing the password.
        backend.json("\"读者证已过期\"");
        readerLogin("secret");
        backend.take();
        assertTrue(Backend.idleUntil(() -> !login.isShowing()));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(UserManager.getInstance().getAccountByKey("8FA662CDE7C48F").getUserPassword());
    }

    @Test
    public void activityNoticesHaveATabPerCachedVenueType() throws Exception {
        // Two cached types give two tabs titled by typeName. Only the first tab's request,
        // typeNo=1, is answered and checked.
        UserManager.getInstance().prefs.putString("venueTypeList", "{\"data\":[{\"typeNo\":\"1\",\"typeName\":\"讲座\"},{\"typeNo\":\"2\",\"typeName\":\"展览\"}]}");
        backend.json("{\"list\":[{\"itemNo\":\"A1\",\"itemName\":\"读书会\"}],\"totalResult\":1}");
        VenueActForenotice notices = Robolectric.buildActivity(VenueActForenotice.class).setup().get();
        ViewPager pager = (ViewPager) notices.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("展览", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(backend.take().getPath().contains("typeNo=1"));
    }

    @Test
    public void activityDetailLoadsByItsNumber() throws Exception {
        backend.json("{\"itemNo\":\"A7\",\"itemName\":\"亲子阅读\",\"state\":0}");
        // The itemNo extra A7 is expected in the maadetail request, and the title is shown once
        // the answer arrives.
        VenueActDetail detail = Robolectric.buildActivity(VenueActDetail.class, new Intent().putExtra("itemNo", "A7")).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("api/app/maadetail.html") && path.contains("itemNo=A7"));
        TextView title = (TextView) detail.findViewById(R.id.vennuelib_title);
        assertTrue(Backend.idleUntil(() -> "亲子阅读".equals(title.getText().toString())));
    }
}
