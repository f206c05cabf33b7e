/*
 * Binds the main screen's view tree: the constructor pulls the root, one included bottom bar
 * layout and two views found by id out of a four-slot array. The bottom bar binding is registered
 * as contained in this one. No variables are accepted, so executeBindings only clears the dirty
 * mask and then runs the bottom bar's own pass. invalidateAll and hasPendingBindings likewise act
 * on both this mask and the bottom bar.
 */
package com.lanlelio.activity;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lanlelio.activity.databinding.BottomBarBinding;

public final class MainActivityBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // Slot 0, the root, includes exactly one layout, and its binding lands in slot 1 of the
        // mapped array.
        INCLUDES.setIncludes(0, new String[] {"bottom_bar2"}, new int[] {1}, new int[] {com.hdmst.activity.R.layout.bottom_bar2});
        // The split line and the container are located by id and placed in slots 2 and 3.
        VIEW_IDS.put(com.hdmst.activity.R.id.main_bar_split_line, 2);
        VIEW_IDS.put(com.hdmst.activity.R.id.layout_container, 3);
    }
    /**
     * Starts with every bit set, so a new binding reports pending work before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public final BottomBarBinding bottomBar;
    public final android.widget.FrameLayout layoutContainer;
    public final android.view.View mainBarSplitLine;
    private final android.widget.RelativeLayout rootLayout;

    private MainActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS);
        this.bottomBar = (BottomBarBinding) bindings[1];
        setContainedBinding(this.bottomBar);
        this.layoutContainer = (android.widget.FrameLayout) bindings[3];
        this.mainBarSplitLine = (android.view.View) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any earlier marks are replaced by the single
                // full-invalidate bit.
                mDirtyFlags = 0x2L;
        }
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
            // Every variable id is rejected, because this layout declares none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBar(fieldId);
        }
        return false;
    }
    private boolean onChangeBottomBar(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 of the bottom bar sets bit 0x1 and reports a change; any
                        // other field id returns false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomBar);
    }

    public static MainActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/main_0" is accepted; any other tag throws RuntimeException
        // naming the tag found.
        if ("layout/main_0".equals(view.getTag())) {
            return new MainActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
