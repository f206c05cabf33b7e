/*
 * Keeps a four-tab bottom bar in step with an observable selected-tab index. Each tab's icon and
 * label colour switch between an active and a normal resource, depending on whether that tab's
 * index matches. A caller attaches the index through setCurrentTab or setVariable, which registers
 * a listener on it and marks the binding dirty; later changes to the index come back through
 * onFieldChange. Dirty bits live in mDirtyFlags under the instance lock: 0x1 for the index and 0x2
 * for a full refresh. executeBindings snapshots and clears them, then recomputes all eight views
 * in one pass, and instances come only from bind, which checks the root view's tag first.
 */
package com.lanlelio.activity.databinding;

import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hdmst.activity.R;

public final class BottomBarBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the four tab containers to slots 9 to 12 of the array that mapBindings
     * fills. Slots 0 to 8 hold the root and the icon and label views, which are found through
     * their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_home_tab, 9);
        sViewsWithIds.put(R.id.main_personal_tab, 10);
        sViewsWithIds.put(R.id.main_enterprise_tab, 11);
        sViewsWithIds.put(R.id.main_profile_tab, 12);
    }
    // views
    public final com.zhy.android.percent.support.PercentLinearLayout enterpriseTab;
    public final com.zhy.android.percent.support.PercentLinearLayout homeTab;
    private final android.widget.ImageView homeIcon;
    private final com.lanlelio.view.text.AutoAjustSizeTextView homeLabel;
    private final android.widget.ImageView personalIcon;
    private final com.lanlelio.view.text.AutoAjustSizeTextView personalLabel;
    private final android.widget.ImageView enterpriseIcon;
    private final com.lanlelio.view.text.AutoAjustSizeTextView enterpriseLabel;
    private final android.widget.ImageView profileIcon;
    private final com.lanlelio.view.text.AutoAjustSizeTextView profileLabel;
    public final com.zhy.android.percent.support.PercentLinearLayout personalTab;
    public final com.zhy.android.percent.support.PercentLinearLayout profileTab;
    public final com.zhy.android.percent.support.PercentLinearLayout root;
    // variables
    private android.databinding.ObservableInt mSelected;

    private BottomBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 1 as the number of observable slots, which matches slot 0, the only one used, for
        // the selected index.
        super(bindingComponent, root, 1);
        // Fills a 13-entry array. The views taken from it at slots 0 to 8 have their tags cleared
        // once located, and invalidateAll at the end queues the first bind.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.enterpriseTab = (com.zhy.android.percent.support.PercentLinearLayout) bindings[11];
        this.homeTab = (com.zhy.android.percent.support.PercentLinearLayout) bindings[9];
        this.homeIcon = (android.widget.ImageView) bindings[1];
        this.homeIcon.setTag(null);
        this.homeLabel = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[2];
        this.homeLabel.setTag(null);
        this.personalIcon = (android.widget.ImageView) bindings[3];
        this.personalIcon.setTag(null);
        this.personalLabel = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[4];
        this.personalLabel.setTag(null);
        this.enterpriseIcon = (android.widget.ImageView) bindings[5];
        this.enterpriseIcon.setTag(null);
        this.enterpriseLabel = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[6];
        this.enterpriseLabel.setTag(null);
        this.profileIcon = (android.widget.ImageView) bindings[7];
        this.profileIcon.setTag(null);
        this.profileLabel = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[8];
        this.profileLabel.setTag(null);
        this.personalTab = (com.zhy.android.percent.support.PercentLinearLayout) bindings[10];
        this.profileTab = (com.zhy.android.percent.support.PercentLinearLayout) bindings[12];
        this.root = (com.zhy.android.percent.support.PercentLinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so the all-ones start value becomes the single
                // full-refresh bit, which the 0x3 mask in executeBindings still catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including one set by a change that came after the last
            // executeBindings snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted and cast to ObservableInt, so a value of another type
        // throws ClassCastException; any other id returns false to show it was not handled.
        if (7 == variableId) {
            setCurrentTab((android.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCurrentTab(android.databinding.ObservableInt Selected) {
        // Registers the new ObservableInt in observable slot 0, so later changes to its value
        // reach onFieldChange without another call here. A null value is accepted and is shown as
        // index 0.
        updateRegistration(0, Selected);
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSelected(fieldId);
        }
        return false;
    }
    private boolean onChangeSelected(int fieldId) {
        // Only field id 0 marks the index dirty and returns true to schedule a rebind; any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        android.databinding.ObservableInt selected = mSelected;
        int enterpriseTextColor = 0;
        int homeTextColor = 0;
        int profileTextColor = 0;
        Drawable profileIconDrawable = null;
        Drawable enterpriseIconDrawable = null;
        int personalTextColor = 0;
        Drawable homeIconDrawable = null;
        Drawable personalIconDrawable = null;

        synchronized(this) {
            // Reading and clearing the flags under the lock means a change that arrives during the
            // bind sets a fresh bit, which a later pass then handles.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The index bit 0x1 and the full-refresh bit 0x2 both lead to the same full recompute of
        // every tab.
        if ((dirtyFlags & 0x3L) != 0) {

            // selected tab index: 0 home, 1 personal, 2 enterprise, 3 profile
            int selectedTab = selected != null ? selected.get() : 0;
            boolean profileSelected = selectedTab == 3;
            boolean personalSelected = selectedTab == 1;
            boolean enterpriseSelected = selectedTab == 2;
            boolean homeSelected = selectedTab == 0;

            if ((dirtyFlags & 0x3L) != 0) {
                if(enterpriseSelected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if(personalSelected) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if(profileSelected) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if(homeSelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                }
            }

            // Example: for index 2 only enterpriseSelected is true, so the enterprise label gets
            // the active colour and enterprise_active drawable while the other three get their
            // normal resources. An index outside 0 to 3, such as 4, highlights no tab.
            profileTextColor = ((profileSelected) ? (getColorFromResource(profileLabel, R.color.tab_bottom_activit_bg)) : (getColorFromResource(profileLabel, R.color.tab_bottom_normal_bg2)));
            profileIconDrawable = ((profileSelected) ? (getDrawableFromResource(profileIcon, R.drawable.new_profile_active)) : (getDrawableFromResource(profileIcon, R.drawable.new_profile)));
            personalTextColor = ((personalSelected) ? (getColorFromResource(personalLabel, R.color.tab_bottom_activit_bg)) : (getColorFromResource(personalLabel, R.color.tab_bottom_normal_bg2)));
            personalIconDrawable = ((personalSelected) ? (getDrawableFromResource(personalIcon, R.drawable.personal_active)) : (getDrawableFromResource(personalIcon, R.drawable.personal_normal)));
            enterpriseTextColor = ((enterpriseSelected) ? (getColorFromResource(enterpriseLabel, R.color.tab_bottom_activit_bg)) : (getColorFromResource(enterpriseLabel, R.color.tab_bottom_normal_bg2)));
            enterpriseIconDrawable = ((enterpriseSelected) ? (getDrawableFromResource(enterpriseIcon, R.drawable.enterprise_active)) : (getDrawableFromResource(enterpriseIcon, R.drawable.enterprise_normal)));
            homeTextColor = ((homeSelected) ? (getColorFromResource(homeLabel, R.color.tab_bottom_activit_bg)) : (getColorFromResource(homeLabel, R.color.tab_bottom_normal_bg2)));
            homeIconDrawable = ((homeSelected) ? (getDrawableFromResource(homeIcon, R.drawable.new_home_active)) : (getDrawableFromResource(homeIcon, R.drawable.new_home)));
        }
        // All eight views are written together, so every tab is redrawn even when only one of them
        // changed state.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.homeIcon, homeIconDrawable);
            this.homeLabel.setTextColor(homeTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.personalIcon, personalIconDrawable);
            this.personalLabel.setTextColor(personalTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.enterpriseIcon, enterpriseIconDrawable);
            this.enterpriseLabel.setTextColor(enterpriseTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.profileIcon, profileIconDrawable);
            this.profileLabel.setTextColor(profileTextColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static BottomBarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not the expected layout tag, including a null tag, makes this throw
        // RuntimeException before any views are mapped.
        if (!"layout/bottom_bar2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomBarBinding(bindingComponent, view);
    }
}
