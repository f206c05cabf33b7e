/*
 * Binds a layout made of a title back view and a frame container to fields, and declares no
 * variables, so it only exposes views. The root is found by its binding tag and both children by
 * id. invalidateAll sets a single dirty bit and executeBindings clears it, and hasPendingBindings
 * reports that bit until the next pass.
 */
package com.lanlelio.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hdmst.activity.R;
import com.lanlelio.view.UITitleBackView;

public final class ActivityVolAdminNoticePushBinding extends ViewDataBinding {
    
        private static final ViewDataBinding.IncludedLayouts includes;
        private static final SparseIntArray viewIdMap;
    public final UITitleBackView backView;
    public final FrameLayout layoutContainer;
        private final LinearLayout rootLayout;
    
        static {
            includes = null;
            viewIdMap = new SparseIntArray();
                // Slots 1 and 2 must match the indices cast in the constructor. Slot 0 is the
                // root, found through its tag.
                viewIdMap.put(R.id.backview, 1);
                viewIdMap.put(R.id.layout_container, 2);
        }
        
    
        private ActivityVolAdminNoticePushBinding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
            final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
            this.backView = (UITitleBackView) bindings[1];
            this.layoutContainer = (FrameLayout) bindings[2];
            this.rootLayout = (LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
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
            // Every id is rejected, because this layout declares no variables.
            return false;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // There are no bound expressions, so a pass only clears the pending bit.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
 
    public static ActivityVolAdminNoticePushBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the root lacks this layout's tag, and reports the tag found.
        if (!"layout/activity_vol_admin_notice_push_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVolAdminNoticePushBinding(bindingComponent, view);
    }

}
