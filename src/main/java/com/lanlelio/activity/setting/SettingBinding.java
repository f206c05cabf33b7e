/*
 * Binds activity_setting's views to four account objects and an int mode, using Android data
 * binding's dirty-flag scheme. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later copies and clears those bits under the object lock and
 * updates only the view groups whose mask intersects them. A null account draws its row as unbound
 * (check icon, user_txt_col title, 01 icon) and a non-null one as bound. Mode 1, versus any other
 * value, swaps which rows are visible. The included action bar binding is invalidated, checked and
 * executed alongside this one.
 */
package com.lanlelio.activity.setting;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.hdmst.activity.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public final class SettingBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 21 binding slots. The root layout in slot 0 includes action_bar_back, whose
        // binding is placed in slot 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0,
            new String[] {"action_bar_back"},
            new int[] {17},
            new int[] {R.layout.action_bar_back});
        // Views that are looked up only by id get the fixed slots 18 to 20; the other slots are
        // filled from tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stting_doauth_todo_layout, 18);
        sViewsWithIds.put(R.id.push_set_layout, 19);
        sViewsWithIds.put(R.id.clean_cache_layout, 20);
    }
    private final PercentLinearLayout mboundView0;
    // views
    public final PercentRelativeLayout cleanCacheLayout;
    public final android.widget.RelativeLayout dzLayout;
    private final PercentLinearLayout mboundView16;
    public final android.widget.RelativeLayout jxLayout;
    public final PercentRelativeLayout pushSetLayout;
    public final android.widget.RelativeLayout todoLayout;
    public final android.widget.RelativeLayout wsbsLayout;
    // variables
    private com.lanlelio.imp.model.mst.RstMstAccount mWsbsAccount;
    private com.lanlelio.imp.model.mst.RstMstAccount mDzAccount;
    public final com.lanlelio.activity.databinding.ActionBarBackBinding actionBar;
    public final android.widget.TextView dzCheck;
    public final android.widget.ImageView dzIcon;
    public final android.widget.TextView dzTitle;
    public final android.widget.TextView jxCheck;
    public final android.widget.ImageView jxIcon;
    public final android.widget.TextView jxTitle;
    public final android.widget.TextView wsbsTitle;
    public final android.widget.TextView wsbsCheck;
    public final android.widget.ImageView wsbsIcon;
    public final android.widget.TextView ygCheck;
    public final android.widget.ImageView ygIcon;
    public final android.widget.TextView ygTitle;
    private com.lanlelio.imp.model.mst.RstMstAccount mYgAccount;
    private com.lanlelio.imp.model.mst.RstMstAccount mJxAccount;
    /**
     * Read only as mode == 1, so every other value, including the activity's default of 2, takes
     * the same branch.
     */
    private int mMode;

    /**
     * Private; instances come from bind, which checks the root tag first. The 1 passed to super is
     * the number of observed local fields, here only the included action bar as local field 0.
     */
    private SettingBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the root once and fills the slots from tags, the include map and the
        // id map. Each index used in the casts below must match those maps, or the cast gets the
        // wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.actionBar = (com.lanlelio.activity.databinding.ActionBarBackBinding) bindings[17];
        // Registering the include lets its changes reach onFieldChange.
        setContainedBinding(this.actionBar);
        this.cleanCacheLayout = (PercentRelativeLayout) bindings[20];
        this.dzCheck = (android.widget.TextView) bindings[8];
        // Each view bound by an expression has its binding tag cleared once it is found. The
        // id-only views in slots 18 to 20 and the include are not cleared.
        this.dzCheck.setTag(null);
        this.dzIcon = (android.widget.ImageView) bindings[6];
        this.dzIcon.setTag(null);
        this.dzLayout = (android.widget.RelativeLayout) bindings[1];
        this.dzLayout.setTag(null);
        this.dzTitle = (android.widget.TextView) bindings[7];
        this.dzTitle.setTag(null);
        this.jxCheck = (android.widget.TextView) bindings[12];
        this.jxCheck.setTag(null);
        this.jxIcon = (android.widget.ImageView) bindings[10];
        this.jxIcon.setTag(null);
        this.jxLayout = (android.widget.RelativeLayout) bindings[5];
        this.jxLayout.setTag(null);
        this.jxTitle = (android.widget.TextView) bindings[11];
        this.jxTitle.setTag(null);
        this.mboundView0 = (PercentLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (PercentLinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.pushSetLayout = (PercentRelativeLayout) bindings[19];
        this.todoLayout = (android.widget.RelativeLayout) bindings[18];
        this.wsbsLayout = (android.widget.RelativeLayout) bindings[9];
        this.wsbsLayout.setTag(null);
        this.wsbsTitle = (android.widget.TextView) bindings[14];
        this.wsbsTitle.setTag(null);
        this.wsbsCheck = (android.widget.TextView) bindings[15];
        this.wsbsCheck.setTag(null);
        this.wsbsIcon = (android.widget.ImageView) bindings[13];
        this.wsbsIcon.setTag(null);
        this.ygCheck = (android.widget.TextView) bindings[2];
        this.ygCheck.setTag(null);
        this.ygIcon = (android.widget.ImageView) bindings[3];
        this.ygIcon.setTag(null);
        this.ygTitle = (android.widget.TextView) bindings[4];
        this.ygTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even if no setter
        // is ever called.
        invalidateAll();
    }

    /**
     * 0x40 appears in every mask tested in executeBindings, so this one bit makes all view groups
     * update. It replaces the flags rather than ORing into them; any pending bits it drops are
     * covered by the full update.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40l;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding holds dirty bits or the included action bar still has pending work.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps variable ids to setters: 2 wsbs, 3 dz, 4 jx, 5 yg and 9 mode. For id 9 the Object is
     * unboxed, so it must be a non-null Integer. Any other id returns false, telling the caller
     * this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (2 == variableId) {
                setWsbsAccount((com.lanlelio.imp.model.mst.RstMstAccount) variable);
            }
            else if (3 == variableId) {
                setDzAccount((com.lanlelio.imp.model.mst.RstMstAccount) variable);
            }
            else if (5 == variableId) {
                setYgAccount((com.lanlelio.imp.model.mst.RstMstAccount) variable);
            }
            else if (4 == variableId) {
                setJxAccount((com.lanlelio.imp.model.mst.RstMstAccount) variable);
            }
            else if (9 == variableId) {
                setMode((int) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Every setter follows this pattern. It assigns the field, ORs its bit under the lock so the
     * write cannot interleave with executeBindings clearing the flags, notifies observers with the
     * same id that setVariable uses, and schedules a rebind. Example: setDzAccount ORs 0x20. In
     * the next pass, of the account masks only 0x60 matches, so only the dz title, icon and check
     * change.
     */
    public void setWsbsAccount(com.lanlelio.imp.model.mst.RstMstAccount WsbsAccount) {
        this.mWsbsAccount = WsbsAccount;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setDzAccount(com.lanlelio.imp.model.mst.RstMstAccount DzAccount) {
        this.mDzAccount = DzAccount;
        synchronized(this) {
            mDirtyFlags |= 0x20l;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setYgAccount(com.lanlelio.imp.model.mst.RstMstAccount YgAccount) {
        this.mYgAccount = YgAccount;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setJxAccount(com.lanlelio.imp.model.mst.RstMstAccount JxAccount) {
        this.mJxAccount = JxAccount;
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is tested by the 0x42 mask, which drives row visibility.
     */
    public void setMode(int Mode) {
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar(fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true, asking for a rebind; other field ids return
     * false.
     */
    private boolean onChangeActionBar(int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1l;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen in one locked step, so a setter that runs during this pass
        // marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one snapshot even if
        // a setter runs meanwhile.
        com.lanlelio.imp.model.mst.RstMstAccount wsbsAccount = mWsbsAccount;
        com.lanlelio.imp.model.mst.RstMstAccount dzAccount = mDzAccount;
        com.lanlelio.imp.model.mst.RstMstAccount ygAccount = mYgAccount;
        com.lanlelio.imp.model.mst.RstMstAccount jxAccount = mJxAccount;
        int mode = mMode;
        boolean wsbsAccountIsNull = false;
        int mboundView16VISIBLEViewGONE = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxMode1 = false;
        boolean dzAccountIsNull = false;
        boolean ygAccountIsNull = false;
        boolean jxAccountIsNull = false;
        int mboundView0VISIBLEViewGONE = 0;

        // 0x42 means mode changed or full invalidate. Example: mode 1 gives VISIBLE for the dz, jx
        // and wsbs rows and GONE for mboundView16; mode 2 gives the reverse and hides those three
        // rows.
        if ((dirtyFlags & 0x42l) != 0) {
            androidDatabindingViewDataBindingSafeUnboxMode1 = mode == (1);
            if((dirtyFlags & 0x42l) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxMode1) {
                        dirtyFlags |= 0x10000000l;
                        dirtyFlags |= 0x40000l;
                }
                else {
                        dirtyFlags |= 0x8000000l;
                        dirtyFlags |= 0x20000l;
                }
            }


                mboundView16VISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxMode1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                mboundView0VISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxMode1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        int wsbsAccountIsNullCheckDrawableColorIcon = 0;
        int wsbsAccountIsNullTextViewAndroidColorGreyWsbsTitleAndroidColorResource = 0;
        android.graphics.drawable.Drawable wsbsAccountIsNullCheckDrawableColorIconCheckdrawableDrawable = null;
        android.graphics.drawable.Drawable wsbsAccountIsNullDoauthWsbs01DoauthWsbsIconDrawable = null;

        // 0x48 means wsbsAccount changed or full invalidate. One null test picks all three of the
        // row's values together.
        if ((dirtyFlags & 0x48l) != 0) {
            if (wsbsAccount == null) {
                wsbsAccountIsNull = true;
            } else {
                wsbsAccountIsNull = false;
            }
            if ((dirtyFlags & 0x48l) != 0) {
                if(wsbsAccountIsNull) {
                        dirtyFlags |= 0x40000000l;
                        dirtyFlags |= 0x4000l;
                        dirtyFlags |= 0x400000l;
                }
                else {
                        dirtyFlags |= 0x20000000l;
                        dirtyFlags |= 0x2000l;
                        dirtyFlags |= 0x200000l;
                }
            }

            // A null account gets the check icon, the user_txt_col title and the 01 icon; a
            // non-null account gets the checked icon, the grey title and the plain icon. The dz,
            // yg and jx blocks below repeat this with masks 0x60, 0x44 and 0x50.
            wsbsAccountIsNullCheckDrawableColorIcon = ((wsbsAccountIsNull) ? (R.drawable.check) : (R.drawable.checked));
            wsbsAccountIsNullTextViewAndroidColorGreyWsbsTitleAndroidColorResource = ((wsbsAccountIsNull) ? (getColorFromResource(wsbsTitle, R.color.user_txt_col)) : (getColorFromResource(wsbsTitle, R.color.grey)));
            wsbsAccountIsNullCheckDrawableColorIconCheckdrawableDrawable = getDrawableFromResource(wsbsCheck, wsbsAccountIsNullCheckDrawableColorIcon);
            wsbsAccountIsNullDoauthWsbs01DoauthWsbsIconDrawable = ((wsbsAccountIsNull) ? (getDrawableFromResource(wsbsIcon, R.drawable.doauth_wsbs01)) : (getDrawableFromResource(wsbsIcon, R.drawable.doauth_wsbs)));
        }
        int dzAccountIsNullCheckDrawableColorIcon = 0;
        int dzAccountIsNullTextViewAndroidColorGreyDzTitleAndroidColorResource = 0;
        android.graphics.drawable.Drawable dzAccountIsNullDoauthDz01DoauthDzIconDrawable = null;
        android.graphics.drawable.Drawable dzAccountIsNullCheckDrawableColorIconCheckdrawableDrawable = null;

        if ((dirtyFlags & 0x60l) != 0) {
            if (dzAccount == null) {
                dzAccountIsNull = true;
            } else {
                dzAccountIsNull = false;
            }
            if ((dirtyFlags & 0x60l) != 0) {
                if(dzAccountIsNull) {
                        dirtyFlags |= 0x400000000l;
                        dirtyFlags |= 0x100l;
                        dirtyFlags |= 0x1000000l;
                }
                else {
                        dirtyFlags |= 0x200000000l;
                        dirtyFlags |= 0x80l;
                        dirtyFlags |= 0x800000l;
                }
            }

            dzAccountIsNullCheckDrawableColorIcon = ((dzAccountIsNull) ? (R.drawable.check) : (R.drawable.checked));
            dzAccountIsNullTextViewAndroidColorGreyDzTitleAndroidColorResource = ((dzAccountIsNull) ? (getColorFromResource(dzTitle, R.color.user_txt_col)) : (getColorFromResource(dzTitle, R.color.grey)));
            dzAccountIsNullDoauthDz01DoauthDzIconDrawable = ((dzAccountIsNull) ? (getDrawableFromResource(dzIcon, R.drawable.doauth_dz01)) : (getDrawableFromResource(dzIcon, R.drawable.doauth_dz)));
            dzAccountIsNullCheckDrawableColorIconCheckdrawableDrawable = getDrawableFromResource(dzCheck, dzAccountIsNullCheckDrawableColorIcon);
        }
        int ygAccountIsNullCheckDrawableColorIcon = 0;
        int ygAccountIsNullTextViewAndroidColorGreyYgTitleAndroidColorResource = 0;
        android.graphics.drawable.Drawable ygAccountIsNullDrawableCheckDrawableColorIcon = null;
        android.graphics.drawable.Drawable ygAccountIsNullDrawableDoauthYg01DrawableDoauthYgIconDrawable = null;

        if ((dirtyFlags & 0x44l) != 0) {
            if (ygAccount == null) {
                ygAccountIsNull = true;
            } else {
                ygAccountIsNull = false;
            }
            if ((dirtyFlags & 0x44l) != 0) {
                if(ygAccountIsNull) {
                        dirtyFlags |= 0x100000000l;
                        dirtyFlags |= 0x400l;
                        dirtyFlags |= 0x100000l;
                }
                else {
                        dirtyFlags |= 0x80000000l;
                        dirtyFlags |= 0x200l;
                        dirtyFlags |= 0x80000l;
                }
            }

            ygAccountIsNullCheckDrawableColorIcon = ((ygAccountIsNull) ? (R.drawable.check) : (R.drawable.checked));
            ygAccountIsNullTextViewAndroidColorGreyYgTitleAndroidColorResource = ((ygAccountIsNull) ? (getColorFromResource(ygTitle, R.color.user_txt_col)) : (getColorFromResource(ygTitle, R.color.grey)));
            ygAccountIsNullDrawableCheckDrawableColorIcon = getDrawableFromResource(ygCheck, ygAccountIsNullCheckDrawableColorIcon);
            ygAccountIsNullDrawableDoauthYg01DrawableDoauthYgIconDrawable = ((ygAccountIsNull) ? (getDrawableFromResource(ygIcon, R.drawable.doauth_yg01)) : (getDrawableFromResource(ygIcon, R.drawable.doauth_yg)));
        }
        int jxAccountIsNullCheckDrawableColorIcon = 0;
        int jxAccountIsNullTextViewAndroidColorGreyJxTitleAndroidColorResource = 0;
        android.graphics.drawable.Drawable jxAccountIsNullCheckDrawableColorIconCheckdrawableDrawable = null;
        android.graphics.drawable.Drawable jxAccountIsNullDoauthJx01DoauthJxIconDrawable = null;

        if ((dirtyFlags & 0x50l) != 0) {
            if (jxAccount == null) {
                jxAccountIsNull = true;
            } else {
                jxAccountIsNull = false;
            }
            if ((dirtyFlags & 0x50l) != 0) {
                if(jxAccountIsNull) {
                        dirtyFlags |= 0x4000000l;
                        dirtyFlags |= 0x1000l;
                        dirtyFlags |= 0x10000l;
                }
                else {
                        dirtyFlags |= 0x2000000l;
                        dirtyFlags |= 0x800l;
                        dirtyFlags |= 0x8000l;
                }
            }

            jxAccountIsNullCheckDrawableColorIcon = ((jxAccountIsNull) ? (R.drawable.check) : (R.drawable.checked));
            jxAccountIsNullTextViewAndroidColorGreyJxTitleAndroidColorResource = ((jxAccountIsNull) ? (getColorFromResource(jxTitle, R.color.user_txt_col)) : (getColorFromResource(jxTitle, R.color.grey)));
            jxAccountIsNullCheckDrawableColorIconCheckdrawableDrawable = getDrawableFromResource(jxCheck, jxAccountIsNullCheckDrawableColorIcon);
            jxAccountIsNullDoauthJx01DoauthJxIconDrawable = ((jxAccountIsNull) ? (getDrawableFromResource(jxIcon, R.drawable.doauth_jx01)) : (getDrawableFromResource(jxIcon, R.drawable.doauth_jx)));
        }
        // Views are written only after every value is computed. Each group sits behind the same
        // mask that guarded its computation, so a skipped group keeps what it showed before.
        if ((dirtyFlags & 0x48l) != 0) {
            this.wsbsTitle.setTextColor(wsbsAccountIsNullTextViewAndroidColorGreyWsbsTitleAndroidColorResource);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.wsbsIcon, wsbsAccountIsNullDoauthWsbs01DoauthWsbsIconDrawable);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.wsbsCheck, wsbsAccountIsNullCheckDrawableColorIconCheckdrawableDrawable);
        }
        if ((dirtyFlags & 0x60l) != 0) {
            this.dzTitle.setTextColor(dzAccountIsNullTextViewAndroidColorGreyDzTitleAndroidColorResource);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.dzIcon, dzAccountIsNullDoauthDz01DoauthDzIconDrawable);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.dzCheck, dzAccountIsNullCheckDrawableColorIconCheckdrawableDrawable);
        }
        if ((dirtyFlags & 0x50l) != 0) {
            this.jxTitle.setTextColor(jxAccountIsNullTextViewAndroidColorGreyJxTitleAndroidColorResource);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.jxIcon, jxAccountIsNullDoauthJx01DoauthJxIconDrawable);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.jxCheck, jxAccountIsNullCheckDrawableColorIconCheckdrawableDrawable);
        }
        if ((dirtyFlags & 0x44l) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.ygCheck, ygAccountIsNullDrawableCheckDrawableColorIcon);
            this.ygTitle.setTextColor(ygAccountIsNullTextViewAndroidColorGreyYgTitleAndroidColorResource);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.ygIcon, ygAccountIsNullDrawableDoauthYg01DrawableDoauthYgIconDrawable);
        }
        // The yg row has no visibility binding, so it shows in every mode.
        if ((dirtyFlags & 0x42l) != 0) {
            this.dzLayout.setVisibility(mboundView0VISIBLEViewGONE);
            this.jxLayout.setVisibility(mboundView0VISIBLEViewGONE);
            this.mboundView16.setVisibility(mboundView16VISIBLEViewGONE);
            this.wsbsLayout.setVisibility(mboundView0VISIBLEViewGONE);
        }
        // The include is rebound last, after this binding's own views.
        executeBindingsOn(actionBar);
    }

    /**
     * The tag check confirms the view was inflated as activity_setting's root. Any other view
     * throws a RuntimeException naming the tag it found.
     */
    public static SettingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): mode
        flag 2 (0x4L): ygAccount
        flag 3 (0x8L): wsbsAccount
        flag 4 (0x10L): jxAccount
        flag 5 (0x20L): dzAccount
        flag 6 (0x40L): null
    flag mapping end*/
}
