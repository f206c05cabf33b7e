/*
 * Drives the volunteer application form end to end under Robolectric. setUp seeds VolDictionary
 * with one centre and four service groups under it, queues a captcha answer and builds the form,
 * which must first request loadCaptcha.do and show the returned code. The pick, photo and type
 * helpers drive the wheel dialogs, the camera and album popup, and the text fields. The main test
 * fills every field, attaches one camera picture and two album pictures, and checks the
 * saveVolunteer.do query and its three upload parts before the success screen opens. Other tests
 * cover the album's receiver teardown, clearing a stale main group, and the order of validation
 * toasts.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.snapshot.MediaStoreStandIn;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.imp.model.vol.VolDictionary;
import com.wheel.WheelView;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** The volunteer application form that the agreement screen's next button opens. */
@RunWith(RobolectricTestRunner.class)
public class WriteVolunteerApplyTest {
    @Rule public Backend backend = new Backend();
    /**
     * Rebuilt in setUp for each test, so the captcha request has already been taken when a test
     * starts.
     */
    private WriteVolunteerApply form;

    @Before
    public void setUp() throws Exception {
        String groups = "";
        // Each entry gets a leading comma, for example ",{...组1...G1...}" when i is 1, and
        // substring(1) below drops the first one. All four entries share parentId C1, so they all
        // belong to the single centre.
        for (int i = 1; i <= 4; i++) groups += ",{\"name\":\"组" + i + "\",\"value\":\"G" + i + "\",\"parentId\":\"C1\"}";
        VolDictionary.getInstance();
        VolDictionary.saveDictaJson("{\"data\":[{\"itemName\":\"centers\",\"itemValue\":[{\"name\":\"福田中心\",\"value\":\"C1\"}]},"
                + "{\"itemName\":\"srvgroups\",\"itemValue\":[" + groups.substring(1) + "]}]}");
        // Queued before the form is built, because building it sends the loadCaptcha.do request
        // checked just after.
        backend.json("{\"code\":\"200\",\"data\":\"AB12\"}");
        form = Robolectric.buildActivity(WriteVolunteerApply.class).setup().get();
        assertTrue(backend.take().getPath().contains("loadCaptcha.do"));
        // The captcha arrives asynchronously and is shown as text, so the test waits until
        // vol_yzm_img reads AB12.
        assertTrue(Backend.idleUntil(() -> "AB12".equals(text(R.id.vol_yzm_img))));
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }

    /** Opens the bottom picker of a field, turns its wheels (pairs: wheel id, index) and confirms. */
    static void pick(Activity screen, int field, int... turns) {
        // turns must have an even length, because turns[i + 1] is read for every wheel id. With no
        // turns, the wheels' current items are confirmed as they stand.
        screen.findViewById(field).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        for (int i = 0; i < turns.length; i += 2) ((WheelView) wheels.findViewById(turns[i])).setCurrentItem(turns[i + 1]);
        wheels.findViewById(R.id.bottom_dialog_btn).performClick();
    }

    /** Taps a photo button and the popup's camera or album entry; returns what the form asked for. */
    private Intent photo(int button, int source) {
        form.findViewById(button).performClick();
        // The popup is found as the application's latest popup window, since it does not belong to
        // a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(source).performClick();
        // getNextStartedActivityForResult removes the intent from the queue, so the next call sees
        // the following request.
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aCompleteApplicationIsSent() throws Exception {
        // With no turns, the only centre is confirmed.
        pick(form, R.id.attach_to_centre_txt);
        assertEquals("福田中心", text(R.id.attach_to_centre_txt));
        form.findViewById(R.id.vol_serives_team_txt).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        ListView list = (ListView) groups.findViewById(R.id.bottom_dialog_list);
        // At most three groups: the fourth tick is refused.
        for (int i = 0; i < 4; i++) list.getAdapter().getView(i, null, list).findViewById(R.id.bottom_list_checkbox).performClick();
        groups.findViewById(R.id.bottom_list_btn).performClick();
        // Only the first three ticks took effect, and they are joined with commas in the order
        // they were ticked.
        assertEquals("组1,组2,组3", text(R.id.vol_serives_team_txt));
        // The default main group is the first chosen group, which shows up later as srvgroupid=G1.
        pick(form, R.id.main_group_txt);

        form.findViewById(R.id.vol_service_time_txt).performClick();
        // peek leaves the intent queued, so it can be taken again below as the request whose
        // result is delivered.
        VolServiceTime time = Robolectric.buildActivity(VolServiceTime.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
        ((CheckBox) ((TableRow) ((TableLayout) time.findViewById(R.id.tab1)).getChildAt(0)).getChildAt(0)).setChecked(true);
        // The back key, not a button, is what makes VolServiceTime set its result here.
        time.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        // The result code and data that VolServiceTime set are handed to the form as the answer to
        // its request. The ticked first cell of tab1 then shows up in the form as 周一.
        shadowOf(form).receiveResult(asked, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertTrue(text(R.id.vol_service_time_txt), text(R.id.vol_service_time_txt).contains("周一"));

        type(R.id.vol_profile_pwdEd, "secret123");
        type(R.id.vol_profile_aginPwd, "secret123");
        type(R.id.vol_profile_apply_real_nameEd, "张三");
        // February of a leap year: the day wheel grows to 29 days.
        pick(form, R.id.vol_profile_apply_data_txt, R.id.year, 100, R.id.month, 1, R.id.day, 28);
        // The country wheel is confirmed at its current item.
        pick(form, R.id.vol_country_txt);
        type(R.id.vol_profile_apply_cidEd, "440301199001011234");
        // Index 2 on the nation wheel is what yields nation=满族 in the request.
        pick(form, R.id.vol_profile_apply_nationtxt, R.id.bottom_dialog_wheel_index, 2);
        // This pick and the next one are the source of the nativeplace and userNative values
        // checked in the request.
        pick(form, R.id.vol_profile_apply_proviceTxt, R.id.province, 18);
        pick(form, R.id.vol_profile_apply_native_placeTxt);
        type(R.id.vol_profile_apply_detailEd, "福田路1号");
        type(R.id.vol_profile_apply_contact_address, "福田路1号");
        type(R.id.vol_phonesEd, "13812345678");
        type(R.id.vol_emer_pepole_nameEd, "李四");
        type(R.id.emergency_contactEd, "13800000000");
        type(R.id.evaluateEd, "参加过社区服务");

        // The camera writes its picture to the store's file, which the album then lists.
        MediaStoreStandIn.install();
        // Listing the camera file makes it the album's first picture, at grid position 0.
        MediaStoreStandIn.pictures.add(PhotoFileStore.getCameraFilePath());
        // A real 8x8 JPEG is written so the picture can be decoded. try-with-resources closes the
        // file before any result is delivered.
        try (FileOutputStream out = new FileOutputStream(PhotoFileStore.getCameraFilePath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent camera = photo(R.id.identification_photo_image_btn, R.id.item_popupwindows_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The data intent is null; this works because the picture is already at the camera file
        // path written above.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // Both identity card sides take the same album picture, so with the camera shot the
        // request carries three pictures.
        for (int side : new int[] {R.id.positive_imagebtn, R.id.opposite_image_btn}) {
            Intent albumAsk = photo(side, R.id.item_popupwindows_photo);
            AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumAsk).setup().get();
            GridView grid = album.findViewById(R.id.myGrid);
            // Ticking the toggle selects the picture, and ok_button ends the album with its
            // result.
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
            album.findViewById(R.id.ok_button).performClick();
            shadowOf(form).receiveResult(albumAsk, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        }
        // This must equal the captcha AB12 answered in setUp; it is sent as random=AB12.
        type(R.id.vol_yzm_code, "AB12");

        // Queued before the submit click that sends the request.
        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        form.findViewById(R.id.vol_profile_apply_btn).performClick();
        RecordedRequest sent = backend.take();
        String path = java.net.URLDecoder.decode(sent.getPath(), "UTF-8");
        assertTrue(path, path.contains("saveVolunteer.do") && path.contains("departmentId=C1") && path.contains("srvgroupid=G1")
                && path.contains("srvgroupidlist=G1,G2,G3") && path.contains("realName=张三") && path.contains("birthday=2000-02-29")
                && path.contains("nation=满族") && path.contains("nativeplace=广东省") && path.contains("userNative=北京市")
                && path.contains("random=AB12"));
        String body = sent.getBody().readUtf8();
        // Splitting on a marker gives one more piece than it has occurrences. For example, "a X b
        // X c X d" splits into four pieces, which means three parts named upload.
        assertEquals(3, body.split("name=\"upload\"").length - 1);
        // The success screen is started only after the response is handled, so the test waits for
        // it.
        assertTrue(Backend.idleUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null));
        assertEquals(VolApplySucess.class.getName(), shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theAlbumLeftByBackListensForNothingMore() {
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class,
                photo(R.id.positive_imagebtn, R.id.item_popupwindows_photo)).setup();
        // The album is left with the back key and then taken through pause, stop and destroy.
        // Afterwards no registered receiver may still filter for AlbumActivity.FILTER_STRING.
        album.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        album.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(receiver -> receiver.getIntentFilter().hasAction(AlbumActivity.FILTER_STRING)));
    }

    @Test
    public void aMainGroupLeftOutOfNewlyChosenGroupsIsCleared() {
        pick(form, R.id.attach_to_centre_txt);
        // The first pass ticks group 0 and picks it as the main group. The second pass reopens the
        // dialog and ticks group 1.
        for (int group = 0; group < 2; group++) {
            form.findViewById(R.id.vol_serives_team_txt).performClick();
            Dialog groups = ShadowDialog.getLatestDialog();
            ListView list = (ListView) groups.findViewById(R.id.bottom_dialog_list);
            list.getAdapter().getView(group, null, list).findViewById(R.id.bottom_list_checkbox).performClick();
            groups.findViewById(R.id.bottom_list_btn).performClick();
            // The main group is picked only after the first pass, so it holds 组1.
            if (group == 0) pick(form, R.id.main_group_txt);
        }
        assertEquals("组2", text(R.id.vol_serives_team_txt));
        // After the second pass, the groups field reads 组2 alone, so the main group 组1 is no
        // longer among the chosen groups and must be cleared.
        assertEquals("", text(R.id.main_group_txt));
    }

    @Test
    public void missingFieldsAreAskedForInOrder() {
        form.findViewById(R.id.vol_profile_apply_btn).performClick();
        // Nothing is filled in, so the first check to fail is the centre.
        assertEquals("请选择所属中心", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.attach_to_centre_txt);
        form.findViewById(R.id.vol_profile_apply_btn).performClick();
        assertEquals("请选择服务组", ShadowToast.getTextOfLatestToast());
        // Tapping the main group field with no groups chosen gives the same toast instead of
        // opening a picker.
        form.findViewById(R.id.main_group_txt).performClick();
        assertEquals("请选择服务组", ShadowToast.getTextOfLatestToast());
    }
}
