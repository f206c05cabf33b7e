/*
 * Binds a navigation bar layout with a back area and two text views for personal and enterprise
 * registration, and exposes them as fields with no variables. The root is found by its binding tag
 * and the four children by id. bind checks the root tag before construction, and the constructor
 * ends with invalidateAll, so the single dirty bit stays set until executeBindings clears it.
 */
package com.lanlelio.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;

public final class BackNavigation6Binding extends ViewDataBinding {
    
        private static final ViewDataBinding.IncludedLayouts includes;
        private static final SparseIntArray viewIdMap;
    public final ImageView backImage;
    public final LinearLayout linerBack;
        public final RelativeLayout rootLayout;
    public final TextView registeredEnterprise;
    public final TextView registeredPersonal;
    
        static {
            includes = null;
            viewIdMap = new SparseIntArray();
                viewIdMap.put(R.id.liner_back, 1);
                viewIdMap.put(R.id.back_image6, 2);
                // registered_presonal maps to slot 3, which the constructor assigns to
                // registeredPersonal. Slot 4 goes to registeredEnterprise.
                viewIdMap.put(R.id.registered_presonal, 3);
                viewIdMap.put(R.id.registered_enterprise, 4);
        }
        
    
        private BackNavigation6Binding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
            final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
            this.backImage = (ImageView) bindings[2];
            this.linerBack = (LinearLayout) bindings[1];
            this.rootLayout = (RelativeLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.registeredEnterprise = (TextView) bindings[4];
            this.registeredPersonal = (TextView) bindings[3];
            setRootTag(root);
            // Must run after all fields are assigned. It sets the dirty bit and requests the
            // first, empty pass.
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
            // Every variable id is rejected with false.
            return false;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Only clears the bit, and no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
 
    public static BackNavigation6Binding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag causes a RuntimeException before any binding is built.
        if (!"layout/back_navigation6_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BackNavigation6Binding(bindingComponent, view);
    }

}
