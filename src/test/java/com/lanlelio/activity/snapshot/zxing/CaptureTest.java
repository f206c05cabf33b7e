/*
 * Drives the QR scanner end to end on Robolectric's camera. @Before registers a back camera.
 * scan() builds CaptureActivity from the caller's intent, raises the preview surface, reaches
 * CameraManager's private camera field by reflection and feeds it one preview frame drawn by
 * frame(). The decoded text decides the route: order codes return as the activity result, house
 * codes open ResultActivity, which shows the address and passes the parsed codes back, and
 * volunteer codes start ResultActivity1.
 */
package com.lanlelio.activity.snapshot.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hdmst.activity.R;
import com.lanlelio.activity.snapshot.zxing.activitis.CaptureActivity;
import com.lanlelio.activity.snapshot.zxing.activitis.ResultActivity;
import com.lanlelio.activity.snapshot.zxing.activitis.ResultActivity1;
import com.lanlelio.activity.snapshot.zxing.camera.CameraManager;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/** The camera is Robolectric's; its preview frames carry a QR code drawn by the test. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    @Before
    public void addCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back-facing before each test, so the scanner has a camera to
        // open.
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Opens the scanner as its caller does, lets the surface come up and shows the camera a code. */
    private CaptureActivity scan(Intent intent, String text) throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // surfaceCreated is called directly with the preview's holder, so the scanner carries on
        // as though its surface had appeared.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.capture_preview)).getHolder());
        // The camera field is private, hence setAccessible. The frame is sized to
        // cameraResolution, so its byte layout matches the preview size.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Point size = activity.cameraManager.configManager.cameraResolution;
        shadowOf((Camera) field.get(activity.cameraManager)).invokePreviewCallback(frame(text, size.x, size.y));
        // Idling the main looper lets the decode result reach the activity before it is returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A grey camera frame (luminance plane) with the code in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // side is half the shorter edge; for example, 640×480 gives a 240-pixel code.
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "ISO-8859-1"));
        // width*height*3/2 is the size of a 4:2:0 YUV frame, a luminance plane followed by half as
        // many chroma bytes; 640×480 gives 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // The whole frame is light grey (200); dark modules are written as 10 into the luminance
        // plane only.
        java.util.Arrays.fill(frame, (byte) 200);
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y))
                    frame[(y + (height - side) / 2) * width + x + (width - side) / 2] = 10;
        return frame;
    }

    @Test
    public void orderCodeGoesBackToTheVenueOrderScreen() throws Exception {
        // With type order, the decoded text must come straight back as RESULT_OK in the result
        // extra, and the title extra must be shown.
        CaptureActivity activity = scan(new Intent().putExtra("type", "order").putExtra("title", "订单二维码"), "602311");
        assertEquals("订单二维码", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("602311", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void houseCodeShowsItsAddressAndHandsItToTheCaller() throws Exception {
        // The text starts with a 25-digit house code, then the address, then the phrase 咨询电话,
        // which must not appear in the shown address.
        String house = new String(("4403060010012345678901234西乡街道宝安大道1号咨询电话").getBytes("GBK"), "ISO-8859-1");
        CaptureActivity capture = scan(new Intent().putExtra("title", "扫描房屋二维码"), house);

        Intent shown = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shown).setup().get();
        assertEquals("西乡街道宝安大道1号", ((TextView) result.findViewById(R.id.result_text)).getText().toString());
        // right_txt confirms the address. Its result is passed back through the scanner, which
        // must hand address, areaCode and houseCode to its caller.
        result.findViewById(R.id.right_txt).performClick();

        shadowOf(capture).receiveResult(shown, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        Intent back = shadowOf(capture).getResultIntent();
        assertEquals("西乡街道宝安大道1号", back.getStringExtra("address"));
        // areaCode keeps the house code's first 9 digits, 440306001, and pads them with nine zeros
        // to 18 digits.
        assertEquals("440306001000000000", back.getStringExtra("areaCode"));
        assertEquals("4403060010012345678901234", back.getStringExtra("houseCode"));
    }

    /** Scans a house code and opens the result screen the scanner starts for it. */
    private ResultActivity houseResult(String code) throws Exception {
        CaptureActivity capture = scan(new Intent().putExtra("title", "扫描房屋二维码"), new String(code.getBytes("GBK"), "ISO-8859-1"));
        return Robolectric.buildActivity(ResultActivity.class, shadowOf(capture).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void houseCodeWithoutPhoneShowsItsAddressAndAnUnknownStreetCannotBeChosen() throws Exception {
        ResultActivity result = houseResult("4403060010012345678901234西乡街道宝安大道1号");
        assertEquals("西乡街道宝安大道1号", ((TextView) result.findViewById(R.id.result_text)).getText().toString());
        // A code whose digits 7 to 9 read 999 instead of 001 must hide right_txt, so that address
        // cannot be confirmed.
        assertEquals(View.GONE, houseResult("4403069990012345678901234某街道1号咨询电话").findViewById(R.id.right_txt).getVisibility());
    }

    @Test
    public void volunteerCodeOpensTheSignInPageForTheActivity() throws Exception {
        // With type vol, the code A1#V9 must start ResultActivity1 as a plain start, passing the
        // text and actID on, and the scanner must finish.
        CaptureActivity activity = scan(new Intent().putExtra("type", "vol").putExtra("actID", "A1"), "A1#V9");
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity1.class.getName(), signIn.getComponent().getClassName());
        assertEquals("A1#V9", signIn.getStringExtra("result"));
        assertEquals("A1", signIn.getStringExtra("actID"));
        assertTrue(activity.isFinishing());
    }
}
