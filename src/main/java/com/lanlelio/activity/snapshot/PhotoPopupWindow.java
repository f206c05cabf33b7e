/*
 * Builds and immediately shows a full-screen popup, anchored at the bottom of a parent view,
 * offering a camera choice, a photo choice and a cancel button. The constructor inflates the
 * layout, configures and displays the window, then wires each button. The camera and photo buttons
 * call their callback if one has been assigned and then dismiss, while cancel only dismisses.
 * Callers assign cameraCallback or photoCallback, and may call setButtonTexts, after construction,
 * since the window is already visible when the constructor returns.
 */
package com.lanlelio.activity.snapshot;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hdmst.activity.R;

public final class PhotoPopupWindow extends PopupWindow {
    /**
     * Both callbacks are read at click time, so assigning them after construction still takes
     * effect; a tap while one is null just closes the window.
     */
    PhotoCallback photoCallback;
    public CameraCallback cameraCallback;
    private Button cameraButton;
    private Button photoButton;
    private LinearLayout cameraLayout;
    private LinearLayout photoLayout;

    public interface CameraCallback {
        public void onCameraSelected();
    }

    public interface PhotoCallback {
        public void onPhotoSelected();
    }

    /**
     * An empty or null text hides that button along with one of the two layouts: an empty camera
     * text hides photoLayout, and an empty photo text hides cameraLayout. redStyleCamera only
     * applies when the camera text is non-empty, and sets opaque red in ARGB (0xFFFF0000).
     */
    public void setButtonTexts(String photoButtonText, String cameraButtonText, boolean redStyleCamera) {
        if (TextUtils.isEmpty(cameraButtonText)) {
            cameraButton.setVisibility(View.GONE);
            photoLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(photoButtonText)) {
            photoButton.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cameraButtonText)) {
            cameraButton.setText(cameraButtonText);
            if (redStyleCamera) {
                cameraButton.setTextColor(0xFFFF0000);
            }
        }
        if (!TextUtils.isEmpty(photoButtonText)) {
            photoButton.setText(photoButtonText);
        }
    }

    public PhotoPopupWindow(Context context, View parent) {
        View view = View.inflate(context, R.layout.photo_item_popupwindows,
                null);

        // 导入动画
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, together with the focusable and outside-touchable
        // settings, a touch outside the content or the back key can dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();

        cameraButton = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        photoButton = (Button) view.findViewById(R.id.item_popupwindows_photo);
        cameraLayout = (LinearLayout) view.findViewById(R.id.item_popupwindows_layout1);
        photoLayout = (LinearLayout) view.findViewById(R.id.item_popupwindows_layout2);
        Button cancelButton = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);

        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 拍照
                if (cameraCallback != null) {
                    cameraCallback.onCameraSelected();
                }
                dismiss();
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 相册选择图片
                if (photoCallback != null) {
                    photoCallback.onPhotoSelected();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消
                dismiss();
            }
        });

    }
}
