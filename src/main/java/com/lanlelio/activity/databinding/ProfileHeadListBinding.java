/*
 * Fills a profile header from three inputs: a logged-in flag, a user info object and a flag for a
 * small indicator icon. Each setter stores its value and sets its own dirty bit (0x1 logged in,
 * 0x2 user, 0x4 indicator), and 0x8 stands for a full refresh. executeBindings snapshots the bits
 * under the instance lock, then recomputes and writes only the view groups whose inputs changed.
 * The logged-in flag swaps which layouts show, and the user's authentication state picks the
 * badge's background, text and colour. The user's real name, or else the login phone, fills the
 * name text; nothing is observed, so edits inside the user object show only after setUser is
 * called again.
 */
package com.lanlelio.activity.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hdmst.activity.R;

public final class ProfileHeadListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Five views found by id go into slots 8 to 12. Slots 0 to 7 hold tagged views that
        // receive bound values, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.message, 8);
        sViewsWithIds.put(R.id.head_group_view, 9);
        sViewsWithIds.put(R.id.head_image, 10);
        sViewsWithIds.put(R.id.user_login, 11);
        sViewsWithIds.put(R.id.user_register, 12);
    }
    // views
    public final com.lanlelio.view.text.AutoAjustSizeTextView messageText;
    public final com.zhy.android.percent.support.PercentRelativeLayout headGroupView;
    public final com.lanlelio.view.UICircleImageView headImage;
    public final android.widget.ImageView phoneVisibleIcon;
    public final com.lanlelio.view.text.AutoAjustSizeTextView authStatusText;
    private final com.zhy.android.percent.support.PercentRelativeLayout root;
    private final android.widget.ImageView loggedOutIcon;
    public final android.widget.ImageView arrowIcon;
    public final com.lanlelio.view.text.AutoAjustSizeTextView loginButton;
    public final com.zhy.android.percent.support.PercentLinearLayout loginLayout;
    public final com.zhy.android.percent.support.PercentLinearLayout loginLayout2;
    public final com.lanlelio.view.text.AutoAjustSizeTextView phoneStatusText;
    public final com.lanlelio.view.text.AutoAjustSizeTextView testServer;
    // variables
    private boolean mLoggedIn;
    private com.lanlelio.imp.model.mst.RstMstUserInfo mUserInfo;
    private boolean mPhoneVisible;

    private ProfileHeadListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 0 observable slots because all three inputs are plain values, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.messageText = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[6];
        this.messageText.setTag(null);
        this.headGroupView = (com.zhy.android.percent.support.PercentRelativeLayout) bindings[9];
        this.headImage = (com.lanlelio.view.UICircleImageView) bindings[10];
        this.phoneVisibleIcon = (android.widget.ImageView) bindings[1];
        this.phoneVisibleIcon.setTag(null);
        this.authStatusText = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[4];
        this.authStatusText.setTag(null);
        this.root = (com.zhy.android.percent.support.PercentRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.loggedOutIcon = (android.widget.ImageView) bindings[7];
        this.loggedOutIcon.setTag(null);
        this.arrowIcon = (android.widget.ImageView) bindings[8];
        this.loginButton = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[11];
        this.loginLayout = (com.zhy.android.percent.support.PercentLinearLayout) bindings[5];
        this.loginLayout.setTag(null);
        this.loginLayout2 = (com.zhy.android.percent.support.PercentLinearLayout) bindings[2];
        this.loginLayout2.setTag(null);
        this.phoneStatusText = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[3];
        this.phoneStatusText.setTag(null);
        this.testServer = (com.lanlelio.view.text.AutoAjustSizeTextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the full-refresh bit 0x8, which each of
                // the masks 0x9, 0xa and 0xc in executeBindings includes.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Ids 12, 13 and 20 go to the indicator, logged-in and user setters. Both flags are cast
        // to Boolean and unboxed, so a null value throws NullPointerException; any other id
        // returns false.
        if (12 == variableId) {
            setShowDot((Boolean) variable);
        }
        else if (13 == variableId) {
            setLoggedIn(((Boolean) variable).booleanValue());
        }
        else if (20 == variableId) {
            setUser((com.lanlelio.imp.model.mst.RstMstUserInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoggedIn(boolean LoggedIn) {
        this.mLoggedIn = LoggedIn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setUser(com.lanlelio.imp.model.mst.RstMstUserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setShowDot(boolean PhoneVisible) {
        // Stores into mPhoneVisible and sets bit 0x4, which controls only phoneVisibleIcon.
        this.mPhoneVisible = PhoneVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change is ever handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean loggedIn = mLoggedIn;
        com.lanlelio.imp.model.mst.RstMstUserInfo userInfo = mUserInfo;
        boolean phoneVisible = mPhoneVisible;
        int phoneVisibleIconVisibility = 0;
        int loginLayoutVisibility;
        int loggedInVisibility;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Mask 0x9 means the logged-in flag changed or a full refresh is due.
        if ((dirtyFlags & 0x9L) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                if(loggedIn) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }

            // When logged in, loginLayout is GONE and messageText, loggedOutIcon and loginLayout2
            // are VISIBLE; when logged out it is the reverse. GONE also frees the view's space in
            // the layout.
            loginLayoutVisibility = (loggedIn) ? (View.GONE) : (View.VISIBLE);
            loggedInVisibility = (loggedIn) ? (View.VISIBLE) : (View.GONE);
        }
        else {
            // These zeros are never applied, because the visibility writes below use the same 0x9
            // guard.
            loginLayoutVisibility = 0;
            loggedInVisibility = 0;
        }

        boolean realNameMissing;
        Drawable authBackground;
        int authTextColor;
        String authText;
        String userInfoRealName;
        if ((dirtyFlags & 0xaL) != 0) {

            boolean userInfoIsRealUserAuth;
            // A null user is treated as not authenticated and as having no real name.
            if (userInfo != null) {
                userInfoRealName = userInfo.getRealName();
                userInfoIsRealUserAuth = userInfo.isRealUserAuth();
            }
            else {
                userInfoIsRealUserAuth = false;
                userInfoRealName = null;
            }

            if ((dirtyFlags & 0xaL) != 0) {
                if(userInfoIsRealUserAuth) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }

            // Only a null real name counts as missing. That case sets bit 0x20000, which the
            // display-name step below reads to fall back to the login phone.
            realNameMissing = userInfoRealName == null;
            // Authenticated users get the head_auth background, had_auth text and colorPrimary
            // colour; all others get head_not_auth, not_auth and white.
            authBackground = ((userInfoIsRealUserAuth) ? (getDrawableFromResource(authStatusText, R.drawable.head_auth)) : (getDrawableFromResource(authStatusText, R.drawable.head_not_auth)));
            authText = ((userInfoIsRealUserAuth) ? (authStatusText.getResources().getString(R.string.had_auth)) : (authStatusText.getResources().getString(R.string.not_auth)));
            authTextColor = ((userInfoIsRealUserAuth) ? (getColorFromResource(authStatusText, R.color.colorPrimary)) : (getColorFromResource(authStatusText, R.color.white)));

            if ((dirtyFlags & 0xaL) != 0) {
                if(realNameMissing) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        else {
            authText = null;
            userInfoRealName = null;
            authBackground = null;
            realNameMissing = false;
            authTextColor = 0;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if(phoneVisible) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // INVISIBLE rather than GONE keeps the icon's space in the layout when the flag is
            // false.
            phoneVisibleIconVisibility = (phoneVisible) ? (View.VISIBLE) : (View.INVISIBLE);
        }

        // show the real name, or the login phone when no real name is set
        String displayName = (dirtyFlags & 0x20000L) != 0 && userInfo != null ? userInfo.getLoginPhone() : null;
        // Example: a user whose real name is null shows the login phone, a user with a real name
        // shows that name, and a null user shows nothing, since the phone lookup also needs a
        // non-null user. Without bit 0xa the name is cleared, but it is not written then either.
        if ((dirtyFlags & 0xaL) != 0) {
            if (!realNameMissing) {
                displayName = userInfoRealName;
            }
        }
        else {
            displayName = null;
        }

        // Each view group is written only when its own mask matched, so changing one input leaves
        // the views of the other inputs untouched.
        if ((dirtyFlags & 0x9L) != 0) {

            this.messageText.setVisibility(loggedInVisibility);
            this.loggedOutIcon.setVisibility(loggedInVisibility);
            this.loginLayout.setVisibility(loginLayoutVisibility);
            this.loginLayout2.setVisibility(loggedInVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.phoneVisibleIcon.setVisibility(phoneVisibleIconVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The badge and the name text are written together because both come from the user
            // object under mask 0xa.
            ViewBindingAdapter.setBackground(this.authStatusText, authBackground);
            TextViewBindingAdapter.setText(this.authStatusText, authText);
            this.authStatusText.setTextColor(authTextColor);
            TextViewBindingAdapter.setText(this.phoneStatusText, displayName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ProfileHeadListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not the expected layout tag, including a null tag, makes this throw
        // RuntimeException instead of returning a binding.
        if (!"layout/profile_head_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileHeadListBinding(bindingComponent, view);
    }
}
