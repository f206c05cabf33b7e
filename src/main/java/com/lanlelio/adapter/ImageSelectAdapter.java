/*
 * Grid adapter for picking a single image from a list of ImageItems. Each cell shows a thumbnail
 * loaded through BitmapCache, or a placeholder, together with a toggle. A tap on the toggle first
 * reports to OnImageCheckedListener, then moves the single selection: the old item's flag is
 * cleared and the new one set, or the selection is cleared when the same cell is tapped again.
 * selectedPosition is the shared state that links the click handler, the item flags and the
 * redraw.
 */
package com.lanlelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.lanlelio.util.BitmapCache;
import com.lanlelio.util.ImageItem;
import com.lanlelio.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 选择图片列表适配器
 *
 */
public final class ImageSelectAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    private Context context; // 上下文对象
    private DisplayMetrics metrics;
    public OnImageCheckedListener listener; // 图片选中接口对象，用于回调
    public ArrayList<ImageItem> images; // 图片数据列表
    /**
     * Index of the one selected item, or -1; the constructor seeds it from the item flags.
     */
    public int selectedPosition;
    BitmapCache bitmapCache;

    public interface OnImageCheckedListener {
        void onImageChecked(boolean isSelected, Button button);
    }

    public ImageSelectAdapter(Context context, ArrayList<ImageItem> images) {
        selectedPosition = -1;

        this.context = context;
        this.bitmapCache = new BitmapCache();
        this.images = images;

        // The context must be an Activity, since it is cast to reach the window manager that fills
        // these metrics.
        metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // If several items arrive selected, the last one wins here, while the earlier ones keep
        // their flags.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
    }

    public final int getCount() {
        return images.size();
    }

    public final Object getItem(int position) {
        return images.get(position);
    }

    public final long getItemId(int position) {
        return 0;
    }
    /**
     * 异步加载图片接口对象
     */
    BitmapCache.BitmapLoadListener bitmapCallback = new BitmapCache.BitmapLoadListener() {
        @Override
        public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... args) {
            // Loads finish asynchronously and the cell may have been rebound meanwhile; the bitmap
            // is only set when the view's tag still equals the first extra argument.
            if (imageView != null && bitmap != null) {
                String data = (String) args[0];
                if (data != null) {
                    String tag = (String) imageView.getTag();
                    if (data != null && data.equals(tag)) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        }
    };
    /**
     * 列表元素状态保持类
     *
     */
    private final class ViewHolder {
        public ImageView imageView;
        public Button chooseButton;
        public ToggleButton toggleButton;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // 取元素子布局对象
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("plugin_camera_select_imageview"), parent, false);
            vh = new ViewHolder();
            vh.imageView = ((ImageView) convertView.findViewById(ResourceUtils.getViewId("image_view")));
            vh.toggleButton = ((ToggleButton) convertView.findViewById(ResourceUtils.getViewId("toggle_button")));
            vh.chooseButton = (Button) convertView.findViewById(ResourceUtils.getViewId("choosedbt"));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String path;
        if (images != null && images.size() > position)
            path = images.get(position).imagePath;
        else
            path = "camera_default";

        if (path.contains("camera_default")) {
            vh.imageView.setImageResource(ResourceUtils.getDrawableId("plugin_camera_no_pictures"));
        } else {
            ImageItem item = images.get(position);
            // The path is tagged before the load starts so that bitmapCallback can drop results
            // meant for an earlier bind of this recycled view.
            vh.imageView.setTag(item.imagePath);
            bitmapCache.loadBitmap(vh.imageView, item.thumbnailPath, item.imagePath, bitmapCallback);
        }

        // Positions are stored on both buttons so the click handler can find the item, and each
        // bind attaches a new listener tied to this cell's choose button.
        vh.toggleButton.setTag(position);
        vh.chooseButton.setTag(position);
        vh.toggleButton.setOnClickListener(new SelectClickListener(vh.chooseButton));
        final boolean isSelected = images.get(position).isSelected;
        // Both branches set the checked state and visibility because recycled cells keep whatever
        // the previous item left.
        if (isSelected) {
            vh.toggleButton.setChecked(true);
            vh.chooseButton.setVisibility(View.VISIBLE);
        } else {
            vh.toggleButton.setChecked(false);
            vh.chooseButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    private final class SelectClickListener implements View.OnClickListener {
        Button chooseButton;

        public SelectClickListener(Button btn) {
            this.chooseButton = btn;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) v;
                int position = (Integer) toggleButton.getTag();
                // Without a listener nothing happens, not even a change of selection.
                if (images != null && listener != null) {
                    // The listener is called before the selection changes and receives the
                    // toggle's new checked state.
                    listener.onImageChecked(toggleButton.isChecked(), chooseButton);

                    // Example: selectedPosition is 2 and cell 5 is tapped, so item 2 is unflagged,
                    // item 5 flagged and selectedPosition becomes 5. Tapping cell 5 again unflags
                    // item 5 and returns selectedPosition to -1.
                    if (selectedPosition >= 0) {
                        images.get(selectedPosition).setSelected(false);
                    }

                    if (selectedPosition != position) {
                        selectedPosition = position;
                        images.get(selectedPosition).setSelected(true);
                    } else if (selectedPosition == position) {
                        selectedPosition = -1;
                    }
                    // Redraws so every visible cell's toggle and choose button follow the flags.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
