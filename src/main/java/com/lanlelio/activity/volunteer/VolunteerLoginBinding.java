/*
 * Binds the volunteer login layout to a VolunteerLogin object. The constructor pulls the layout's
 * views into fields through mapBindings, creates three click callbacks and marks everything dirty,
 * and setLogin stores the object and requests a rebind. executeBindings takes a snapshot of the
 * dirty bits, attaches the click callbacks on a full rebind, and installs one shared
 * ClearErrorWatcher on the username and password fields. Clicks come back through
 * _internalCallbackOnClick and are passed to the login object's onClickHandler. bind is the entry
 * point, and it requires the root view's layout tag.
 */
package com.lanlelio.activity.volunteer;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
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

public final class VolunteerLoginBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * idMap maps the ids of views that carry no binding tag to slots 6 to 13 of the array that
     * mapBindings fills; slots 0 to 5 hold the tagged views (root, username, password, login
     * button, forget-password text, register button), as the constructor's casts show.
     */
    private static final SparseIntArray idMap = new SparseIntArray();
    private ClearErrorWatcher watcher;
    static {
        includedLayouts = null;
        idMap.put(R.id.back, 6);
        idMap.put(R.id.loginLinearLayout, 7);
        idMap.put(R.id.username_holder, 8);
        idMap.put(R.id.password_holder, 9);
        idMap.put(R.id.perfectLayout, 10);
        idMap.put(R.id.mst_perfect_name, 11);
        idMap.put(R.id.mst_perfect_mobile, 12);
        idMap.put(R.id.mst_perfect_pswd, 13);
    }

    /**
     * Bit 0x1 means the login variable changed and bit 0x2 means everything must be rebound;
     * starting at -1 makes hasPendingBindings report true until the first executeBindings clears
     * the flags.
     */
    private long dirtyFlags = -1L;
    public final UIBackView UIBackView_back;
    public final Button loginButton;

    public final AutoCompleteTextView username;
    public final AutoCompleteTextView password;
    public final LinearLayout loginLinearLayout;
    private final LinearLayout rootLayout;
    public final Button registerButton;
    public final EditText mobileInput;
    public final EditText nameInput;
    public final EditText pswdInput;
    public final TextInputLayout passwordHolder;
    public final RelativeLayout perfectLayout;
    public final TextInputLayout usernameHolder;
    private VolunteerLogin login;

    private VolunteerLoginBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Fills one array of 14 views, indexed by binding tag for the tagged views and by idMap
        // for the rest; each cast below must match the view type found at that slot in the layout.
        final Object[] bindings = mapBindings(bindingComponent, view, 14, includedLayouts, idMap);
        this.UIBackView_back = (UIBackView) bindings[6];
        this.loginButton = (Button) bindings[3];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view.
        this.loginButton.setTag(null);
        this.username = (AutoCompleteTextView) bindings[1];
        this.username.setTag(null);
        this.password = (AutoCompleteTextView) bindings[2];
        this.password.setTag(null);
        this.loginLinearLayout = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerButton = (Button) bindings[5];
        this.registerButton.setTag(null);
        this.mobileInput = (EditText) bindings[12];
        this.nameInput = (EditText) bindings[11];
        this.pswdInput = (EditText) bindings[13];
        this.passwordHolder = (TextInputLayout) bindings[9];
        this.perfectLayout = (RelativeLayout) bindings[10];
        this.usernameHolder = (TextInputLayout) bindings[8];
        this.forgetPasswordView = (TextView) bindings[4];
        this.forgetPasswordView.setTag(null);
        setRootTag(view);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 3);
        mCallback3 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings
                // tests the watcher step with mask 0x3, so bit 0x2 alone still reinstalls the
                // watchers along with the click listeners.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 6 is known here; any other id leaves the bindings untouched and
            // returns false.
            case 6 :
                setLogin((VolunteerLogin) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLogin(VolunteerLogin login) {
        this.login = login;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 6 matches the id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (zero was passed to the super constructor), so there is
        // no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setLogin that runs after this snapshot
        // marks the binding dirty again for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lanlelio.activity.volunteer.VolunteerLogin login1 = login;
        com.lanlelio.activity.volunteer.VolunteerLoginBinding.ClearErrorWatcher loginWatcher = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null login, loginWatcher stays null and both fields are handed a null
                // watcher by the adapter calls below.
                if (login1 != null) {
                    // one cached watcher serves both text fields
                    if (watcher == null) {
                        loginWatcher = new com.lanlelio.activity.volunteer.VolunteerLoginBinding.ClearErrorWatcher();
                        watcher = loginWatcher;
                    } else {
                        // Reusing the cached instance and only swapping its login field keeps
                        // later rebinds from creating a second watcher.
                        loginWatcher = watcher;
                    }
                    loginWatcher.login = login1;
                }
        }
        // Click listeners are attached only on a full rebind (bit 0x2) because the callbacks read
        // the current login at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.forgetPasswordView.setOnClickListener(mCallback3);
            this.loginButton.setOnClickListener(mCallback2);
            this.registerButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.username, null,
                loginWatcher, null,
                null);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, null,
                loginWatcher, null,
                null);
        }
    }
    public final TextView forgetPasswordView;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback4;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // All three sources call the same handler, which receives the clicked view and can use it
        // to tell the buttons apart; a click while login is null does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.lanlelio.activity.volunteer.VolunteerLogin login1 = login;

                boolean loginJavaLangObjectNull = false;

                loginJavaLangObjectNull = (login1) != (null);
                if (loginJavaLangObjectNull) {

                    login1.onClickHandler(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean loginJavaLangObjectNull1 = false;
                com.lanlelio.activity.volunteer.VolunteerLogin login1 = login;

                loginJavaLangObjectNull1 = (login1) != (null);
                if (loginJavaLangObjectNull1) {

                    login1.onClickHandler(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean loginJavaLangObjectNull = false;
                com.lanlelio.activity.volunteer.VolunteerLogin login1 = login;

                loginJavaLangObjectNull = (login1) != (null);
                if (loginJavaLangObjectNull) {

                    login1.onClickHandler(callbackArg_0);
                }
                break;
            }
        }
    }
    public static VolunteerLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the tag the layout gives its root; any other view, including
        // one with no tag, throws.
        if (!"layout/volunteer_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VolunteerLoginBinding(bindingComponent, view);
    }
    /**
     * On every text change in either field, checks both input holders and turns off the error of
     * each one whose text is non-empty; for example, typing "a" into username while password is
     * empty clears only the username error. It reads login.binding, so login and its binding must
     * be set before any text changes.
     */
    public static final class ClearErrorWatcher implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        VolunteerLogin login;
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            VolunteerLogin login1 = login;
            if(!TextUtils.isEmpty(login1.binding.passwordHolder.getEditText().getText()))
            {
                login1.binding.passwordHolder.setErrorEnabled(false);
            }
            if(!TextUtils.isEmpty(login1.binding.usernameHolder.getEditText().getText()))
            {
                login1.binding.usernameHolder.setErrorEnabled(false);
            }
        }
    }
}
