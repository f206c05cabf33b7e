/*
 * Adapts Glide to the Unicorn image loader interface. loadImage decodes the image at the given URI
 * into a bitmap of the requested size and reports success or failure to the listener.
 * loadImageSync does no work and always returns null.
 */
package com.lanlelio.util.qiqu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public final class QiyuImageLoader implements UnicornImageLoader {

    private Context context;

    public QiyuImageLoader(Context context) {
        // Keeps the application context, so Glide requests are tied to the app's lifetime rather
        // than to any one screen.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int targetWidth, int targetHeight) {
        // 不支持同步加载，直接返回null
        return null;
    }

    @Override
    public void loadImage(String uri, int targetWidth, int targetHeight, final ImageLoaderListener listener) {
        Glide.with(context)
            .load(uri)
            .asBitmap()
            .into(new SimpleTarget(targetWidth, targetHeight) {
                @Override
                public void onResourceReady(Object resource, GlideAnimation animation) {
                    Bitmap bitmap = (Bitmap) resource;
                    // A null listener is allowed. The loaded bitmap or error is then simply
                    // dropped.
                    if (listener != null) {
                        listener.onLoadComplete(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (listener != null) {
                        listener.onLoadFailed(e);
                    }
                }
            });
    }
}
