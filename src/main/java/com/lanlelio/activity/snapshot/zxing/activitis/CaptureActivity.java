/*
 * Runs the camera preview screen used for QR scanning. It keeps the screen on, shows a title taken
 * from the "title" extra, and loops a scan-line animation. The camera opens only once the activity
 * has resumed and the preview surface exists. hasSurface records whether the surface is present:
 * onResume either opens the camera at once or registers this activity as the surface callback, so
 * that surfaceCreated opens it later. initCamera opens the driver, builds the
 * CaptureActivityHandler and maps the on-screen crop box into camera-resolution coordinates held
 * in cropRect. onPause stops the handler, the timer and the beeper, then closes the driver.
 */
package com.lanlelio.activity.snapshot.zxing.activitis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.zxing.camera.CameraManager;
import com.lanlelio.activity.snapshot.zxing.uitls.BeepManager;
import com.lanlelio.activity.snapshot.zxing.uitls.CaptureActivityHandler;
import com.lanlelio.activity.snapshot.zxing.uitls.InactivityTimer;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * @Description: 二维码扫描界面
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
	
	private static final String TAG = CaptureActivity.class.getSimpleName();
	
    private SurfaceView surfaceView = null;  
    
    /**
     * Null until initCamera builds it after a successful openDriver; onResume resets it and
     * onPause quits and clears it, so each resume gets a fresh handler bound to the new
     * CameraManager.
     */
    public CaptureActivityHandler handler;  
    /**
     * Scan region in camera-resolution pixels (left, top, right, bottom), written only by
     * initCamera; it stays null if opening the camera or measuring the views throws.
     */
    public Rect cropRect = null;  
    /**
     * True from surfaceCreated until surfaceDestroyed; it decides whether onResume can open the
     * camera directly or must wait for the surface callback.
     */
    private boolean hasSurface = false;  
    public InactivityTimer inactivityTimer;  
    public BeepManager beepManager;  
    private RelativeLayout captureContainer;
	private RelativeLayout cropView;
	private ImageView scanLine;
	private ImageView backImage;
	private TextView titleText;
    
    /**
     * Replaced on every onResume, so it is only usable after the first resume.
     */
    public CameraManager cameraManager;  
  
    @Override  
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
     
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
		// view finder box view 框
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        titleText = (TextView) findViewById(R.id.title_txt);
        // A missing or empty "title" extra falls back to the default scan title.
        if( !TextUtils.isEmpty( getIntent().getStringExtra("title") ) ){
        	titleText.setText( getIntent().getStringExtra("title") );
        }else{
        	titleText.setText( "二维码扫描" );
        }
        backImage = (ImageView) findViewById(R.id.back_image);
        backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
  
        // Built once per activity instance; onResume and onPause toggle the timer, and onDestroy
        // shuts it down.
        inactivityTimer = new InactivityTimer(this);  
        beepManager = new BeepManager(this);
        
		// 扫描线相对父布局自上而下移动
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0.9f);
		// The line travels from the top to 90% of the parent's height in 4.5 s, and RESTART makes
		// it jump back to the top each pass instead of reversing.
		translateAnimation.setDuration(4500);
		// 循环次数无限
		translateAnimation.setRepeatCount(Animation.INFINITE);
		translateAnimation.setRepeatMode(Animation.RESTART);
		scanLine.startAnimation(translateAnimation);
    }  
  
    @Override  
    protected final void onResume() {
        super.onResume();  
        // onPause closes the driver, so a new manager is created for each resume.
        cameraManager = new CameraManager(getApplication());  
        handler = null;  
  
        // If the surface survived the pause it can be used now; otherwise surfaceCreated will call
        // initCamera once the surface appears.
        if (hasSurface) {  
            initCamera(surfaceView.getHolder());
        } else {  
            surfaceView.getHolder().addCallback(this);  
        }  
  
        inactivityTimer.onResume();  
    }  
  
  
  
    @Override  
    protected final void onPause() {
        // The handler is stopped before closeDriver so that decoding is not still using the camera
        // when it is closed.
        if (handler != null) {  
            handler.quitSynchronously();  
            handler = null;  
        }  
  
        inactivityTimer.onPause();  
        beepManager.close();  
        cameraManager.closeDriver();  
        // The callback is removed only when no surface arrived; if a surface exists, the callback
        // stays registered so that surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {  
            surfaceView.getHolder().removeCallback(this);  
        }  
        super.onPause();  
    }  
  
  
  
    @Override  
    protected final void onDestroy() {  
        inactivityTimer.shutdown();  
        super.onDestroy();  
    }
    
    @Override  
    public final void surfaceCreated(final SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;  
            initCamera(holder);  
        }  
  
    }  
  
    @Override  
    public final void surfaceDestroyed(final SurfaceHolder holder) {
        // Only the flag changes here; the camera itself is released in onPause.
        hasSurface = false;  
  
    }  
  
    @Override  
    public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
  
    }  
    /** 
     * 初始化摄像头 
     */  
    private void initCamera(final SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {  
            throw new IllegalStateException("No SurfaceHolder provided");  
        }  
        // An already-open camera is left alone, and handler and cropRect are not recomputed.
        if (cameraManager.isOpen()) {  
            return;  
        }  
        try {  
            cameraManager.openDriver(surfaceHolder);  
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager);  
            }  
            // The axes are swapped: horizontal view positions scale by cameraResolution.y and
            // vertical ones by .x. Example: a 720x1280 container, a resolution of x=1920 and
            // y=1080, and a crop box at left 100, top 300, width 520 give x=100*1080/720=150,
            // y=300*1920/1280=450 and width=520*1080/720=780.
            int resolutionY = cameraManager.configManager.cameraResolution.y;
			int resolutionX = cameraManager.configManager.cameraResolution.x;
			int[] location = new int[2];
			cropView.getLocationInWindow(location);

			int cropLeft = location[0];
			// getLocationInWindow measures from the window top, so the status-bar height is
			// subtracted to measure from below it.
			int cropTop = location[1] - getStatusBarHeight();
			int cropWidth = cropView.getWidth();
			int cropHeight = cropView.getHeight();
			// 获取布局中扫描框的位置信息
			int captureWidth = captureContainer.getWidth();
			int captureHeight = captureContainer.getHeight();
			// The integer products are taken before dividing, so the result truncates. A container
			// not yet laid out (width or height 0) throws ArithmeticException, which the
			// RuntimeException branch turns into the error dialog.
			int x = cropLeft * resolutionY / captureWidth;
			int y = cropTop * resolutionX / captureHeight;
			int width = cropWidth * resolutionY / captureWidth;
			int height = cropHeight * resolutionX / captureHeight;
			// Rect takes right and bottom edges, so the origin is added to the width and height.
			cropRect = new Rect( x, y, width+x , height+y);
        } catch (IOException ioe) {  
        	showErrorDialog();
        	return;
        } catch (RuntimeException e) {  
        	showErrorDialog();
      }  
  
    }
    
    /**
     * Both the OK button and cancelling the dialog finish the activity, so a camera failure always
     * ends the scan screen.
     */
    private void showErrorDialog() {
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this); 
    	builder.setTitle(getString(R.string.app_name)); 
    	builder.setMessage( "相机打开出错，请稍后重试"); 
    	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
    	builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
    	builder.show();
	}

	/**
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight() {
		// Looks up the internal status_bar_height dimension id by reflection and resolves it to
		// pixels; any exception leaves the result at 0.
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// No result data starts a fresh scanner and closes this one; otherwise the result code and
		// data are passed back to this activity's caller.
		if (data == null) {
			Intent intent = new Intent(this, CaptureActivity.class);
			startActivity(intent);
			finish();
		} else {
			setResult(resultCode, data);
			finish();
		}
	}
    
}
