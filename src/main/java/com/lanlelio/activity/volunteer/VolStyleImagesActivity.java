/*
 * Full-screen photo viewer for an RtsStyleImages set passed in the "RtsStyleImages" extra.
 * onCreate sizes the gallery to the screen, feeds it the image list, selects the photo at curId
 * and shows an "n/total" counter. The counter is refreshed whenever the gallery removes a child
 * view. A double tap toggles the selected photo between its minimum and maximum zoom.
 */
package com.lanlelio.activity.volunteer;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.galleryView.GalleryImageAdapter;
import com.lanlelio.activity.snapshot.galleryView.MyImageView;
import com.lanlelio.activity.snapshot.galleryView.PicGallery;
import com.lanlelio.imp.model.vol.RtsStyleImages;
import com.lanlelio.view.UIBackView;

public class VolStyleImagesActivity extends BaseActivity implements ViewGroup.OnHierarchyChangeListener {
    private PicGallery gallery;
    private TextView numberText;
    private RtsStyleImages styleImages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volstyle_images);
        styleImages = (RtsStyleImages) getIntent().getSerializableExtra("RtsStyleImages");

        Point screenPoint = new Point();
        // The screen size is measured once here and handed to the gallery before any images are
        // set.
        getWindow().getWindowManager().getDefaultDisplay().getSize(screenPoint);
        final int screenWidth = screenPoint.x;
        final int screenHeight = screenPoint.y;

        UIBackView backView = (UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);
        // Falls back to the fixed title "活动照片" when the image set carries no title of its own.
        if (!TextUtils.isEmpty(styleImages.getTitle())) {
            backView.setTitleText(styleImages.getTitle());
        } else {
            backView.setTitleText("活动照片");
        }

        numberText = (TextView) findViewById(R.id.volstyle_number);
        gallery = (PicGallery) findViewById(R.id.volstyle_gallery);
        gallery.setScreenSize(screenWidth, screenHeight);
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        GalleryImageAdapter adapter = new GalleryImageAdapter(this);
        gallery.setAdapter(adapter);
        adapter.setStyleImages(styleImages.getData());
        gallery.setDetector(new GestureDetector(this, new DoubleTapListener()));
        gallery.setOnHierarchyChangeListener(this);
        // Selection and counter both start from curId, so they agree when the screen opens.
        gallery.setSelection(styleImages.getCurId());
        updateNumber(styleImages.getCurId());
    }


    private void updateNumber(int position) {
        if (styleImages != null) {
            // Shows a one-based position; for example, position 0 in a 12-photo set reads "1/12".
            numberText.setText(position + 1 + "/" + styleImages.getCount());
        }
    }

    /**
     * One child to this ViewGroup is being added.
     *
     * @param parent The ViewGroup created a new child.
     * @param child  The child that has just been added.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    /**
     * One child of this ViewGroup is being removed
     *
     * @param parent The ViewGroup from which a child is being removed.
     * @param child  The child that is being removed.
     */
    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Reads the gallery's selected position at the moment a child view is removed. The counter
        // follows the gallery only through this callback, because onChildViewAdded does nothing.
        updateNumber(gallery.getSelectedItemPosition());
    }

    final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            View v = gallery.getSelectedView();
            if (v instanceof MyImageView) {
                MyImageView iv = (MyImageView) v;
                // Any scale above the minimum counts as zoomed in, so a double tap resets it; at
                // the minimum it jumps straight to the maximum. Returning true marks the double
                // tap as handled even when the selected view is not a MyImageView.
                if (iv.getScale() > iv.getMiniZoom()) {
                    iv.zoomTo(iv.getMiniZoom());
                } else {
                    iv.zoomTo(iv.getMaxZoom());
                }
            }
            return true;
        }
    }
}
