/*
 * Tests the screen that sends an event report. setUp logs a user in, queues the category list,
 * opens the screen with isDefense set, and waits until the fetched categories reach UserManager.
 * Each test then fills fields through the screens the report opens for a result, answering them
 * with the intents those screens return, and checks either the upload's contents or the toast that
 * refuses an incomplete report. shownMessage is also used by the other snapshot tests to read a
 * shown message dialog.
 */
package com.lanlelio.activity.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.casualpat.RstCasualPatCode;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import java.net.URLDecoder;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SnapshotAppealTest {
    @Rule public Backend backend = new Backend();
    /**
     * Two top-level categories with one subcategory each; setUp waits for exactly 2 codes, so
     * adding a category here means changing that count.
     */
    private static final String CATEGORIES = "{\"code\":\"200\",\"data\":[{\"name\":\"市容环境\",\"code\":\"01\","
            + "\"casualEventCategoryList\":[{\"name\":\"乱摆卖\",\"code\":\"0101\"}]},"
            + "{\"name\":\"防汛\",\"code\":\"02\",\"casualEventCategoryList\":[{\"name\":\"积水\",\"code\":\"0201\"}]}]}";
    private SnapshotAppealActivity activity;

    @Before
    public void setUp() throws Exception {
        // The reporter's name and phone come from this user info and must show up in the upload.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"loginPhone\":\"13800000000\",\"realName\":\"张三\"}",
                RstMstUserInfo.class));
        backend.json(CATEGORIES);
        activity = Robolectric.buildActivity(SnapshotAppealActivity.class,
                new Intent().putExtra("isDefense", true)).setup().get();
        // The category fetch is the first request, so later request counts start at 1.
        assertTrue(backend.take().getPath().contains("content/casualPat/doFindCasualPatCategory.do"));
        // The list lands in the UserManager singleton asynchronously; waiting here keeps the
        // category click from seeing an empty list.
        assertTrue(Backend.idleUntil(() -> UserManager.getInstance().getPatCodes().size() == 2));
    }

    /** Category, place and description chosen as a user does; the report goes up with them. */
    @Test
    public void reportUploadsCategoryPlaceAndReporter() throws Exception {
        ShadowActivity screen = shadowOf(activity);
        activity.findViewById(R.id.tv_category).performClick();
        // The category field opens the picker for a result, carrying the full code list as a
        // serializable extra; index 1 is the second category.
        Intent category = screen.getNextStartedActivityForResult().intent;
        assertEquals(SnapshotSelectCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertTrue(category.getBooleanExtra("isDefense", false));
        assertEquals("防汛", ((List<RstCasualPatCode>) category.getSerializableExtra("category")).get(1).getName());
        // Result code 1 is what the category picker sets, and the extras mirror its result, codes
        // 02 and 0201 included.
        screen.receiveResult(category, 1, new Intent().putExtra("getCategory1", "防汛").putExtra("getCategory2", "积水")
                .putExtra("category_code", "02").putExtra("name", "0201"));

        activity.findViewById(R.id.tv_location).performClick();
        Intent place = screen.getNextStartedActivityForResult().intent;
        assertEquals(SnapshotSelectLocationActivity.class.getName(), place.getComponent().getClassName());
        // The place chooser's result arrives with result code 0; its address is copied into the
        // tv_location text.
        screen.receiveResult(place, 0, new Intent().putExtra("address", "西乡街道 河西社区 1号")
                .putExtra("areaCode", "440306001").putExtra("communityCode", "440306001001"));
        assertEquals("西乡街道 河西社区 1号", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_description)).setText("路口积水很深");
        backend.json("{\"code\":\"200\",\"data\":\"88\"}");
        activity.findViewById(R.id.right_txt).performClick();

        RecordedRequest request = backend.take();
        // Path and form body are joined and URL-decoded so a field is found whether it went in the
        // query or the body.
        String body = URLDecoder.decode(request.getPath() + "&" + request.getBody().readUtf8(), "UTF-8");
        assertTrue(request.getPath().contains("content/casualPat/doSave.do"));
        // Checks the category and subcategory codes, description, address, community code, and the
        // reporter's name and phone.
        for (String field : new String[]{"02", "0201", "路口积水很深", "西乡街道 河西社区 1号", "440306001001", "张三", "13800000000"})
            assertTrue(field, body.contains(field));
        // Success is shown in a message dialog, not a toast, so it is read through shownMessage.
        assertTrue(Backend.idleUntil(() -> "恭喜您，报料成功！".equals(shownMessage())));
    }

    @Test
    public void emptyDescriptionIsRefusedBeforeAnyUpload() throws Exception {
        // The category "其他" comes back with code "0", as the picker returns it after its
        // confirmation.
        choose(R.id.tv_category, 1, new Intent().putExtra("getCategory1", "其他").putExtra("getCategory2", "其他")
                .putExtra("category_code", "0"));
        choose(R.id.tv_location, 1, new Intent().putExtra("address", "松岗街道 1号"));
        activity.findViewById(R.id.right_txt).performClick();
        assertEquals("请输入事件描述", ShadowToast.getTextOfLatestToast());
        // Only setUp's category fetch was recorded, so the refusal happened before any upload.
        assertEquals(1, backend.server.getRequestCount());
    }

    @Test
    public void missingCategoryIsAskedFirst() {
        ((EditText) activity.findViewById(R.id.et_description)).setText("x");
        // Without a category, the category prompt comes first even though a description is set.
        activity.findViewById(R.id.right_txt).performClick();
        assertEquals("请选择事件类别", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a field and answers the screen it opens as that screen does. */
    private void choose(int field, int resultCode, Intent data) {
        // The started intent is handed back as the request so the activity matches the result to
        // the field that opened it.
        activity.findViewById(field).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
    }

    /** The text of the message dialog on screen, if any. */
    public static String shownMessage() {
        // Returns the text of the first dialog that is showing and has a conet view; dismissed
        // dialogs and those without it are skipped, and null means none matched.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.conet);
            if (dialog.isShowing() && text != null)
                return text.getText().toString();
        }
        return null;
    }
}
