/*
 * Connects the home dialog layout to a HomeDialogActivity. The constructor looks up ten views by
 * index. The setters store a value and set a bit in a dirty mask, and executeBindings later reads
 * and clears that mask to push visibility and click listeners onto the views. Bit 0x1 tracks
 * mFirstVisible, 0x2 mSecondVisible, 0x4 mDialogActivity and 0x8 a full refresh. Clicks on the
 * three option rows come back through _internalCallbackOnClick, which forwards them to the
 * activity's onClickHandler. The mask is always read and written under the instance lock.
 */
package com.lanlelio.activity.homesearch;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.hdmst.activity.R;

public final class ActivityHomeDialogBinding extends ViewDataBinding implements OnClickListener.Listener{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have ids but no bound expression to their slots in the bindings array. Slots
     * 0 to 5 are the tagged views handled in the constructor, so the first id here takes slot 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_dialog_layout, 6);
        sViewsWithIds.put(R.id.imageView1, 7);
        sViewsWithIds.put(R.id.iv_new_notice, 8);
        sViewsWithIds.put(R.id.iv_pop_service, 9);
    }
    // views
    public final android.widget.RelativeLayout mainImageLayout;
    public final android.widget.ImageView first;
    public final android.widget.ImageView secondImage;
    public final android.widget.ImageButton newNoticeButton;
    public final android.widget.ImageView popServiceIcon;
    public final android.widget.LinearLayout firstOption;
    public final android.widget.LinearLayout secondOption;
    public final android.widget.LinearLayout thirdOption;
    public final android.widget.LinearLayout mainDialogLayout;
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private HomeDialogActivity mDialogActivity;
    private boolean mFirstVisible;
    private boolean mSecondVisible;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    // dirty flags
    private long mDirtyFlags = -1L;

    private ActivityHomeDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the total slot count, matching indices 0 to 9 read below; slots 6 to 9 are filled
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mainImageLayout = (android.widget.RelativeLayout) bindings[7];
        this.first = (android.widget.ImageView) bindings[2];
        // Only the views from slots 0 to 5 have their tag cleared once found; the views found by
        // id keep whatever tag they have.
        this.first.setTag(null);
        this.secondImage = (android.widget.ImageView) bindings[4];
        this.secondImage.setTag(null);
        this.newNoticeButton = (android.widget.ImageButton) bindings[8];
        this.popServiceIcon = (android.widget.ImageView) bindings[9];
        this.firstOption = (android.widget.LinearLayout) bindings[1];
        this.firstOption.setTag(null);
        this.secondOption = (android.widget.LinearLayout) bindings[3];
        this.secondOption.setTag(null);
        this.thirdOption = (android.widget.LinearLayout) bindings[5];
        this.thirdOption.setTag(null);
        this.mainDialogLayout = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // The second argument is the source id that _internalCallbackOnClick switches on: 1 for
        // firstOption, 2 for secondOption and 3 for thirdOption, as wired in executeBindings.
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings to set both visibilities and attach the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x8 alone already selects every branch in
                // executeBindings: the 0x9, 0xa and 0xb tests all include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the starting value of -1 before the first
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Unknown ids fall to default and return false, so the caller can tell that the
            // variable is not part of this layout. A value of the wrong type throws
            // ClassCastException, and a null passed for a boolean throws NullPointerException on
            // unboxing.
            case 15 :
                setFirstVisible((boolean) variable);
                break;
            case 14 :
                setSecondVisible((boolean) variable);
                break;
            case 6 :
                setDialogActivity((HomeDialogActivity) variable);
                break;
            default :
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setFirstVisible(boolean FirstVisible) {
        this.mFirstVisible = FirstVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setSecondVisible(boolean SecondVisible) {
        this.mSecondVisible = SecondVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setDialogActivity(HomeDialogActivity DialogActivity) {
        this.mDialogActivity = DialogActivity;
        synchronized(this) {
            // No branch in executeBindings tests 0x4, since clicks read mDialogActivity at the
            // moment they happen; a new activity takes effect on the next click without a rebind.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so no field change ever dirties this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed in one locked step. A setter that runs during binding
            // therefore sets a fresh bit that the next pass handles, and that change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int firstVisibleAndroidViewViewVISIBLEViewINVISIBLE = 0;
        boolean firstVisible = false;
        boolean secondVisible = false;
        int secondVisibleAndroidViewViewVISIBLEViewINVISIBLE = 0;

        // 0xb is 0x1, 0x2 and 0x8 combined: either visibility change or a full refresh.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                // read firstVisible
                firstVisible = mFirstVisible;
            if((dirtyFlags & 0x9L) != 0) {
                if(firstVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read firstVisible ? View.VISIBLE : View.INVISIBLE
                firstVisibleAndroidViewViewVISIBLEViewINVISIBLE = ((firstVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xaL) != 0) {
                // read secondVisible
                secondVisible = mSecondVisible;
            if((dirtyFlags & 0xaL) != 0) {
                if(secondVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read secondVisible ? View.VISIBLE : View.INVISIBLE
                secondVisibleAndroidViewViewVISIBLEViewINVISIBLE = ((secondVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Example: setFirstVisible(false) sets 0x1. Since 0x1 & 0x9 is nonzero, first becomes
            // INVISIBLE and keeps its layout space, and secondImage stays as it is because 0x1 &
            // 0xa is zero.
            this.first.setVisibility(firstVisibleAndroidViewViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.secondImage.setVisibility(secondVisibleAndroidViewViewVISIBLEViewINVISIBLE);
        }
        // The listeners are fixed objects, so they are attached only on a full refresh (0x8) and
        // not on every visibility change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.firstOption.setOnClickListener(mCallback5);
            this.secondOption.setOnClickListener(mCallback6);
            this.thirdOption.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dialogActivity
        HomeDialogActivity dialogActivity = mDialogActivity;
        // dialogActivity != null
        boolean dialogActivityJavaLangObjectNull = false;



        // Each case reads mDialogActivity again and skips the call when it is null, so a click
        // before setDialogActivity does nothing. All three ids call the same onClickHandler, which
        // receives the clicked view and can tell the rows apart by it.
        switch(sourceId) {
            case 2: {
                // dialogActivity
                dialogActivity = mDialogActivity;
                // dialogActivity != null
                dialogActivityJavaLangObjectNull = (dialogActivity) != (null);
                if (dialogActivityJavaLangObjectNull) {



                    dialogActivity.onClickHandler(callbackArg_0);
                }
                break;
            }
            case 3: {
                // dialogActivity
                dialogActivity = mDialogActivity;
                // dialogActivity != null
                dialogActivityJavaLangObjectNull = (dialogActivity) != (null);
                if (dialogActivityJavaLangObjectNull) {



                    dialogActivity.onClickHandler(callbackArg_0);
                }
                break;
            }
            case 1: {
                // dialogActivity
                dialogActivity = mDialogActivity;
                // dialogActivity != null
                dialogActivityJavaLangObjectNull = (dialogActivity) != (null);
                if (dialogActivityJavaLangObjectNull) {



                    dialogActivity.onClickHandler(callbackArg_0);
                }
                break;
            }
        }
    }
    public static ActivityHomeDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // The root must carry exactly this layout tag. Any other value, including null, ends in a
        // RuntimeException that names the tag found.
        if(!"layout/activity_home_dialog_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityHomeDialogBinding(bindingComponent, view);
    }
}
