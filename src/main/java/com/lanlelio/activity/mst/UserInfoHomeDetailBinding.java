/*
 * Shows a user's real name, ID type and ID number, and disables those inputs once the user is
 * real-name authenticated. setUserInfo and setActivity set a dirty bit and request a rebind.
 * executeBindings takes the bits, reads the user info only when it or a full invalidation is
 * pending, then writes the text and enabled states and makes the activity the click listener of
 * the nickname label and ID type text. The included back-navigation layout is invalidated, checked
 * and executed together with this binding.
 */
package com.lanlelio.activity.mst;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.databinding.BackNavigationRighttxtBinding;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

public final class UserInfoHomeDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    public final BackNavigationRighttxtBinding backNavigation;

    public final TextView nicknameLabel;

    public final EditText idcardEdit;

    public final TextView idcardTypeText;

    public final RadioGroup genderGroup;

    public final RadioButton femaleRadio;

    public final RadioButton maleRadio;

    public final EditText realNameEdit;

    private RstMstUserInfo userInfo;

    private UserInfoHomeDetailActivity activity;

    private final LinearLayout rootLayout;

    // Bit set of pending binding updates; -1 marks everything as dirty.
    private long mDirtyFlags = -1L;

    static {
        // Nine slots in all; the root in slot 0 includes the back-navigation layout, whose binding
        // goes to slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"back_navigation_righttxt"}, new int[]{5}, new int[]{R.layout.back_navigation_righttxt});
        sViewsWithIds = new SparseIntArray();
        // The gender group and its two buttons are found by id in slots 6 to 8, and no binding
        // below writes to them.
        sViewsWithIds.put(R.id.gender_choose, 6);
        sViewsWithIds.put(R.id.gender_male, 7);
        sViewsWithIds.put(R.id.gender_female, 8);
    }

    private UserInfoHomeDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observable field can be watched; handleFieldChange marks bit 0x1 for local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds);
        this.backNavigation = (BackNavigationRighttxtBinding) bindings[5];
        setContainedBinding(this.backNavigation);
        this.nicknameLabel = (TextView) bindings[2];
        this.nicknameLabel.setTag(null);
        this.idcardEdit = (EditText) bindings[4];
        this.idcardEdit.setTag(null);
        this.idcardTypeText = (TextView) bindings[3];
        this.idcardTypeText.setTag(null);
        this.genderGroup = (RadioGroup) bindings[6];
        this.femaleRadio = (RadioButton) bindings[8];
        this.maleRadio = (RadioButton) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.realNameEdit = (EditText) bindings[1];
        this.realNameEdit.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-invalidate bit, so the first pass writes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 means everything, 0x2 the user info, 0x4 the activity and 0x1 the observed
            // field.
            mDirtyFlags = 0x8L;
        }
        backNavigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (backNavigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 sets the activity and id 20 the user info; any other id returns false, and a value
        // of the wrong type throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 6:
                setActivity((UserInfoHomeDetailActivity) variable);
                break;
            case 20:
                setUserInfo((RstMstUserInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUserInfo(RstMstUserInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setActivity(UserInfoHomeDetailActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return handleFieldChange(fieldId);
        }
        return false;
    }

    private boolean handleFieldChange(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String userInfoGetRealName = null;
        boolean userInfoIsRealUserAuth = false;
        boolean IsRealUserAuthIdcardEditEnablefalseIdcardEditEnabletrue = false;
        String userInfoGetIdcardTypeStr = null;
        String userInfoGetIdcardNum = null;
        synchronized (this) {
            // Reading and clearing the flags in one locked step keeps bits set by later setter
            // calls for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RstMstUserInfo userInfo = this.userInfo;
        UserInfoHomeDetailActivity activity = this.activity;
        // Mask 0xa fires on new user info or a full invalidation; all four values are read
        // together so text and enabled state stay consistent.
        if ((dirtyFlags & 0xa) != 0) {
            if (userInfo != null) {
                userInfoGetRealName = userInfo.getRealName();
                userInfoIsRealUserAuth = userInfo.isRealUserAuth();
                userInfoGetIdcardTypeStr = userInfo.getIdcardTypeStr();
                userInfoGetIdcardNum = userInfo.getIdcardNum();
            }
            // Example: an authenticated user gives false here, so the three inputs are disabled. A
            // null userInfo leaves the auth flag false, so the inputs stay enabled with null text.
            IsRealUserAuthIdcardEditEnablefalseIdcardEditEnabletrue = !userInfoIsRealUserAuth;
        }
        if ((dirtyFlags & 0xc) != 0) {
            // The activity itself serves as the click listener, so its type implements
            // View.OnClickListener; a null activity gives both views a null listener.
            this.idcardTypeText.setOnClickListener(activity);
            this.nicknameLabel.setOnClickListener(activity);
        }
        if ((dirtyFlags & 0xa) != 0) {
            this.idcardEdit.setEnabled(IsRealUserAuthIdcardEditEnablefalseIdcardEditEnabletrue);
            this.idcardTypeText.setEnabled(IsRealUserAuthIdcardEditEnablefalseIdcardEditEnabletrue);
            this.realNameEdit.setEnabled(IsRealUserAuthIdcardEditEnablefalseIdcardEditEnabletrue);
            TextViewBindingAdapter.setText(this.idcardEdit, userInfoGetIdcardNum);
            TextViewBindingAdapter.setText(this.idcardTypeText, userInfoGetIdcardTypeStr);
            TextViewBindingAdapter.setText(this.realNameEdit, userInfoGetRealName);
        }
        // Runs the pending work of the included back-navigation binding after this layout's own
        // views are written.
        executeBindingsOn(backNavigation);
    }

    public static UserInfoHomeDetailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; otherwise RuntimeException is thrown and no
        // binding is built.
        if (!"layout/activity_userhome_info_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserInfoHomeDetailBinding(bindingComponent, view);
    }
}
