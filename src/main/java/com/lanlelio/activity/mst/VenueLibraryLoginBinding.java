/*
 * Binds the venue library login layout to its activity alone. setActivity sets a dirty bit and
 * requests a rebind, and executeBindings takes and clears the bits. It then gives the login and
 * register buttons a VenueLoginClickListener that forwards clicks to the activity, and gives both
 * input fields a VenueLoginTextWatcher that clears input errors. Both helper objects are created
 * once and pointed at the current activity on later rebinds. No layout is included and no field is
 * observed.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.view.UIBackView;

public final class VenueLibraryLoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    public final UIBackView backView;

    public final Button loginButton;

    public final EditText mobileEdit;

    public final EditText nameEdit;

    public final LinearLayout loginLinearLayout;

    public final Button registerButton;

    public final TextView forgetPasswordText;

    public final EditText pswdEdit;

    public final TextInputLayout passwordHolder;

    public final TextInputLayout usernameHolder;

    public final RelativeLayout perfectLayout;

    public final AutoCompleteTextView passwordEdit;

    public final AutoCompleteTextView usernameEdit;

    private VenueLibraryLoginActivity activity;

    /**
     * Created on the first rebind with a non-null activity and reused afterwards; only its
     * activity reference changes.
     */
    private VenueLoginClickListener clickListener;

    private final LinearLayout rootLayout;

    private VenueLoginTextWatcher textWatcher;

    // Bit set of pending binding updates; -1 marks everything as dirty.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The back view, the form containers, the forgot-password text and the perfect-info inputs
        // are found by id only, in slots 5 to 13, after the tagged views 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.loginLinearLayout, 6);
        sViewsWithIds.put(R.id.username_holder, 7);
        sViewsWithIds.put(R.id.password_holder, 8);
        sViewsWithIds.put(R.id.vol_forget_pass_txt, 9);
        sViewsWithIds.put(R.id.perfectLayout, 10);
        sViewsWithIds.put(R.id.mst_perfect_name, 11);
        sViewsWithIds.put(R.id.mst_perfect_mobile, 12);
        sViewsWithIds.put(R.id.mst_perfect_pswd, 13);
    }

    private VenueLibraryLoginBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observable fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14,
                sIncludes, sViewsWithIds);
        this.backView = (UIBackView) bindings[5];
        this.loginButton = (Button) bindings[3];
        // Clears the binding tag that let mapBindings locate this view; views found only by id
        // keep their tags.
        this.loginButton.setTag(null);
        this.mobileEdit = (EditText) bindings[12];
        this.nameEdit = (EditText) bindings[11];
        this.passwordEdit = (AutoCompleteTextView) bindings[2];
        this.passwordEdit.setTag(null);
        this.usernameEdit = (AutoCompleteTextView) bindings[1];
        this.usernameEdit.setTag(null);
        this.loginLinearLayout = (LinearLayout) bindings[6];
        this.registerButton = (Button) bindings[4];
        this.registerButton.setTag(null);
        this.forgetPasswordText = (TextView) bindings[9];
        this.pswdEdit = (EditText) bindings[13];
        this.passwordHolder = (TextInputLayout) bindings[8];
        this.usernameHolder = (TextInputLayout) bindings[7];
        this.perfectLayout = (RelativeLayout) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-invalidate bit, so the first pass attaches the
        // listeners and watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means everything and 0x1 marks the activity, so the single mask 0x3 covers
            // both.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted; anything else returns false, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 6:
                setActivity((VenueLibraryLoginActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(VenueLibraryLoginActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(6);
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
            // Reading and clearing the flags under the lock keeps a setActivity call made during
            // this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VenueLibraryLoginActivity activity = this.activity;
        VenueLoginClickListener activityClickListener = null;
        VenueLoginTextWatcher activityTextWatcher = null;
        // Example: after setActivity the flags are 0x1, and 0x1 & 0x3 is non-zero, so both helpers
        // are re-pointed at the new activity.
        if ((dirtyFlags & 0x3) != 0) {
            // A null activity leaves both helpers null, so the buttons get a null click listener
            // and the fields a null watcher.
            if (activity != null) {
                if (clickListener == null) {
                    clickListener = new VenueLoginClickListener();
                }
                clickListener.value = activity;
                activityClickListener = clickListener;
                if (textWatcher == null) {
                    textWatcher = new VenueLoginTextWatcher();
                }
                textWatcher.value = activity;
                activityTextWatcher = textWatcher;
            }
        }
        // Listeners and watchers are always replaced together, because both depend only on the
        // activity.
        if ((dirtyFlags & 0x3) != 0) {
            this.loginButton.setOnClickListener(activityClickListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (TextViewBindingAdapter.BeforeTextChanged) null, activityTextWatcher, (TextViewBindingAdapter.AfterTextChanged) null, (android.databinding.InverseBindingListener) null);
            TextViewBindingAdapter.setTextWatcher(this.usernameEdit, (TextViewBindingAdapter.BeforeTextChanged) null, activityTextWatcher, (TextViewBindingAdapter.AfterTextChanged) null, (android.databinding.InverseBindingListener) null);
            this.registerButton.setOnClickListener(activityClickListener);
        }
    }

    public static VenueLibraryLoginBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; otherwise RuntimeException is thrown instead
        // of binding.
        if (!"layout/venue_library_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VenueLibraryLoginBinding(bindingComponent, view);
    }

    // Clears the input errors of the login form while the user edits it.
    public static final class VenueLoginTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        /**
         * Set by executeBindings before the watcher is attached, so it is filled whenever the
         * callback comes through this binding.
         */
        VenueLibraryLoginActivity value;

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
            VenueLibraryLoginActivity activity = this.value;
            // Each holder's own text is checked on every edit of either field. A non-empty field
            // has its error turned off, and an empty one keeps it.
            if (!TextUtils.isEmpty(activity.binding.passwordHolder.getEditText().getText())) {
                activity.binding.passwordHolder.setErrorEnabled(false);
            }
            if (!TextUtils.isEmpty(activity.binding.usernameHolder.getEditText().getText())) {
                activity.binding.usernameHolder.setErrorEnabled(false);
            }
        }
    }

    public static final class VenueLoginClickListener implements android.view.View.OnClickListener {
        /**
         * Filled by executeBindings before the listener is attached to the buttons.
         */
        VenueLibraryLoginActivity value;

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the activity's onClickHandler.
            this.value.onClickHandler(arg0);
        }
    }
}
