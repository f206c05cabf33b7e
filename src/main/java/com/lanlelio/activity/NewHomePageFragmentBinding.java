/*
 * Binds the home page fragment's layout: the root, an included action bar and the other views come
 * out of a 21-slot array. A NewHomePageFragment set through setFragment supplies click,
 * pull-to-refresh and slideshow handling. Fourteen click listeners, each with its own source id,
 * are built once in the constructor and attached on a full invalidate. Any of them, when clicked,
 * reaches _internalCallbackOnClick, which forwards the view to the current fragment's
 * onClickHandler. A dirty bit mask records what changed (0x4 full invalidate, 0x2 fragment set,
 * 0x1 action bar field), and executeBindings reads and clears it under the lock before doing only
 * the affected work.
 */
package com.lanlelio.activity;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class NewHomePageFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(21);
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // Slot 0, the root, includes the action bar layout, whose binding is placed in slot 17.
        INCLUDES.setIncludes(0, new String[] {"home_action_bar"}, new int[] {17}, new int[] {com.hdmst.activity.R.layout.home_action_bar});
        // Slots 18 to 20 are filled by id lookup; these three views keep their tags, while the
        // constructor clears the tag on the other non-included views.
        VIEW_IDS.put(com.hdmst.activity.R.id.autoAjustSizeTextView2, 18);
        VIEW_IDS.put(com.hdmst.activity.R.id.autoAjustSizeTextView, 19);
        VIEW_IDS.put(com.hdmst.activity.R.id.news_up_marquee, 20);
    }
    public final com.lanlelio.view.text.AutoAjustSizeTextView autoSizeText1;
    public final com.lanlelio.view.text.AutoAjustSizeTextView autoSizeText2;
    public final com.zhy.android.percent.support.PercentRelativeLayout mainLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout bannerLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout menuLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout shareLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout categoryLayout;
    public final HomeActionBarBinding homeActionBar;
    private final com.zhy.android.percent.support.PercentLinearLayout rootLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout tabLayout;
    public final com.lanlelio.view.UPMarqueeView newsMarquee;
    public final com.zhy.android.percent.support.PercentLinearLayout listLayout;
    public final com.lanlelio.widget.MyPtrClassicFrameLayout refreshLayout;
    public final android.widget.ImageView arrowImage;
    public final com.zhy.android.percent.support.PercentLinearLayout navLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout weatherLayout;
    public final com.lanlelio.widget.SlideShowView slideShow;
    public final com.zhy.android.percent.support.PercentLinearLayout focusLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout hotLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout videoLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout liveLayout;
    // variables
    private com.lanlelio.activity.NewHomePageFragment mFragment;
    /**
     * Every bit is set at first, so hasPendingBindings is true even before invalidateAll replaces
     * the mask with 0x4.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Each listener carries a distinct source id from 1 to 14; a click calls back into this
     * binding with that id, which selects the case in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    private NewHomePageFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field, which onFieldChange handles as index 0 for the included action
        // bar.
        super(bindingComponent, root, 1);
        // The 21 slots hold the root at 0, the tagged views at 1 to 16, the action bar include at
        // 17 and the id-located views at 18 to 20.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, INCLUDES, VIEW_IDS);
        this.autoSizeText1 = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[19];
        this.autoSizeText2 = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[18];
        this.mainLayout = (com.zhy.android.percent.support.PercentRelativeLayout) bindings[13];
        this.mainLayout.setTag(null);
        this.bannerLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[16];
        this.bannerLayout.setTag(null);
        this.menuLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[3];
        this.menuLayout.setTag(null);
        this.shareLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[14];
        this.shareLayout.setTag(null);
        this.categoryLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[10];
        this.categoryLayout.setTag(null);
        this.homeActionBar = (HomeActionBarBinding) bindings[17];
        // Marks the action bar binding as contained by this one, so its pending state and
        // execution are driven from here.
        setContainedBinding(this.homeActionBar);
        this.rootLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[4];
        this.tabLayout.setTag(null);
        this.newsMarquee = (com.lanlelio.view.UPMarqueeView) bindings[20];
        this.listLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[11];
        this.listLayout.setTag(null);
        this.refreshLayout = (com.lanlelio.widget.MyPtrClassicFrameLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.arrowImage = (android.widget.ImageView) bindings[12];
        this.arrowImage.setTag(null);
        this.navLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[5];
        this.navLayout.setTag(null);
        this.weatherLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[15];
        this.weatherLayout.setTag(null);
        this.slideShow = (com.lanlelio.widget.SlideShowView) bindings[2];
        this.slideShow.setTag(null);
        this.focusLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[6];
        this.focusLayout.setTag(null);
        this.hotLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[9];
        this.hotLayout.setTag(null);
        this.videoLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[7];
        this.videoLayout.setTag(null);
        this.liveLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[8];
        this.liveLayout.setTag(null);
        // Stores this binding on the root view, so the binding can later be found from the root.
        setRootTag(root);
        // listeners
        mCallback11 = new android.databinding.generated.callback.OnClickListener(this, 11);
        // The listeners are assigned before invalidateAll, so the first executeBindings has all
        // fourteen ready to attach.
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 9);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 7);
        mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 14);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 12);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 10);
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 13);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4, which is the only bit that makes executeBindings attach the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because 0x6 contains 0x4, a full invalidate also pushes the current fragment to
                // the refresh layout and slideshow.
                mDirtyFlags = 0x4L;
        }
        // The included action bar is invalidated as well, so its views are rebound on the same
        // pass.
        homeActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With this mask clear, pending work can still come from the included action bar.
        if (homeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only variable id 6 is accepted and goes to setFragment; a value of another type
            // fails the cast with ClassCastException, and any other id returns false.
            case 6 :
                setFragment((com.lanlelio.activity.NewHomePageFragment) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(com.lanlelio.activity.NewHomePageFragment Fragment) {
        // A null fragment is stored as is; it is later handed to the refresh layout and slideshow
        // as null, and clicks are then dropped.
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 makes the next pass reapply the fragment's handlers without reattaching
            // click listeners; those listeners need no update because they read mFragment at click
            // time.
            mDirtyFlags |= 0x2L;
        }
        // Observers of property id 6 are told first, then a rebind is scheduled to apply the new
        // handlers.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHomeActionBar(fieldId);
        }
        return false;
    }
    private boolean onChangeHomeActionBar(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 of the action bar marks bit 0x1; any other field id is
                        // reported as no change.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a mark set while views are
            // being updated lands in mDirtyFlags for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once outside the lock; both handler setters below receive this same reference.
        com.lanlelio.activity.NewHomePageFragment fragmentJavaLangObjectNull = mFragment;
        // Click listeners depend on nothing that changes, so they are attached only on a full
        // invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            // Each view gets the listener whose id matches its case below, for example mainLayout
            // uses id 11 and menuLayout uses id 1.
            this.mainLayout.setOnClickListener(mCallback11);
            this.bannerLayout.setOnClickListener(mCallback14);
            this.menuLayout.setOnClickListener(mCallback1);
            this.shareLayout.setOnClickListener(mCallback12);
            this.categoryLayout.setOnClickListener(mCallback8);
            this.tabLayout.setOnClickListener(mCallback2);
            this.listLayout.setOnClickListener(mCallback9);
            this.arrowImage.setOnClickListener(mCallback10);
            this.navLayout.setOnClickListener(mCallback3);
            this.weatherLayout.setOnClickListener(mCallback13);
            this.focusLayout.setOnClickListener(mCallback4);
            this.hotLayout.setOnClickListener(mCallback7);
            this.videoLayout.setOnClickListener(mCallback5);
            this.liveLayout.setOnClickListener(mCallback6);
        }
        // Mask 0x6 covers a fragment change or a full invalidate: after setFragment alone, 0x2 &
        // 0x6 = 0x2, so the handlers are refreshed while the listener block is skipped; after an
        // action bar change alone, 0x1 & 0x6 = 0, so both blocks are skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            // The fragment is used both as the pull-to-refresh handler and as the slideshow click
            // listener.
            this.refreshLayout.setPtrHandler(fragmentJavaLangObjectNull);
            this.slideShow.setSlideShowViewOnClickListener(fragmentJavaLangObjectNull);
        }
        // The action bar's pending bindings run on every pass, whatever bits were set here.
        executeBindingsOn(homeActionBar);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // myFragment
        com.lanlelio.activity.NewHomePageFragment myFragment = mFragment;
        // myFragment != null
        boolean myFragmentJavaLangObjectNull = false;



        // Every case does the same thing: the fragment read once above is null-checked and then
        // receives the clicked view, so a click while no fragment is set does nothing; an unknown
        // id falls through all cases.
        switch(sourceId) {
            // Id 11 is the mainLayout listener.
            case 11: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 9 is the listLayout listener.
            case 9: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 7 is the hotLayout listener.
            case 7: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 14 is the bannerLayout listener.
            case 14: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 12 is the shareLayout listener.
            case 12: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 10 is the arrowImage listener.
            case 10: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 8 is the categoryLayout listener.
            case 8: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 6 is the liveLayout listener.
            case 6: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 4 is the focusLayout listener.
            case 4: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 5 is the videoLayout listener.
            case 5: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 2 is the tabLayout listener.
            case 2: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 13 is the weatherLayout listener.
            case 13: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 3 is the navLayout listener.
            case 3: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
            // Id 1 is the menuLayout listener.
            case 1: {
                // myFragment != null
                myFragmentJavaLangObjectNull = (myFragment) != (null);
                // myFragment != null
                if (myFragmentJavaLangObjectNull) {



                    myFragment.onClickHandler(view);
                }
                break;
            }
        }
    }
    /**
     * Only a view tagged "layout/new_home_page_fragment_0" is accepted; any other tag throws
     * RuntimeException naming the tag found.
     */
    public static NewHomePageFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/new_home_page_fragment_0".equals(view.getTag())) {
            return new NewHomePageFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
