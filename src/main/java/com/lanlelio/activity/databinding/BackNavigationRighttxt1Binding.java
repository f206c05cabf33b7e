/*
 * Binds a navigation bar layout with a back area, a back image, a title and a right text, and
 * accepts one click-listener variable. The root comes from its binding tag and the four children
 * from view ids. setVariable sets no dirty bit and requests no rebind, and executeBindings only
 * clears the bits, so no variable changes any view.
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

public final class BackNavigationRighttxt1Binding extends ViewDataBinding {
    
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
                viewIdMap.put(R.id.liner_back, 1);
                viewIdMap.put(R.id.back_image, 2);
                viewIdMap.put(R.id.title_txt, 3);
                viewIdMap.put(R.id.right_txt, 4);
        }
        
    
        private BackNavigationRighttxt1Binding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
            // Slots 1 to 4 come from viewIdMap. Slot 0 is the tagged root, the only view whose tag
            // is cleared.
            final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
            this.backImage = (ImageView) bindings[2];
            this.linerBack = (LinearLayout) bindings[1];
            this.rootLayout = (RelativeLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.rightText = (TextView) bindings[4];
            this.titleText = (TextView) bindings[3];
            setRootTag(root);
            invalidateAll();
        }

    private long mDirtyFlags = -1L;
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 1 is the full-rebind bit. executeBindings reads no bits, so the value
                // matters only to hasPendingBindings.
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

	/**
	 * Returns true only for id 6. A value that is not an OnClickListener throws
	 * ClassCastException, while null is accepted.
	 */
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
        switch(variableId) {
            case 6 :
                // Stored only; this layout does not bind the listener to any view.
                mClickListener = (android.view.View.OnClickListener) variable;
                break;
			
            default:
                variableSet = false;
                break;
        }
            return variableSet;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Only clears the pending bits, leaving every view as the layout defined it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
 
    public static BackNavigationRighttxt1Binding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be this layout's, and a mismatch throws with the tag found.
        if (!"layout/back_navigation_righttxt1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BackNavigationRighttxt1Binding(bindingComponent, view);
    }

}
