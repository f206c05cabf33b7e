// Stand-in for the bundled PhotoView copy: an ImageView (pinch zoom is not rebuilt).
package com.photo.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
