/*
 * Binds the current-version screen's views to three values: whether an update is running, whether
 * a newer version exists, and the version name. The constructor looks up every view once through
 * mapBindings and then calls invalidateAll. Each setter stores its value, sets its own dirty bit
 * under the object lock and asks for a rebind. executeBindings later takes and clears all dirty
 * bits at once. It then recomputes only the parts of the check-version view and the version text
 * that depend on those bits.
 */
package com.lanlelio.activity.mst;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.hdmst.activity.R;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.text.AutoAjustSizeTextView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public final class ActivityUserhomeCurrentversionBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; slots 0 to 2 (root, version text,
     * check-version text) are not listed because they are found by their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.app_icon, 4);
        sViewsWithIds.put(R.id.tv_copyright, 5);
        sViewsWithIds.put(R.id.server, 6);
    }

    // views
    public final ImageView appIcon;
    public final UIBackView back;
    private final PercentRelativeLayout rootLayout;
    public final PercentLinearLayout server;
    public final AutoAjustSizeTextView tvCopyright;
    public final AutoAjustSizeTextView checkVersionText;
    public final AutoAjustSizeTextView tvVersion;
    // variables
    private boolean updating;
    private boolean hasNewVersion;
    private String versionName;

    private ActivityUserhomeCurrentversionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the slot count, covering indexes 0 to 6 used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appIcon = (ImageView) bindings[4];
        this.back = (UIBackView) bindings[3];
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        // The layout tag that located this view is cleared once it is mapped; the same holds for
        // the two text views below.
        this.rootLayout.setTag(null);
        this.server = (PercentLinearLayout) bindings[6];
        this.tvCopyright = (AutoAjustSizeTextView) bindings[5];
        this.checkVersionText = (AutoAjustSizeTextView) bindings[2];
        this.checkVersionText.setTag(null);
        this.tvVersion = (AutoAjustSizeTextView) bindings[1];
        this.tvVersion.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the "all" bit; it is part of the masks 0xb, 0x9 and 0xc in
                // executeBindings, so every bound view is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any setter or invalidateAll has set a bit that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids are the generated BR values
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for unknown ids; a null or non-Boolean value for the two boolean ids fails
        // on the unboxing cast.
        boolean variableSet = true;
            if (16 == variableId) {
                setUpdating((boolean) variable);
            }
            else if (11 == variableId) {
                setHasNewVersion((boolean) variable);
            }
            else if (21 == variableId) {
                setVersionName((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so a rebind that sees the bit also sees
     * the new value.
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are copied and cleared in one locked step; a setter running during the binding
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean updating = this.updating;
        boolean hasNewVersion = this.hasNewVersion;
        java.lang.String versionName = this.versionName;
        boolean updatingCheckVersionTextEnabled = false;
        java.lang.String hasNewVersionCheckVersionTextAndroidStringHasNewVersionCheckVersionTextAndroidStringCheckVersion = null;
        java.lang.String updatingCheckVersionTextAndroidStringUpdating = null;

        // 0xb = 0x1 | 0x2 | 0x8: the check-version text is recomputed when updating, hasNewVersion
        // or everything changed.
        if ((dirtyFlags & 0xbL) != 0) {

                if (updating) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        // 0x10 means "not updating", so the hasNewVersion string is needed; 0x20
                        // means the updating string wins and that lookup is skipped.
                        dirtyFlags |= 0x10L;
                }
            if ((dirtyFlags & 0x9L) != 0) {
                // 0x9 = updating or all; the button is disabled while an update runs.
                updatingCheckVersionTextEnabled = !updating;
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // Example: updating false, hasNewVersion true sets 0x10 and 0x80, and the text
                // becomes has_new_version; with hasNewVersion false it becomes check_version.
                if (hasNewVersion) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            if ((dirtyFlags & 0x10L) != 0) {
                hasNewVersionCheckVersionTextAndroidStringHasNewVersionCheckVersionTextAndroidStringCheckVersion = hasNewVersion ? checkVersionText.getResources().getString(R.string.has_new_version) : checkVersionText.getResources().getString(R.string.check_version);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // Example: updating true gives the updating string whatever hasNewVersion is, so
                // changing only hasNewVersion (0x2) then leaves the shown text unchanged.
                updatingCheckVersionTextAndroidStringUpdating = updating ? checkVersionText.getResources().getString(R.string.updating) : hasNewVersionCheckVersionTextAndroidStringHasNewVersionCheckVersionTextAndroidStringCheckVersion;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.checkVersionText.setEnabled(updatingCheckVersionTextEnabled);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.checkVersionText, updatingCheckVersionTextAndroidStringUpdating);
        }
        // 0xc = versionName or all; versionName is passed to setText as is, including null.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.tvVersion, versionName);
        }
    }
    public static ActivityUserhomeCurrentversionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker can be bound; any other view throws before
        // construction.
        if (!"layout/activity_userhome_currentversion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserhomeCurrentversionBinding(bindingComponent, view);
    }
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        // 0x1 updating, 0x2 hasNewVersion, 0x4 versionName, 0x8 all; 0x10-0x80 select the check-version text
        private long mDirtyFlags = -1;
}
