/*
 * Owns the single Camera instance used for scanning and the order of its lifecycle: openDriver,
 * then startPreview, then requestPreviewFrame for each frame, then stopPreview, then closeDriver.
 * openDriver opens the camera once and attaches the preview surface. On its first call it also
 * stores the screen and preview resolutions in configManager, and then it applies the
 * configuration. Preview frames are delivered one at a time through PreviewFrameHandler, which
 * shares configManager so it can report the preview resolution. Every method that changes state is
 * synchronized on this manager.
 */
package com.lanlelio.activity.snapshot.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.hdmst.activity.R;
import com.lanlelio.activity.snapshot.zxing.camera.open.CameraHelper;

import java.io.IOException;

/**
 * 摄影机管理
 */
public class CameraManager {
	/** 标签 */
	private static final String tag = CameraManager.class.getSimpleName();

	/** 上下文 */
	private final Context context; 
	public final CameraConfigurationManager configManager;

	/** 相机 */
	private Camera camera;
	/** 请求相机id */
	private int requestedCameraId = -1;
	/** 自动对焦管理 */
	private AutoFocusManager autoFocusManager;
	private boolean initialized; // 初始化

	private boolean previewing; /** 预览 */

	private final PreviewFrameHandler previewCallback; // 预览帧处理

	/**
	 * 相机管理
	 */
	public CameraManager(Context context) { 
		this.context = context; 
		this.configManager = new CameraConfigurationManager(context); /** 相机配置管理 */ 
		previewCallback = new PreviewFrameHandler(configManager);  
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		// A camera that is already open is reused, so calling openDriver again only re-attaches
		// the surface and reconfigures.
		Camera theCamera = camera;
		if (theCamera == null) {
			
			/** 检查相机序号 */
			if (requestedCameraId >= 0) { 
				theCamera = CameraHelper.openCamera(requestedCameraId);
			} else { 
				theCamera = CameraHelper.openAnyCamera();
			}
			
			/** 相机为空抛出异常 */
			if (theCamera == null) {
				// This is thrown when neither the requested camera id nor any camera could be
				// opened, and it leaves camera null.
				throw new IOException();
			}
			/** 设置相机 */
			camera = theCamera;
		}
		/** 设置显示 */
		theCamera.setPreviewDisplay(holder);

		// Screen and preview sizes are computed only once per manager, even if the driver is
		// closed and opened again.
		if (!initialized) {
			initialized = true;
			/** 根据屏幕尺寸计算相机分辨率 */
			CameraConfigurationManager manager = configManager;
			Camera.Parameters cameraParameters = theCamera.getParameters();
			Display display = ((WindowManager) manager.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			new Point();
			manager.screenResolution = CameraConfigurationManager.getScreenSize(display);
			// 日志文本只被构造, 未输出
			new StringBuilder("Screen resolution: ").append(manager.screenResolution);
			// The target passed to findPreviewSize always has width greater than or equal to
			// height. A 1080x1920 portrait screen becomes 1920x1080.
			Point screenPoint = new Point();
			screenPoint.x = manager.screenResolution.x;
			screenPoint.y = manager.screenResolution.y;
			// 竖屏时交换宽高
			if (manager.screenResolution.x < manager.screenResolution.y) {
				screenPoint.x = manager.screenResolution.y;
				screenPoint.y = manager.screenResolution.x;
			}
			manager.cameraResolution = manager.findPreviewSize(cameraParameters, screenPoint);
			new StringBuilder("Camera resolution x: ").append(manager.cameraResolution.x);
			new StringBuilder("Camera resolution y: ").append(manager.cameraResolution.y);
		}

		Camera.Parameters parameters = theCamera.getParameters();
		// The current parameters are saved as a string so that a failed configureCamera can be
		// retried from this known state.
		String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
		try {
			configManager.configureCamera(theCamera); /** 配置相机初始设置 */
		} catch (RuntimeException re) {
			// Reset:
			if (parametersFlattened != null) {
				// On failure, the saved parameters are restored and configuration is tried once
				// more. A second failure is ignored, so openDriver still returns normally.
				parameters = theCamera.getParameters();
				parameters.unflatten(parametersFlattened);
				try {
					theCamera.setParameters(parameters);
					configManager.configureCamera(theCamera);
				} catch (RuntimeException re2) {
					// Well, darn. Give up
				}
			}
		}
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/** 关闭驱动(即释放相机) */
	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	/**
	 * 开始预览
	 */
	public synchronized void startPreview() {
		Camera theCamera = camera;
		// The previewing flag prevents a second startPreview and a second AutoFocusManager while a
		// preview is running.
		if (theCamera != null && !previewing) {
			theCamera.startPreview();
			previewing = true;
			/** 创建自动对焦对象 */
			autoFocusManager = new AutoFocusManager(camera);
		}
	}

	/**
	 * 停止预览
	 */
	public synchronized void stopPreview() {
		// Autofocus is stopped before the preview so no focus cycle runs on a stopped camera.
		if (autoFocusManager != null) {
			autoFocusManager.stop();
			autoFocusManager = null;
		}
		if (camera != null && previewing) {
			camera.stopPreview();
			// Clearing the handler means a frame arriving after the stop is not posted.
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 请求预览帧
	 */
	public synchronized void requestPreviewFrame(Handler handler) {
		Camera theCamera = camera;
		// Frames are requested only while previewing. Each call arms a single one-shot callback,
		// so the caller must request again for every frame.
		if (theCamera != null && previewing) {
			previewCallback.setHandler(handler, R.id.decode);
			theCamera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** 获取相机的预览尺寸 */
	public Camera.Size getPreviewSize() { 
		// This returns null when the driver is closed.
		return camera != null ? camera.getParameters().getPreviewSize() : null;
	}
}
