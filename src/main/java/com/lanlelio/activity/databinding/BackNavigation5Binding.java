/*
 * Binds a navigation bar layout with a back area, a back image, a title text and a right image
 * button, and exposes the views as fields with no variables. The four children are found by view
 * id into slots 1 to 4, and the root by its binding tag at slot 0. The single dirty bit only
 * records whether the empty first pass has run.
 */
package com.lanlelio.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;

public final class BackNavigation5Binding extends ViewDataBinding {
    
        private static final ViewDataBinding.IncludedLayouts includes;
        private static final SparseIntArray viewIdMap;
    public final ImageView backImage;
    public final ImageButton rightButton;
    public final LinearLayout linerBack;
        /**
         * This root is public, so callers can reach it directly.
         */
        public final RelativeLayout rootLayout;
    public final TextView titleText;
    
        static {
            includes = null;
            viewIdMap = new SparseIntArray();
                // Each slot must equal the bindings index the constructor casts. A mismatch would
                // cast the wrong view.
                viewIdMap.put(R.id.liner_back, 1);
                viewIdMap.put(R.id.back_image, 2);
                viewIdMap.put(R.id.title_txt, 3);
                viewIdMap.put(R.id.edu_right_image_btn, 4);
        }
        
    
        private BackNavigation5Binding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
            final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
            this.backImage = (ImageView) bindings[2];
            this.rightButton = (ImageButton) bindings[4];
            this.linerBack = (LinearLayout) bindings[1];
            this.rootLayout = (RelativeLayout) bindings[0];
            // Only the root was found by binding tag, so only its tag is cleared.
            this.rootLayout.setTag(null);
            this.titleText = (TextView) bindings[3];
            setRootTag(root);
            invalidateAll();
        }

    private long mDirtyFlags = -1L;
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

	public boolean setVariable(int variableId, Object variable)  {
            // No variable ids exist, so every call returns false.
            return false;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Nothing to bind. Clearing the bit makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
 
    public static BackNavigation5Binding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws before any field is assigned.
        if (!"layout/back_navigation5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BackNavigation5Binding(bindingComponent, view);
    }

}
