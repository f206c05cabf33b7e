package com.lanlelio.activity.snapshot.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;

import java.util.List;

/**
 * 相机配置管理: screen size, the preview size chosen for it, and the camera's settings.
 */
public final class CameraConfigurationManager {

	public final Context context;
	public Point screenResolution;
	public Point cameraResolution;

	public CameraConfigurationManager(Context context) {
		this.context = context;
	}

	public static Point getScreenSize(Display display) {
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	/** The supported preview size whose aspect ratio is nearest the screen's (landscape) one. */
	public Point findPreviewSize(Camera.Parameters parameters, Point screen) {
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			double ratio = (double) screen.x / screen.y;
			double bestDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				double diff = Math.abs((double) size.width / size.height - ratio);
				if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		return new Point(best.width, best.height);
	}

	/** Preview size, auto focus where offered, and portrait display. */
	public void configureCamera(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		camera.setParameters(parameters);
		camera.setDisplayOrientation(90);
	}
}
