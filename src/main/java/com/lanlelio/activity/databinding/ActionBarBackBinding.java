/*
 * Binds an action bar layout that holds a back view and a title text, and pushes one String
 * variable into the title. setTitle stores the value, sets bit 0 and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and writes the title when bit 0 or
 * the full-rebind bit 1 is set.
 */
package com.lanlelio.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.view.UIBackView;

public final class ActionBarBackBinding extends ViewDataBinding {
    
        private static final ViewDataBinding.IncludedLayouts includes;
        private static final SparseIntArray viewIdMap;
    public final UIBackView backView;
        private final RelativeLayout rootLayout;
        public final TextView titleText;
    
        static {
            includes = null;
            // Only the back view is found by id (slot 2). Slots 0 and 1 are found by binding tag,
            // so only those two have their tags cleared.
            viewIdMap = new SparseIntArray();
                viewIdMap.put(R.id.back, 2);
        }
        
    
        private ActionBarBackBinding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
            final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
            this.backView = (UIBackView) bindings[2];
            this.rootLayout = (RelativeLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.titleText = (TextView) bindings[1];
            this.titleText.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

    private long mDirtyFlags = -1L;
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 1 stands for a full rebind. It is kept apart from the title bit, and both
                // fall inside the 0x3 mask.
                mDirtyFlags = 0x2L;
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
	private String mTitle;

	/**
	 * Unknown ids return false. A non-String value for the title id throws ClassCastException.
	 */
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
        switch(variableId) {
            case 19 :
                setTitle((String) variable);
                break;
			
            default:
                variableSet = false;
                break;
        }
            return variableSet;
	}
    
	public void setTitle(String title) {
		// Stored before the bit is set, so the pending pass reads the new title.
		this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
	
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // Example: setTitle gives 0x1 and invalidateAll gives 0x2. Either makes bits & 0x3
        // non-zero, so the current title is written even if it is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
 
    public static ActionBarBackBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/action_bar_back_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActionBarBackBinding(bindingComponent, view);
    }

}
