package com.lanlelio.activity.snapshot.zxing.uitls;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.hdmst.activity.R;
import com.lanlelio.activity.snapshot.zxing.activitis.CaptureActivity;
import com.lanlelio.activity.snapshot.zxing.activitis.ResultActivity;
import com.lanlelio.activity.snapshot.zxing.activitis.ResultActivity1;
import com.lanlelio.activity.snapshot.zxing.camera.CameraManager;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Starts the preview, asks the camera for one frame at a time (message R.id.decode: arg1 width,
 * arg2 height, obj the frame) and decodes the QR code inside the activity's crop box. A decoded
 * code beeps and goes on by the scanner's "type" extra: "order" returns it as "result", "vol"
 * opens the sign-in page ResultActivity1, and none (house code) opens ResultActivity for a result
 * that CaptureActivity hands back to its caller.
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final CameraManager cameraManager;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		// The result pages turn the text back into bytes with ISO-8859-1 and pick the charset.
		hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
		reader.setHints(hints);
		cameraManager.startPreview();
		cameraManager.requestPreviewFrame(this);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running || message.what != R.id.decode)
			return;
		int width = message.arg1;
		int height = message.arg2;
		byte[] frame = (byte[]) message.obj;
		// The camera delivers landscape frames; the screen and the crop box are portrait.
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				rotated[x * height + height - y - 1] = frame[x + y * width];
		Rect crop = activity.cropRect;
		if (crop == null || crop.left < 0 || crop.top < 0 || crop.right > height || crop.bottom > width
				|| crop.isEmpty())
			crop = new Rect(0, 0, height, width);
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
				crop.left, crop.top, crop.width(), crop.height(), false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		if (result == null) {
			cameraManager.requestPreviewFrame(this);
			return;
		}
		activity.beepManager.playBeep();
		handleDecode(result.getText(), source);
	}

	private void handleDecode(String text, PlanarYUVLuminanceSource source) {
		String type = activity.getIntent().getStringExtra("type");
		if ("order".equals(type)) {
			Intent data = new Intent();
			data.putExtra("result", text);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		Intent intent = new Intent(activity, "vol".equals(type) ? ResultActivity1.class : ResultActivity.class);
		intent.putExtra("result", text);
		intent.putExtra("width", bitmap.getWidth());
		intent.putExtra("height", bitmap.getHeight());
		intent.putExtra("barcode_bitmap", out.toByteArray());
		if ("vol".equals(type)) {
			intent.putExtra("actID", activity.getIntent().getStringExtra("actID"));
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.startActivityForResult(intent, 1);
		}
	}

	public void quitSynchronously() {
		running = false;
		cameraManager.stopPreview();
		removeMessages(R.id.decode);
	}
}
