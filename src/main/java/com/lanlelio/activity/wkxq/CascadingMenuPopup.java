/*
 * Wraps a CascadingMenuView in a PopupWindow sized MATCH_PARENT both ways, and relays its
 * selections outward. The constructor builds the menu view from the anchor and type list, makes it
 * the content and installs a SelectForwarder. When the view reports a pick, the forwarder passes
 * it to the package-visible listener field and then dismisses the popup.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/** 显示级联分类菜单的PopupWindow
 */
public final class CascadingMenuPopup extends PopupWindow {
    private Context context;
    private TextView anchor;
    private CascadingMenuView menuView;
    private int width;
    private int height;
    OnCascadingSelectListener listener;
    private ArrayList<BeanType> types = null;

    public CascadingMenuPopup(TextView anchor, Context context, ArrayList<BeanType> types) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        this.types = types;
        this.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.menuView = new CascadingMenuView(this.anchor, this.context, this.types);
        this.setContentView(this.menuView);
        this.setWidth(width);
        this.setHeight(height);
        menuView.setCascadingMenuViewOnSelectListener(new SelectForwarder());
    }

    final class SelectForwarder implements OnCascadingSelectListener {
        @Override
        public final void onSelect(BeanType type, String categoryName) {
            // With no listener set, a selection is dropped and the popup stays open, so the
            // listener must be assigned before the user picks.
            if (listener != null) {
                listener.onSelect(type, categoryName);
                dismiss();
            }
        }
    }
}
