package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.model.vol.VolDictionary;
import com.lanlelio.util.ImageItem;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The volunteer application form that the agreement screen's next button opens. */
@RunWith(RobolectricTestRunner.class)
public class WriteVolunteerApplyTest {
    @Rule public Backend backend = new Backend();
    private WriteVolunteerApply form;

    @Before
    public void setUp() throws Exception {
        VolDictionary.getInstance();
        VolDictionary.saveDictaJson("{\"data\":[{\"itemName\":\"centers\",\"itemValue\":[{\"name\":\"福田中心\",\"value\":\"C1\"}]},"
                + "{\"itemName\":\"srvgroups\",\"itemValue\":[{\"name\":\"环保组\",\"value\":\"G1\",\"parentId\":\"C1\"}]}]}");
        backend.json("{\"code\":\"200\",\"data\":\"AB12\"}");
        form = Robolectric.buildActivity(WriteVolunteerApply.class).setup().get();
        assertTrue(backend.take().getPath().contains("loadCaptcha.do"));
        assertTrue(Backend.idleUntil(() -> "AB12".equals(text(R.id.vol_yzm_img))));
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }

    /** Opens a picker by its field and confirms the wheel's first entry. */
    private void pickFirst(int field) {
        form.findViewById(field).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_btn).performClick();
    }

    private void photo(int button, String name) throws Exception {
        form.findViewById(button).performClick();
        File file = File.createTempFile(name, ".png");
        ImageItem item = new ImageItem();
        item.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        item.setImagePath(file.getPath());
        form.onActivityResult(2, 4, new Intent().putExtra("selectPhoto", item));
    }

    @Test
    public void aCompleteApplicationIsSent() throws Exception {
        pickFirst(R.id.attach_to_centre_txt);
        assertEquals("福田中心", text(R.id.attach_to_centre_txt));
        form.findViewById(R.id.vol_serives_team_txt).performClick();
        android.app.Dialog groups = ShadowDialog.getLatestDialog();
        ListView list = (ListView) groups.findViewById(R.id.bottom_dialog_list);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.bottom_list_checkbox).performClick();
        groups.findViewById(R.id.bottom_list_btn).performClick();
        assertEquals("环保组", text(R.id.vol_serives_team_txt));
        pickFirst(R.id.main_group_txt);

        form.findViewById(R.id.vol_service_time_txt).performClick();
        VolServiceTime time = Robolectric.buildActivity(VolServiceTime.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
        ((CheckBox) ((TableRow) ((TableLayout) time.findViewById(R.id.tab1)).getChildAt(0)).getChildAt(0)).setChecked(true);
        time.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(asked, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertTrue(text(R.id.vol_service_time_txt), text(R.id.vol_service_time_txt).contains("周一"));

        type(R.id.vol_profile_pwdEd, "secret123");
        type(R.id.vol_profile_aginPwd, "secret123");
        type(R.id.vol_profile_apply_real_nameEd, "张三");
        type(R.id.vol_profile_apply_data_txt, "1990-01-01");
        pickFirst(R.id.vol_country_txt);
        type(R.id.vol_profile_apply_cidEd, "440301199001011234");
        pickFirst(R.id.vol_profile_apply_nationtxt);
        type(R.id.vol_profile_apply_proviceTxt, "广东省深圳市");
        type(R.id.vol_profile_apply_native_placeTxt, "广东省深圳市");
        type(R.id.vol_profile_apply_detailEd, "福田路1号");
        type(R.id.vol_profile_apply_contact_address, "福田路1号");
        type(R.id.vol_phonesEd, "13812345678");
        type(R.id.vol_emer_pepole_nameEd, "李四");
        type(R.id.emergency_contactEd, "13800000000");
        type(R.id.evaluateEd, "参加过社区服务");
        photo(R.id.identification_photo_image_btn, "idphoto");
        photo(R.id.positive_imagebtn, "front");
        photo(R.id.opposite_image_btn, "back");
        type(R.id.vol_yzm_code, "AB12");

        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        form.findViewById(R.id.vol_profile_apply_btn).performClick();
        RecordedRequest sent = backend.take();
        String path = java.net.URLDecoder.decode(sent.getPath(), "UTF-8");
        assertTrue(path, path.contains("saveVolunteer.do") && path.contains("departmentId=C1") && path.contains("srvgroupid=G1")
                && path.contains("realName=张三") && path.contains("random=AB12"));
        String body = sent.getBody().readUtf8();
        assertEquals(3, body.split("name=\"upload\"").length - 1);
        assertTrue(Backend.idleUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null));
        assertEquals(VolApplySucess.class.getName(), shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void missingFieldsAreAskedForInOrder() {
        form.findViewById(R.id.vol_profile_apply_btn).performClick();
        assertEquals("请选择所属中心", ShadowToast.getTextOfLatestToast());
        pickFirst(R.id.attach_to_centre_txt);
        form.findViewById(R.id.vol_profile_apply_btn).performClick();
        assertEquals("请选择服务组", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.main_group_txt).performClick();
        assertEquals("请选择服务组", ShadowToast.getTextOfLatestToast());
    }
}
