/*
 * Receives single camera preview frames and forwards each one to the Handler set by setHandler.
 * The message uses the stored what code, carries the preview resolution width and height as arg1
 * and arg2, and holds the frame bytes as obj. After one frame is sent the handler is cleared, so
 * each setHandler call delivers at most one frame.
 */
package com.lanlelio.activity.snapshot.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 预览相机回调
 */
public class PreviewFrameHandler implements Camera.PreviewCallback {
	/** 标签 */
	private static final String tag = PreviewFrameHandler.class.getSimpleName();
	/** 相机配置管理 */
	private final CameraConfigurationManager configManager;
	/** 处理 */
	private Handler handler;
	/** 消息 */
	private int message;
	
	/**
	 * 预览帧处理 
	 */
	public PreviewFrameHandler(CameraConfigurationManager configManager) {
		this.configManager = configManager;
	}

	public void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = configManager.cameraResolution;/** 相机配置管理里的解析度 */
		// The field is read into a local first, so the null check and the send use the same
		// Handler.
		Handler handler = this.handler; /** 处理 */
		if (cameraResolution != null && handler != null) { /** 非空 */
			Message message = handler.obtainMessage(this.message, cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget(); // 发送给目标
			// Clearing the handler means a later frame is not sent until setHandler is called
			// again.
			this.handler = null;
		}
	}

}
