/*
 * Binds the profile screen's layout: a root linear layout plus a back title view and a container
 * found by id. It has no binding variables, no observed fields and no included layouts. Its dirty
 * mask only tracks whether a pass is pending: invalidateAll sets it, executeBindings clears it,
 * and no view is updated by either.
 */
package com.lanlelio.activity;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class ProfileActivityBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // The back view and container are located by id into slots 1 and 2; the root takes slot 0.
        VIEW_IDS.put(com.hdmst.activity.R.id.backview, 1);
        VIEW_IDS.put(com.hdmst.activity.R.id.layout_container, 2);
    }
    private long mDirtyFlags = -1L;
    public final com.lanlelio.view.UITitleBackView backView;
    public final android.widget.FrameLayout layoutContainer;
    private final android.widget.LinearLayout rootLayout;

    private ProfileActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // INCLUDES is null because this layout includes no other layout; the array has three
        // slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS);
        this.backView = (com.lanlelio.view.UITitleBackView) bindings[1];
        this.layoutContainer = (android.widget.FrameLayout) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit marks that a pass is pending, which hasPendingBindings reports
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, because this layout declares none.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Only a view tagged "layout/profile_activity_0" is accepted; any other tag throws
     * RuntimeException naming the tag found.
     */
    public static ProfileActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/profile_activity_0".equals(view.getTag())) {
            return new ProfileActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
