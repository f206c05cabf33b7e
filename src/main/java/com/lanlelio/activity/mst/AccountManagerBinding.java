/*
 * Binds an RstMstUserInfo onto the account-management screen: the name or login text, whether the
 * normal-user row is shown, and the auth status label, arrow, background and clickability. Setting
 * userInfo or invalidating sets a bit in dirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the object lock, reads the model once and writes every bound
 * view. The object is not observed, so edits made inside an RstMstUserInfo after it is set appear
 * only after setUserInfo or invalidateAll is called again. Instances come only from bind, which
 * checks the root tag first.
 */
package com.lanlelio.activity.mst;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UICircleImageView;
import com.lanlelio.view.text.AutoAjustSizeTextView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public final class AccountManagerBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings is given null here.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 to 16 of the bindings array; these views are only looked up, while
     * slots 0 to 5 hold the tagged views that receive bound values.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();
    public final PercentRelativeLayout accountBindingLayout;
    public final ImageView accountBindingImage;
    public final AutoAjustSizeTextView accountManagerExitText;
    public final PercentRelativeLayout accountSafeLayout;
    public final ImageView accountSafeImage;
    public final AutoAjustSizeTextView authStatusText;
    public final UIBackView backView;
    public final PercentRelativeLayout normalUserLayout;
    public final ImageView enterpriseInfoImage;
    public final UICircleImageView headImage;
    public final PercentRelativeLayout authLayout;
    public final ImageView userAuthImage;
    public final PercentRelativeLayout userInfoLayout;
    public final ImageView userInfoImage;
    public final AutoAjustSizeTextView loginPhoneText;
    // views
    private final ImageView arrowImage;
    private final PercentLinearLayout rootLayout;
    // variables
    private RstMstUserInfo userInfo;

    // goes from null -> dirty
    private long dirtyFlags = -1L;

    static {
        sViewIds.put(R.id.back, 6);
        sViewIds.put(R.id.head_image, 7);
        sViewIds.put(R.id.user_info, 8);
        sViewIds.put(R.id.user_info_layout_img, 9);
        sViewIds.put(R.id.enterprise_info_layout_img, 10);
        sViewIds.put(R.id.user_auth_layout_img, 11);
        sViewIds.put(R.id.account_binding, 12);
        sViewIds.put(R.id.account_binding_layout_img, 13);
        sViewIds.put(R.id.account_safe, 14);
        sViewIds.put(R.id.account_safe_layout_img, 15);
        sViewIds.put(R.id.account_manager_exit, 16);
    }

    /**
     * Fills 17 slots from the view tree, clears the binding tags of the six bound views once they
     * are found, and ends with invalidateAll so the first full bind is scheduled.
     */
    private AccountManagerBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 registers no observable fields, which is why onFieldChange can simply return
        // false.
        super(bindingComponent, root, 0);
        // The count 17 covers slots 0 to 16; a slot above 16 needs this count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewIds);
        this.accountBindingLayout = (PercentRelativeLayout) bindings[12];
        this.accountBindingImage = (ImageView) bindings[13];
        this.accountManagerExitText = (AutoAjustSizeTextView) bindings[16];
        this.accountSafeLayout = (PercentRelativeLayout) bindings[14];
        this.accountSafeImage = (ImageView) bindings[15];
        this.authStatusText = (AutoAjustSizeTextView) bindings[5];
        this.authStatusText.setTag(null);
        this.backView = (UIBackView) bindings[6];
        this.normalUserLayout = (PercentRelativeLayout) bindings[2];
        this.normalUserLayout.setTag(null);
        this.enterpriseInfoImage = (ImageView) bindings[10];
        this.headImage = (UICircleImageView) bindings[7];
        this.rootLayout = (PercentLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowImage = (ImageView) bindings[4];
        this.arrowImage.setTag(null);
        this.authLayout = (PercentRelativeLayout) bindings[3];
        this.authLayout.setTag(null);
        this.userAuthImage = (ImageView) bindings[11];
        this.userInfoLayout = (PercentRelativeLayout) bindings[8];
        this.userInfoImage = (ImageView) bindings[9];
        this.loginPhoneText = (AutoAjustSizeTextView) bindings[1];
        this.loginPhoneText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 20 is accepted; any other id changes nothing and returns false, and a value
     * for 20 that is not an RstMstUserInfo fails the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch(variableId) {
                case 20 :
                    setUserInfo((RstMstUserInfo) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    /**
     * The field is written before the flag, so a pass that sees 0x1 also sees the new object; null
     * is allowed and renders as a non-normal, unauthenticated user with empty login text.
     */
    public void setUserInfo(RstMstUserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells Observable listeners of this binding that property 20 changed, then queues the
        // rebind.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setUserInfo arriving during
        // this pass raises fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable arrowDrawable = null;
        String realName = null;
        RstMstUserInfo userInfo = this.userInfo;
        String callLoginPhone = null;
        String authStatusString;
        boolean realNameIsNull;
        int normalUserIntVisibility;
        boolean authLayoutClickable;
        Drawable authBackground;

        // 0x3 covers both triggers: 0x1 from setUserInfo and 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean normalUser;
            boolean realUserAuth;
            if (userInfo != null) {
                // read userInfo.normalUser
                normalUser = userInfo.isNormalUser();
                // read userInfo.realName
                realName = userInfo.getRealName();
                // read userInfo.realUserAuth
                realUserAuth = userInfo.isRealUserAuth();
            } else {
                // A null model binds as neither a normal user nor authenticated, with realName
                // left null.
                realUserAuth = false;
                normalUser = false;
            }
            // The branch bits ORed here and below go only into the local copy; the text step
            // further down reads 0x800.
            if((dirtyFlags & 0x3L) != 0) {
                if(normalUser) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(realUserAuth) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }

            // read normalUser ? View.GONE : View.VISIBLE
            normalUserIntVisibility = normalUser ? View.GONE : View.VISIBLE;
            // read realName == null
            realNameIsNull = realName == null;
            // read !realUserAuth ? item_arrow : null
            arrowDrawable = realUserAuth ? null : getDrawableFromResource(this.arrowImage, R.drawable.item_arrow);
            // read realUserAuth ? had_auth : not_auth
            authStatusString = realUserAuth ? this.authStatusText.getResources().getString(R.string.had_auth) : this.authStatusText.getResources().getString(R.string.not_auth);
            // read !realUserAuth
            authLayoutClickable = !realUserAuth;
            // read realUserAuth ? acc_mgr_auth_bg : head_not_auth
            authBackground = realUserAuth ? getDrawableFromResource(this.authStatusText, R.drawable.acc_mgr_auth_bg) : getDrawableFromResource(this.authStatusText, R.drawable.head_not_auth);

            // 0x800 marks a null real name, which makes the next step fetch the login phone; 0x400
            // marks a present one.
            if((dirtyFlags & 0x3L) != 0) {
                if(realNameIsNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        } else {
            // These defaults only satisfy definite assignment: every view write below sits under
            // the same 0x3 test, so none of them reaches a view.
            authStatusString = null;
            realNameIsNull = false;
            normalUserIntVisibility = 0;
            authLayoutClickable = false;
            authBackground = null;
        }

        // Show the real name, falling back to the login phone when none is set
        if ((dirtyFlags & 0x800L) != 0 && userInfo != null) {
            // Runs only when the real name is null and the model is not; with a null model the
            // text stays null.
            callLoginPhone = userInfo.getLoginPhone();
        }
        // Example: realName "Ann" shows "Ann"; realName null with login phone "555" shows "555".
        if ((dirtyFlags & 0x3L) != 0) {
            if (!realNameIsNull) {
                callLoginPhone = realName;
            }
        } else {
            callLoginPhone = null;
        }

        // Example: normalUser false and realUserAuth true make the normal-user row VISIBLE, clear
        // the arrow, show had_auth on acc_mgr_auth_bg and make authLayout unclickable.
        // realUserAuth false instead shows item_arrow and not_auth on head_not_auth, and leaves
        // authLayout clickable.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.authStatusText, authBackground);
            TextViewBindingAdapter.setText(this.authStatusText, authStatusString);
            this.normalUserLayout.setVisibility(normalUserIntVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.arrowImage, arrowDrawable);
            this.authLayout.setClickable(authLayoutClickable);
            TextViewBindingAdapter.setText(this.loginPhoneText, callLoginPhone);
        }
    }

    /**
     * The root view's tag must equal the layout tag string exactly; a missing or different tag
     * throws a RuntimeException that names the tag found.
     */
    public static AccountManagerBinding bind(View view, DataBindingComponent bindingComponent) {
            if (!"layout/home_account_manager_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new AccountManagerBinding(bindingComponent, view);
    }
}
