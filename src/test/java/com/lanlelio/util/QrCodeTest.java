/*
 * Round-trips QrCodeUtil. A text is encoded to a 500-pixel-wide bitmap, saved as a PNG in a
 * temporary folder and decoded from that file path back to the same text. An empty text gives no
 * bitmap, and a plain white picture decodes to null. Native graphics mode gives Bitmap real pixels
 * to draw and compress.
 */
package com.lanlelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Always uses the same file name, and TemporaryFolder.newFile throws if the file exists, so
     * each test may save only once.
     */
    private String save(Bitmap bitmap) throws IOException {
        File file = folder.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code's modules keep their exact edges; the quality value has
            // no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void qrCodeOfATextReadsBackAsTheText() throws IOException {
        String text = "http://127.0.0.1/vol/sign.do?actId=42";
        Bitmap code = QrCodeUtil.createQrCode(text);

        assertEquals(500, code.getWidth());
        assertEquals(text, QrCodeUtil.decodeQrCode(save(code)).getText());
    }

    @Test
    public void noTextGivesNoCodeAndAPictureWithoutCodeReadsAsNothing() throws IOException {
        assertNull(QrCodeUtil.createQrCode(""));
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is fully transparent, so it is filled with opaque white.
        blank.eraseColor(0xFFFFFFFF);
        assertNull(QrCodeUtil.decodeQrCode(save(blank)));
    }
}
