/*
 * Covers three screens opened for activity A7: the sign-in name list, the sign-up name list and
 * the volunteer's QR code. The list tests queue one JSON answer and wait until the adapter behind
 * the pull-to-refresh list holds that many rows. They then build a row view to read its cells. The
 * code test reads the shown bitmap's pixels back and decodes them with ZXing to check the encoded
 * text.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The leader's sign-in and sign-up name lists, and a volunteer's activity QR code. */
@RunWith(RobolectricTestRunner.class)
public class VolNamesAndCodeTest {
    @Rule public Backend backend = new Backend();

    /**
     * Each screen here reads the activity from the actId extra; the sign-up test checks that it
     * reaches the request.
     */
    private Intent forActivity(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("actId", "A7");
    }

    /**
     * Once a ListView has header or footer views its adapter is a HeaderViewListAdapter, so it is
     * unwrapped to get the data adapter. That makes counts and positions match the data rows only.
     */
    private ListAdapter rows(android.app.Activity screen, int listId) {
        ListAdapter adapter = ((UIPullToRefreshListView) screen.findViewById(listId)).getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signInListShowsNumberedNames() throws Exception {
        // The sign-in answer names its fields realname and userid, while the sign-up answer uses
        // realName and loveId.
        backend.json("{\"data\":[{\"realname\":\"张三\",\"userid\":\"V100\"},{\"realname\":\"李四\",\"userid\":\"V200\"}]}");
        VolScanNamesActivity screen = Robolectric.buildActivity(VolScanNamesActivity.class, forActivity(VolScanNamesActivity.class)).setup().get();
        assertTrue(backend.take().getPath().contains("signInList.do"));
        assertTrue(Backend.idleUntil(() -> rows(screen, R.id.scan_names_lv).getCount() == 2));
        // getView with no convertView and no parent builds a fresh view for the second row.
        View row = rows(screen, R.id.scan_names_lv).getView(1, null, null);
        // The number column shows position plus one, so position 1 reads "2".
        assertEquals("2", cell(row, R.id.tv_scan_id));
        assertEquals("李四", cell(row, R.id.tv_scan_name));
        assertEquals("V200", cell(row, R.id.tv_scan_vol_id));
    }

    @Test
    public void signUpListShowsTheJoinedVolunteers() throws Exception {
        backend.json("{\"data\":[{\"realName\":\"王五\",\"loveId\":\"V300\"}]}");
        VolJoinNamesActivity screen = Robolectric.buildActivity(VolJoinNamesActivity.class, forActivity(VolJoinNamesActivity.class)).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("findNamesByActId.do") && path.contains("actId=A7"));
        // One answered volunteer gives one row.
        assertTrue(Backend.idleUntil(() -> rows(screen, R.id.join_names_lv).getCount() == 1));
        assertEquals("王五", cell(rows(screen, R.id.join_names_lv).getView(0, null, null), R.id.tv_scan_name));
    }

    @Test
    public void myActivityCodeCarriesActivityVolunteerAndName() throws Exception {
        Intent intent = forActivity(VolMyScanCodeActivity.class).putExtra("realName", "张三").putExtra("loveId", "V100");
        VolMyScanCodeActivity screen = Robolectric.buildActivity(VolMyScanCodeActivity.class, intent).setup().get();
        // The ImageView's drawable is read as a bitmap, and its ARGB pixels are copied out row by
        // row with the width as the stride.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_scancode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // The decoded text joins actId, loveId and realName with "#", in that order.
        assertEquals("A7#V100#张三", new QRCodeReader().decode(image).getText());
    }
}
