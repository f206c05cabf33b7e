/*
 * Binds the home profile screen's views to fields and keeps two boolean variables in step with the
 * visibility of the head image and the badge. The constructor fills 21 slots through mapBindings
 * and then marks everything dirty. Each setter stores its value, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the lock and applies only the
 * visibilities whose bits are set. The included profile head binding is invalidated, polled and
 * executed along with this one.
 */
package com.lanlelio.activity;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.hdmst.activity.R;
import com.lanlelio.activity.databinding.ProfileHeadListBinding;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public final class HomeProfileFragmentBinding extends ViewDataBinding {
    
        /**
         * One included layout at the root (slot 0) fills slot 3. The count of 21 must match the
         * size passed to mapBindings.
         */
        private static final ViewDataBinding.IncludedLayouts includes;
        /**
         * Maps view ids to slots 4 to 20. Each slot number must equal the index the constructor
         * casts, or the wrong view is cast.
         */
        private static final SparseIntArray viewIdMap;
        public final ProfileHeadListBinding profileHead;
        public final ImageView headImage;
        private final PercentLinearLayout rootLayout;
        public final ImageView badgeImage;
        public final PercentRelativeLayout shareButton;
        public final ImageView shareButtonImage;
        public final PercentRelativeLayout snapshotLayout;
        public final ImageView snapshotImage;
        public final PercentRelativeLayout aboutLayout;
        public final ImageView aboutImage;
        public final PercentRelativeLayout activityLayout;
        public final PercentRelativeLayout collectLayout;
        public final PercentRelativeLayout declareLayout;
        public final PercentRelativeLayout feedbackLayout;
        public final ImageView feedbackImage;
        public final PercentRelativeLayout registerLayout;
        public final PercentRelativeLayout userSnapshotLayout;
        public final PercentRelativeLayout settingLayout;
        public final ImageView settingImage;
        public final PercentRelativeLayout versionLayout;
        public final ImageView versionImage;
    
        static {
            includes = new ViewDataBinding.IncludedLayouts(21);
            includes.setIncludes(0, 
                new String[] {"profile_head_list"},
                new int[] {3},
                new int[] {R.layout.profile_head_list});
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.user_declare, 4);
            viewIdMap.put(R.id.user_activity_layout, 5);
            viewIdMap.put(R.id.user_snopshot_layout, 6);
            viewIdMap.put(R.id.user_register_layout, 7);
            viewIdMap.put(R.id.user_collect_layout, 8);
            viewIdMap.put(R.id.snopshot_layout, 9);
            viewIdMap.put(R.id.snopshot_layout_img, 10);
            viewIdMap.put(R.id.user_stting_layout, 11);
            viewIdMap.put(R.id.user_stting_layout_img, 12);
            viewIdMap.put(R.id.user_feedback_layout, 13);
            viewIdMap.put(R.id.user_feedback_layout_img, 14);
            viewIdMap.put(R.id.user_version_layout, 15);
            viewIdMap.put(R.id.user_version_layout_img, 16);
            viewIdMap.put(R.id.user_about_layout, 17);
            viewIdMap.put(R.id.user_about_layout_img, 18);
            viewIdMap.put(R.id.share_btn_new, 19);
            viewIdMap.put(R.id.share_btn_new_img, 20);
        }
        
    
        private HomeProfileFragmentBinding(DataBindingComponent bindingComponent, View root) {
            // The 1 is the number of observed local fields. Field 0 is the included profileHead,
            // which onFieldChange routes.
            super(bindingComponent, root, 1);
            // Slots 0 to 2 are found by binding tag, which is why only those three have their tags
            // cleared below.
            final Object[] bindings = mapBindings(bindingComponent, root, 21, includes, viewIdMap);
            this.profileHead = (ProfileHeadListBinding) bindings[3];
            // Makes this binding the container of profileHead, so the included binding's rebinds
            // run through this one.
            setContainedBinding(this.profileHead);
            this.headImage = (ImageView) bindings[1];
            this.headImage.setTag(null);
            this.rootLayout = (PercentLinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.badgeImage = (ImageView) bindings[2];
            this.badgeImage.setTag(null);
            this.shareButton = (PercentRelativeLayout) bindings[19];
            this.shareButtonImage = (ImageView) bindings[20];
            this.snapshotLayout = (PercentRelativeLayout) bindings[9];
            this.snapshotImage = (ImageView) bindings[10];
            this.aboutLayout = (PercentRelativeLayout) bindings[17];
            this.aboutImage = (ImageView) bindings[18];
            this.activityLayout = (PercentRelativeLayout) bindings[5];
            this.collectLayout = (PercentRelativeLayout) bindings[8];
            this.declareLayout = (PercentRelativeLayout) bindings[4];
            this.feedbackLayout = (PercentRelativeLayout) bindings[13];
            this.feedbackImage = (ImageView) bindings[14];
            this.registerLayout = (PercentRelativeLayout) bindings[7];
            this.userSnapshotLayout = (PercentRelativeLayout) bindings[6];
            this.settingLayout = (PercentRelativeLayout) bindings[11];
            this.settingImage = (ImageView) bindings[12];
            this.versionLayout = (PercentRelativeLayout) bindings[15];
            this.versionImage = (ImageView) bindings[16];
            setRootTag(root);
            // Must come after every field is assigned, because invalidateAll dereferences
            // profileHead.
            invalidateAll();
        }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileHead(fieldId);
        }
        return false;
    }
    /**
     * Any field change in profileHead sets bit 0 and returns true. Other field ids are ignored.
     */
    private boolean onChangeProfileHead(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // Bit 0: included head layout, bit 1: showHeadImage, bit 2: showBadge, bit 3: full rebind.
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces all pending bits with 0x8, which lies inside both the head mask (0xa)
                // and the badge mask (0xc).
                mDirtyFlags = 0x8L;
        }
        profileHead.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }
	private boolean mShowHeadImage;
	private boolean mShowBadge;

	/**
	 * Unknown ids return false and the value is not applied. A non-Boolean value throws
	 * ClassCastException, and null throws NullPointerException on unboxing.
	 */
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
        switch(variableId) {
            case 10 :
                setShowHeadImage((boolean) variable);
                break;
            case 11 :
                setShowBadge((boolean) variable);
                break;
			
            default:
                variableSet = false;
                break;
        }
            return variableSet;
	}
    
	public void setShowHeadImage(boolean showHeadImage) {
		// The value is stored before the bit is set, so the next pass reads it. The view changes
		// only when pending bindings run, not within this call.
		this.mShowHeadImage = showHeadImage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
	}
	public void setShowBadge(boolean showBadge) {
		this.mShowBadge = showBadge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
	}
	
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter running at the same time
        // lands its bit in a fresh set instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showHeadImage = this.mShowHeadImage;
        boolean showBadge = this.mShowBadge;

        int headImageVisibility = 0;
        int badgeVisibility = 0;

        // Example: after only setShowHeadImage(true) the bits are 0x2. 0x2 & 0xa is non-zero, so
        // the head image becomes VISIBLE, while 0x2 & 0xc is 0 and the badge is left untouched.
        if ((dirtyFlags & 0xaL) != 0) {

                if ((dirtyFlags & 0xaL) != 0) {
                    if(showHeadImage) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // A hidden head image stays INVISIBLE and keeps its space, whereas the badge
                    // below becomes GONE.
                    headImageVisibility = showHeadImage ? View.VISIBLE : View.INVISIBLE;
        }
        // After invalidateAll (0x8) both branches run, so with default false values the head ends
        // INVISIBLE and the badge GONE.
        if ((dirtyFlags & 0xcL) != 0) {

                if ((dirtyFlags & 0xcL) != 0) {
                    if(showBadge) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    badgeVisibility = showBadge ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.headImage.setVisibility(headImageVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.badgeImage.setVisibility(badgeVisibility);
        }
        // Runs on every pass, whatever bits were set.
        executeBindingsOn(profileHead);
    }
 
    public static HomeProfileFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws, and the tag found is shown in the message.
        if (!"layout/home_profile_fragment2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeProfileFragmentBinding(bindingComponent, view);
    }

}
