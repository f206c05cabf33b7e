/*
 * Binds the login layout to an account, an activity and a click handler, and keeps the views in
 * step with them. Setters and setVariable store a value, set its bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, then touches only the views whose
 * inputs changed. The included back-navigation layout is a child binding that is invalidated,
 * checked for pending work and executed along with this one. LoginTextWatcher is created once and
 * pointed at the current activity, so editing either field can clear both input errors.
 */
package com.lanlelio.activity.mst;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.databinding.BackNavigationRighttxtBinding;
import com.lanlelio.imp.model.mst.RstMstAccount;

public final class MstLoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Binding of the included back-navigation layout. It is registered as contained, so
     * invalidation, pending checks and execution here also reach it.
     */
    public final BackNavigationRighttxtBinding backNavigation;

    public final LinearLayout contentLayout;

    public final CheckBox loginCheckBox;

    public final Button loginButton;

    public final LinearLayout loginLinearLayout;

    public final ImageView helpIcon;

    public final TextView forgetPasswordText;

    public final TextView registerText;

    public final ImageView passwordToggleIcon;

    public final ImageView closeIcon;

    public final TextInputLayout passwordHolder;

    public final TextInputLayout usernameHolder;

    public final AutoCompleteTextView passwordEdit;

    public final AutoCompleteTextView usernameEdit;

    private RstMstAccount account;

    private LoginActivity activity;

    private View.OnClickListener clickHandler;

    private final LinearLayout rootLayout;

    /**
     * Created on the first rebind that has a non-null activity, then kept for the life of the
     * binding with only its activity swapped.
     */
    private LoginTextWatcher textWatcher;

    // Bit set of pending binding updates; -1 marks everything as dirty.
    private long mDirtyFlags = -1L;

    static {
        // Slot 0, the root, includes the back-navigation layout, whose binding lands in slot 9 of
        // the 15-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"back_navigation_righttxt"}, new int[]{9}, new int[]{R.layout.back_navigation_righttxt});
        // These views are found by resource id rather than by a binding tag; their slots 10 to 14
        // follow the tagged views 0 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginLinearLayout, 10);
        sViewsWithIds.put(R.id.username_holder, 11);
        sViewsWithIds.put(R.id.password_holder, 12);
        sViewsWithIds.put(R.id.linearLayout1, 13);
        sViewsWithIds.put(R.id.mst_ck_login, 14);
    }

    private MstLoginBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The last argument is the number of observable fields this binding can watch;
        // handleFieldChange serves local field 0.
        super(bindingComponent, root, 1);
        // Every slot index cast below must match the layout and the tables in the static block, or
        // the cast fails or picks the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 15,
                sIncludes, sViewsWithIds);
        this.backNavigation = (BackNavigationRighttxtBinding) bindings[9];
        setContainedBinding(this.backNavigation);
        this.contentLayout = (LinearLayout) bindings[13];
        this.loginCheckBox = (CheckBox) bindings[14];
        this.loginButton = (Button) bindings[3];
        // Tagged views carry a binding tag from the layout so mapBindings can find them, and the
        // tag is cleared once the view is held in a field. Views found only by id are left as they
        // are.
        this.loginButton.setTag(null);
        this.loginLinearLayout = (LinearLayout) bindings[10];
        this.helpIcon = (ImageView) bindings[7];
        this.helpIcon.setTag(null);
        this.forgetPasswordText = (TextView) bindings[4];
        this.forgetPasswordText.setTag(null);
        this.registerText = (TextView) bindings[5];
        this.registerText.setTag(null);
        this.passwordToggleIcon = (ImageView) bindings[6];
        this.passwordToggleIcon.setTag(null);
        this.closeIcon = (ImageView) bindings[8];
        this.closeIcon.setTag(null);
        this.passwordHolder = (TextInputLayout) bindings[12];
        this.usernameHolder = (TextInputLayout) bindings[11];
        this.passwordEdit = (AutoCompleteTextView) bindings[2];
        this.passwordEdit.setTag(null);
        this.usernameEdit = (AutoCompleteTextView) bindings[1];
        this.usernameEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-invalidate bit, so the first executeBindings
        // writes every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 means everything, 0x2 the account, 0x4 the activity, 0x8 the click handler
            // and 0x1 the observed field. Each mask in executeBindings includes 0x10, so a full
            // invalidation runs every block.
            mDirtyFlags = 0x10L;
        }
        backNavigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work here or in the included layout both count, so a caller that flushes
            // bindings also flushes the back bar.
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
        // Returns false for any id other than 1, 6 or 17, which tells the caller the variable does
        // not belong to this layout. A value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setAccount((RstMstAccount) variable);
                break;
            case 6:
                setClickHandler((View.OnClickListener) variable);
                break;
            case 17:
                setActivity((LoginActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAccount(RstMstAccount Account) {
        this.account = Account;
        // The bit is set under the same lock that executeBindings uses, so a change made during a
        // rebind is kept for the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setActivity(LoginActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8;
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
        synchronized (this) {
            // Reading and clearing the flags in one locked step means setters running after this
            // point mark fresh work instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RstMstAccount account = this.account;
        String accountDisplayUserName = null;
        LoginActivity activity = this.activity;
        View.OnClickListener clickHandler = this.clickHandler;
        LoginTextWatcher activityTextWatcher = null;
        // Mask 0x12 fires on a new account or a full invalidation. With a null account the name
        // stays null, and the username field is set to null.
        if ((dirtyFlags & 0x12) != 0) {
            if (account != null) {
                accountDisplayUserName = account.displayUserName();
            }
        }
        // With a null activity no watcher is prepared, and a null watcher is passed to both fields
        // below.
        if ((dirtyFlags & 0x14) != 0) {
            if (activity != null) {
                if (textWatcher == null) {
                    textWatcher = new LoginTextWatcher();
                }
                textWatcher.value = activity;
                activityTextWatcher = textWatcher;
            }
        }
        // Example: after only setClickHandler the flags are 0x8, and 0x8 & 0x18 is non-zero, so
        // all six listeners are replaced; 0x8 & 0x12 and 0x8 & 0x14 are zero, so the text blocks
        // are skipped.
        if ((dirtyFlags & 0x18) != 0) {
            this.loginButton.setOnClickListener(clickHandler);
            this.helpIcon.setOnClickListener(clickHandler);
            this.forgetPasswordText.setOnClickListener(clickHandler);
            this.registerText.setOnClickListener(clickHandler);
            this.passwordToggleIcon.setOnClickListener(clickHandler);
            this.closeIcon.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x14) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (TextViewBindingAdapter.BeforeTextChanged) null, activityTextWatcher, (TextViewBindingAdapter.AfterTextChanged) null, (android.databinding.InverseBindingListener) null);
            TextViewBindingAdapter.setTextWatcher(this.usernameEdit, (TextViewBindingAdapter.BeforeTextChanged) null, activityTextWatcher, (TextViewBindingAdapter.AfterTextChanged) null, (android.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x12) != 0) {
            TextViewBindingAdapter.setText(this.usernameEdit, accountDisplayUserName);
        }
        // Runs the pending work of the included back-navigation binding after this layout's own
        // views are updated.
        executeBindingsOn(backNavigation);
    }

    public static MstLoginBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other tag, or none, raises
        // RuntimeException instead of binding the wrong view tree.
        if (!"layout/mst_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MstLoginBinding(bindingComponent, view);
    }

    // Clears the input errors of the login form while the user edits it.
    public static final class LoginTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        /**
         * Set by executeBindings before the watcher is attached, so it is filled whenever the
         * callback comes through this binding.
         */
        LoginActivity value;

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
            LoginActivity activity = this.value;
            // Both holders are checked on each edit of either field. Typing a username therefore
            // also clears a password error if the password is not empty, while an empty field
            // keeps its error.
            if (!TextUtils.isEmpty(activity.binding.passwordHolder.getEditText().getText())) {
                activity.binding.passwordHolder.setErrorEnabled(false);
            }
            if (!TextUtils.isEmpty(activity.binding.usernameHolder.getEditText().getText())) {
                activity.binding.usernameHolder.setErrorEnabled(false);
            }
        }
    }
}
