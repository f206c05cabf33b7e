package com.lanlelio.activity.snapshot.zxing.camera.open;

import android.hardware.Camera;

public class CameraHelper {

  private static final String TAG = CameraHelper.class.getName();

  /**
   * [根据配置获取相机]. <br/>
   * 
   * @param cameraId 相机ID
   * @return Camera
   */
  public static Camera openCamera(int cameraId) {
    // cameraId is used as a camera index. A negative value picks the first
    // back-facing camera, or camera 0 if there is none. The result is null when there is no camera
    // or the index is too large.
    Camera camera = null;
    int cameraCount = Camera.getNumberOfCameras();
    if (cameraCount != 0) {
      boolean specificCamera = cameraId >= 0;
      if (!specificCamera) {
        int i = 0;
        while (i < cameraCount) {
          Camera.CameraInfo info = new Camera.CameraInfo();
          Camera.getCameraInfo(i, info);
          if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {// 后置相机
            break;
          }
          i++;
        }
        if (i < cameraCount) {
          camera = Camera.open(i);
        } else {
          camera = Camera.open(0);
        }
      } else if (cameraId < cameraCount) {
        camera = Camera.open(cameraId);
      }
    }
    return camera;
  }

  /**
   * [打开相机]. <br/>
   * 
   * @return Camera
   */
  public static Camera openAnyCamera() {
    return openCamera(-1);
  }

}
