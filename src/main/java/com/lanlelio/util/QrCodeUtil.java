/*
 * Converts between text and QR code images with ZXing. createQrCode encodes a non-empty string as
 * UTF-8 into a 500 by 500 black-and-white bitmap. decodeQrCode loads an image file shrunk by its
 * height over 200 and runs the QR reader on it with a GBK hint. createQrCode returns null for
 * empty input or on a WriterException. decodeQrCode returns null for an empty path, an undecodable
 * file or a code that cannot be read.
 */
package com.lanlelio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public final class QrCodeUtil {

    public static Bitmap createQrCode(String qrStr) {
        Bitmap qr = null;
        try {
            if (TextUtils.isEmpty(qrStr)) {
                return qr;
            }
            new QRCodeWriter().encode(qrStr,
                    BarcodeFormat.QR_CODE, 500, 500, null);

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Tells the writer to encode the text's bytes as UTF-8.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter encoder = new QRCodeWriter();
            BitMatrix matrix = encoder.encode(qrStr,
                    BarcodeFormat.QR_CODE, 500, 500, hints);

            int width = 500;
            int height = 500;
            int color = Color.BLACK;
            int white = Color.WHITE;

            // Row-major buffer: module (x, y) lands at index y * width + x, and each set module is
            // black while every other module is white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color;
                    } else {
                        pixels[y * width + x] = white;
                    }
                }
            }

            qr = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // A stride equal to the width means each row in the buffer follows the previous one
            // directly.
            qr.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qr;
    }

    public static Result decodeQrCode(String picPath) {
        Result result = null;
        if (TextUtils.isEmpty(picPath)) {
            return result;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        // The reader is told to interpret the code's byte content as GBK.
        hints.put(DecodeHintType.CHARACTER_SET, "gbk");

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, opts);
        opts.inJustDecodeBounds = false;
        // Integer division of the height by 200. A 1200-pixel-tall image gives 6, which
        // BitmapFactory rounds down to 4; a 150-pixel image gives 0, which is raised to 1 below.
        int sampleSize = (int) (opts.outHeight / 200f);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        opts.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, opts);
        // decodeFile yields null when the file is missing or is not a decodable image.
        if (bitmap == null) {
            return result;
        }

        // Wraps the bitmap as the luminance source that HybridBinarizer turns into black and white
        // for the reader.
        BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);

        BinaryBitmap binaryBitmap = new BinaryBitmap(
                new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // Each decode failure is logged and leaves result null, so callers see only a null
            // return.
            result = reader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
