/*
 * Tests the screens the report uses to pick a category and a place: the category picker, the place
 * chooser with its manual entry and its house-code scan from the album, and the GPS place list.
 * Pickers open a list dialog whose rows pick taps, and results travel between screens by handing
 * one screen's result intent to another through receiveResult, as the platform would. The GPS
 * tests pass the position, and in one case a file of nearby places, through system properties and
 * clear them in finally so later tests see none.
 */
package com.lanlelio.activity.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.model.casualpat.RstCasualPatCode;
import com.lanlelio.widget.ListDialog;
import com.lanlelio.widget.MessageDialog;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The report screen's helpers: event category and the manually entered place. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotPlaceAndCategoryTest {
    @Rule public Backend backend = new Backend();

    /** Taps the row of the picker dialog on screen. */
    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.bottom_dialog_list);
        // The row view is built so the click carries it; the row index serves as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void defenseReportOpensTheFloodSubcategories() {
        // Category 02 has two subcategories; with isDefense the picker shows the second category's
        // subcategories, so picking row 1 selects 0202.
        List<RstCasualPatCode> codes = JSON.parseArray("[{\"name\":\"市容环境\",\"code\":\"01\",\"casualEventCategoryList\":"
                + "[{\"name\":\"乱摆卖\",\"code\":\"0101\"}]},{\"name\":\"防汛\",\"code\":\"02\",\"casualEventCategoryList\":"
                + "[{\"name\":\"积水\",\"code\":\"0201\"},{\"name\":\"塌方\",\"code\":\"0202\"}]}]", RstCasualPatCode.class);
        Activity screen = Robolectric.buildActivity(SnapshotSelectCategoryActivity.class, new Intent()
                .putExtra("category", (Serializable) codes).putExtra("isDefense", true)).setup().get();
        pick(1);
        Intent chosen = shadowOf(screen).getResultIntent();
        // The picker finishes with result code 1, the code the report screen test answers with.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("防汛", chosen.getStringExtra("getCategory1"));
        assertEquals("塌方", chosen.getStringExtra("getCategory2"));
        assertEquals("02", chosen.getStringExtra("category_code"));
        assertEquals("0202", chosen.getStringExtra("name"));
    }

    /** The category "其他" is confirmed first: "继续" returns it with code 0. */
    @Test
    public void otherCategoryAsksBeforeItIsTaken() {
        // The only category is "其他" with code 99, yet it comes back with code "0" after
        // confirmation.
        Activity screen = Robolectric.buildActivity(SnapshotSelectCategoryActivity.class, new Intent().putExtra("category",
                (Serializable) JSON.parseArray("[{\"name\":\"其他\",\"code\":\"99\"}]", RstCasualPatCode.class))).setup().get();
        ((ListView) screen.findViewById(R.id.categary_list)).performItemClick(null, 0, 0);
        // Here cancel_btn is the button that goes on with the choice; the picker then finishes
        // with its result.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra("category_code"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void enteredPlaceNamesStreetCommunityAndDetail() throws Exception {
        // One street with two communities; picking street 0 and community 1 gives areaCode
        // 440306001 and communityCode 440306001002.
        backend.json("{\"code\":\"200\",\"data\":[{\"areaCode\":\"440306001\",\"areaName\":\"西乡\",\"streetCommunityList\":"
                + "[{\"areaCode\":\"440306001001\",\"areaName\":\"河西\"},{\"areaCode\":\"440306001002\",\"areaName\":\"固戍\"}]}]}");
        Activity select = Robolectric.buildActivity(SnapshotSelectLocationActivity.class).setup().get();
        // tv_input opens the manual entry for a result; its intent builds the entry screen and
        // later routes the entry's result back.
        select.findViewById(R.id.tv_input).performClick();
        Intent input = shadowOf(select).getNextStartedActivityForResult().intent;

        Activity screen = Robolectric.buildActivity(SnapshotInputLocationActivity.class, input).setup().get();
        assertTrue(backend.take().getPath().contains("content/casualPat/doFindStreeCommunity.do"));
        // Confirming before a street is chosen is refused with a street prompt.
        screen.findViewById(R.id.right_txt).performClick();
        assertEquals("请选择街道", ShadowToast.getTextOfLatestToast());
        // The street list opens once the streets have arrived.
        assertTrue(Backend.idleUntil(() -> {
            screen.findViewById(R.id.tv_select_street).performClick();
            return ShadowDialog.getLatestDialog() instanceof ListDialog;
        }));
        pick(0);
        screen.findViewById(R.id.tv_select_community).performClick();
        pick(1);
        ((EditText) screen.findViewById(R.id.et_detail_addr)).setText("宝安大道1号");
        screen.findViewById(R.id.right_txt).performClick();

        // The entry's result code and intent go back to the chooser, which builds the address from
        // street, community and detail and finishes with it.
        shadowOf(select).receiveResult(input, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent place = shadowOf(select).getResultIntent();
        // The address joins the street name plus 街道, the community name plus 社区 and the detail,
        // separated by spaces.
        assertEquals("西乡街道 固戍社区 宝安大道1号", place.getStringExtra("address"));
        assertEquals("440306001", place.getStringExtra("areaCode"));
        assertEquals("440306001002", place.getStringExtra("communityCode"));
        assertTrue(select.isFinishing());
    }

    /** The house code read from an album picture: a file that is no picture is refused with a message. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAlbumFileThatIsNoPictureIsRefused() throws Exception {
        // A .jpg file holding plain text is listed like a picture but cannot be decoded, which
        // brings the refusal.
        File file = File.createTempFile("code", ".jpg");
        Files.write(file.toPath(), "no picture".getBytes(StandardCharsets.UTF_8));
        // install() empties the list, so the file is added after it.
        MediaStoreStandIn.install();
        MediaStoreStandIn.pictures.add(file.getPath());
        Activity select = Robolectric.buildActivity(SnapshotSelectLocationActivity.class).setup().get();
        select.findViewById(R.id.rl_scancode).performClick();
        // The scan button opens a popup; its photo item starts the album pick for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_photo).performClick();
        Intent album = shadowOf(select).getNextStartedActivityForResult().intent;
        // The album answers with a documents URI for image 1; id 1 is the first and only row
        // MediaStoreStandIn lists, the file added above.
        shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A1")));
        assertEquals("图片扫描失败，请选择有效图片！", ShadowToast.getTextOfLatestToast());
        // After refusing the file the chooser finishes.
        assertTrue(select.isFinishing());
    }

    @Test
    public void aGpsFixOutsideBaoanEndsTheLoadingAndAsksForAnotherPlace() {
        // The position's district is 南山区, not 宝安区, so no place list is offered.
        String[][] fix = {{"location.lat", "22.53"}, {"location.lng", "113.93"}, {"location.city", "深圳市"}, {"location.district", "南山区"}};
        for (String[] setting : fix) System.setProperty(setting[0], setting[1]);
        try {
            Robolectric.buildActivity(SnapshotLocationActivity.class, new Intent().putExtra("who", "appeal")).setup();
            // Exactly one dialog left showing, the message, means the loading dialog was
            // dismissed.
            assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog));
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        } finally {
            for (String[] setting : fix) System.clearProperty(setting[0]);
        }
    }

    /** The GPS fix in Bao'an lists the places around it; the one tapped goes on to the address entry. */
    @Test
    public void gpsPlaceIsOfferedForTheAddressEntry() throws Exception {
        File places = File.createTempFile("poi", ".txt");
        // One place per line with fields split by '|', the first being the name the entry later
        // receives as its address.
        Files.write(places.toPath(), "西乡广场|宝安区西乡大道1号|22.5801|113.8801\n".getBytes(StandardCharsets.UTF_8));
        String[][] fix = {{"location.lat", "22.58"}, {"location.lng", "113.88"}, {"location.city", "深圳市"},
                {"location.district", "宝安区"}, {"poi.file", places.getPath()}};
        for (String[] setting : fix) System.setProperty(setting[0], setting[1]);
        try {
            Activity gps = Robolectric.buildActivity(SnapshotLocationActivity.class,
                    new Intent().putExtra("who", "appeal")).setup().get();
            ListView list = gps.findViewById(R.id.lv_location_list);
            // The list is filled asynchronously from the file, so the test idles until its single
            // row appears.
            assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() == 1));
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent input = shadowOf(gps).getNextStartedActivityForResult().intent;
            assertEquals(SnapshotInputLocationActivity.class.getName(), input.getComponent().getClassName());
            // The tapped place's name arrives in the entry screen's address extra.
            assertEquals("西乡广场", input.getStringExtra("address"));
        } finally {
            for (String[] setting : fix) System.clearProperty(setting[0]);
        }
    }
}
