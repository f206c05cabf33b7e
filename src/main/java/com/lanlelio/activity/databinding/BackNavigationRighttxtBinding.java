/*
 * Binds a navigation bar layout with a back area, a back image, a title and a right text, and
 * routes one click listener to both the back image and the right text. setClickHandler stores the
 * listener, sets bit 0 and requests a rebind. executeBindings takes and clears the bits under the
 * lock and attaches the current listener to both views when bit 0 or the full-rebind bit 1 is set.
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

public final class BackNavigationRighttxtBinding extends ViewDataBinding {
    
        private static final ViewDataBinding.IncludedLayouts includes;
        private static final SparseIntArray viewIdMap;
    public final ImageView backImage;
    public final LinearLayout linerBack;
        private final RelativeLayout rootLayout;
    public final TextView rightText;
    public final TextView titleText;
    
        static {
            includes = null;
            viewIdMap = new SparseIntArray();
                // Only liner_back and title_txt are found by id (slots 3 and 4). The back image
                // and right text are found by tag at slots 1 and 2, so their tags are cleared in
                // the constructor.
                viewIdMap.put(R.id.liner_back, 3);
                viewIdMap.put(R.id.title_txt, 4);
        }
        
    
        private BackNavigationRighttxtBinding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
            final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
            this.backImage = (ImageView) bindings[1];
            this.backImage.setTag(null);
            this.linerBack = (LinearLayout) bindings[3];
            this.rootLayout = (RelativeLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.rightText = (TextView) bindings[2];
            this.rightText.setTag(null);
            this.titleText = (TextView) bindings[4];
            setRootTag(root);
            invalidateAll();
        }

    private long mDirtyFlags = -1L;
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
	private android.view.View.OnClickListener mClickListener;

	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
        switch(variableId) {
            case 6 :
                // Id 6 goes through setClickHandler, so the dirty bit and the rebind request are
                // applied. Other ids return false.
                setClickHandler((android.view.View.OnClickListener) variable);
                break;
			
            default:
                variableSet = false;
                break;
        }
            return variableSet;
	}
    
	public void setClickHandler(android.view.View.OnClickListener clickListener) {
		// Null is accepted, and on the next pass it removes the click listener from both views.
		this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
        android.view.View.OnClickListener clickListener = this.mClickListener;
        // Example: invalidateAll sets 0x2 and setClickHandler sets 0x1. Either makes bits & 0x3
        // non-zero, so both views get the same listener instance in one pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backImage.setOnClickListener(clickListener);
            this.rightText.setOnClickListener(clickListener);
        }
    }
 
    public static BackNavigationRighttxtBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag, before any field is assigned.
        if (!"layout/back_navigation_righttxt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BackNavigationRighttxtBinding(bindingComponent, view);
    }

}
