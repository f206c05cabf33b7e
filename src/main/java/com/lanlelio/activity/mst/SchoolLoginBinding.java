/*
 * Binds the school login layout to an activity and a click handler. setVariable and
 * setClickHandler set a bit in mDirtyFlags and request a rebind. executeBindings takes and clears
 * the bits, then updates only the listeners whose inputs changed. The activity drives one reused
 * SchoolLoginTextWatcher on both login fields, and the click handler goes to the login and perfect
 * buttons. No layout is included and no field is observed.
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

public final class SchoolLoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    public final UIBackView backView;

    public final Button loginButton;

    public final EditText mobileEdit;

    public final EditText nameEdit;

    public final LinearLayout loginLinearLayout;

    public final Button perfectButton;

    public final TextView forgetPasswordText;

    public final EditText pswdEdit;

    public final TextInputLayout passwordHolder;

    public final TextInputLayout usernameHolder;

    public final RelativeLayout perfectLayout;

    public final AutoCompleteTextView passwordEdit;

    public final AutoCompleteTextView usernameEdit;

    private SchoolLoginActivity activity;

    private View.OnClickListener clickHandler;

    private final LinearLayout rootLayout;

    /**
     * Built once, on the first rebind with a non-null activity, and reused afterwards with only
     * its activity replaced.
     */
    private SchoolLoginTextWatcher textWatcher;

    // Bit set of pending binding updates; -1 marks everything as dirty.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The back view, the form containers, the forgot-password text and the perfect-info inputs
        // are found by id only. They take slots 4 to 13, after the tagged views 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.loginLinearLayout, 5);
        sViewsWithIds.put(R.id.username_holder, 6);
        sViewsWithIds.put(R.id.password_holder, 7);
        sViewsWithIds.put(R.id.vol_forget_pass_txt, 8);
        sViewsWithIds.put(R.id.perfectLayout, 9);
        sViewsWithIds.put(R.id.mst_perfect_name, 10);
        sViewsWithIds.put(R.id.mst_perfect_mobile, 11);
        sViewsWithIds.put(R.id.mst_perfect_pswd, 12);
        sViewsWithIds.put(R.id.mst_perfect_btn, 13);
    }

    private SchoolLoginBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Slot indexes cast below must agree with the layout and with sViewsWithIds, or a cast
        // fails or binds the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 14,
                sIncludes, sViewsWithIds);
        this.backView = (UIBackView) bindings[4];
        this.loginButton = (Button) bindings[3];
        // Clears the binding tag that let mapBindings find this view; views reached only by id
        // keep their tags.
        this.loginButton.setTag(null);
        this.mobileEdit = (EditText) bindings[11];
        this.nameEdit = (EditText) bindings[10];
        this.loginLinearLayout = (LinearLayout) bindings[5];
        this.perfectButton = (Button) bindings[13];
        this.forgetPasswordText = (TextView) bindings[8];
        this.pswdEdit = (EditText) bindings[12];
        this.passwordHolder = (TextInputLayout) bindings[7];
        this.usernameHolder = (TextInputLayout) bindings[6];
        this.perfectLayout = (RelativeLayout) bindings[9];
        this.passwordEdit = (AutoCompleteTextView) bindings[2];
        this.passwordEdit.setTag(null);
        this.usernameEdit = (AutoCompleteTextView) bindings[1];
        this.usernameEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-invalidate bit, so the first pass sets every
        // listener and watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 means everything, 0x1 marks the click handler and 0x2 the activity.
            mDirtyFlags = 0x4L;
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
        // Only ids 18 and 6 are accepted, and other ids return false. The activity has no public
        // setter, so id 18 through this method is the only way to supply it.
        boolean variableSet = true;
        switch (variableId) {
            case 18:
                this.activity = (SchoolLoginActivity) variable;
                synchronized (this) {
                    mDirtyFlags |= 0x2;
                }
                notifyPropertyChanged(18);
                super.requestRebind();
                break;
            case 6:
                setClickHandler((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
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
            // Taking and clearing the flags under the lock keeps bits set by later setter calls
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;
        SchoolLoginActivity activity = this.activity;
        SchoolLoginTextWatcher activityTextWatcher = null;
        // Mask 0x6 fires on a new activity or a full invalidation. Example: flags 0x2 after
        // setting the activity pass this mask but fail 0x5, so the buttons keep their current
        // listener.
        if ((dirtyFlags & 0x6) != 0) {
            if (activity != null) {
                if (textWatcher == null) {
                    textWatcher = new SchoolLoginTextWatcher();
                }
                textWatcher.value = activity;
                activityTextWatcher = textWatcher;
            }
        }
        if ((dirtyFlags & 0x5) != 0) {
            // Only these two buttons receive the handler here; the forgot-password text gets none
            // from this binding.
            this.loginButton.setOnClickListener(clickHandler);
            this.perfectButton.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x6) != 0) {
            // With a null activity the watcher argument is null, so neither field gets the
            // error-clearing callback from this binding.
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (TextViewBindingAdapter.BeforeTextChanged) null, activityTextWatcher, (TextViewBindingAdapter.AfterTextChanged) null, (android.databinding.InverseBindingListener) null);
            TextViewBindingAdapter.setTextWatcher(this.usernameEdit, (TextViewBindingAdapter.BeforeTextChanged) null, activityTextWatcher, (TextViewBindingAdapter.AfterTextChanged) null, (android.databinding.InverseBindingListener) null);
        }
    }

    public static SchoolLoginBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Refuses any root whose tag is not this layout's, throwing RuntimeException rather than
        // mapping a foreign view tree.
        if (!"layout/school_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SchoolLoginBinding(bindingComponent, view);
    }

    // Clears the input errors of the login form while the user edits it.
    public static final class SchoolLoginTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        /**
         * Filled by executeBindings before the watcher is handed to the fields.
         */
        SchoolLoginActivity value;

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
            SchoolLoginActivity activity = this.value;
            // Each holder's own text is checked, whichever field was edited. A non-empty field has
            // its error turned off, and an empty one keeps it.
            if (!TextUtils.isEmpty(activity.binding.passwordHolder.getEditText().getText().toString())) {
                activity.binding.passwordHolder.setErrorEnabled(false);
            }
            if (!TextUtils.isEmpty(activity.binding.usernameHolder.getEditText().getText().toString())) {
                activity.binding.usernameHolder.setErrorEnabled(false);
            }
        }
    }
}
