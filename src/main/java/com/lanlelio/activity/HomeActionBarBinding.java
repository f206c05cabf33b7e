/*
 * Binds the inflated home action bar. The constructor pulls six views out of the layout by id, and
 * the first executeBindings pass gives five of them one shared click listener. That listener
 * forwards to whatever fragment is set at click time. No values are observed, so a single dirty
 * bit drives the only binding pass.
 */
package com.lanlelio.activity;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.hdmst.activity.R;

/**
 * Binding of the home page action bar (layout home_action_bar). Its clickable views hand their
 * clicks to the fragment's onClickHandler; newNoticeCount is the unread dot.
 */
public final class HomeActionBarBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; the fields below read
     * slots 1 to 6.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.home_scanner, 1);
        viewIdMap.put(R.id.home_service_rl, 2);
        viewIdMap.put(R.id.home_speak_img, 3);
        viewIdMap.put(R.id.iv_new_help, 4);
        viewIdMap.put(R.id.rl_notice_icon, 5);
        viewIdMap.put(R.id.new_notice_count, 6);
    }

    public final View homeScanner;
    public final View homeServiceRl;
    public final View homeSpeakImg;
    public final View ivNewHelp;
    public final View rlNoticeIcon;
    public final View newNoticeCount;

    private NewHomePageFragment mFragment;
    private long mDirtyFlags = -1L;

    /**
     * Reads mFragment on each click, so a fragment set after binding takes effect without a
     * rebind. While the fragment is null, clicks do nothing.
     */
    private final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewHomePageFragment fragment = mFragment;
            if (fragment != null) {
                fragment.onClickHandler(v);
            }
        }
    };

    private HomeActionBarBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, viewIdMap);
        this.homeScanner = (View) bindings[1];
        this.homeServiceRl = (View) bindings[2];
        this.homeSpeakImg = (View) bindings[3];
        this.ivNewHelp = (View) bindings[4];
        this.rlNoticeIcon = (View) bindings[5];
        this.newNoticeCount = (View) bindings[6];
        setRootTag(root);
        // Sets the one dirty bit and asks for a rebind, so the listeners get attached on the first
        // pass.
        invalidateAll();
    }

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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is accepted. Any other id returns false, telling the caller this
        // binding has no such variable.
        if (variableId == 6) {
            setFragment((NewHomePageFragment) variable);
            return true;
        }
        return false;
    }

    public void setFragment(NewHomePageFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared under the lock, so an invalidateAll during the pass
        // schedules a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            homeScanner.setOnClickListener(clickHandler);
            homeServiceRl.setOnClickListener(clickHandler);
            homeSpeakImg.setOnClickListener(clickHandler);
            ivNewHelp.setOnClickListener(clickHandler);
            rlNoticeIcon.setOnClickListener(clickHandler);
        }
    }

    public static HomeActionBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag written for home_action_bar; any other view is refused with
        // an exception.
        if (!"layout/home_action_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeActionBarBinding(bindingComponent, view);
    }
}
