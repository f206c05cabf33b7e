/*
 * Two-way binds an EnterpriseInfo to nine text fields of an enterprise-info form, passes one click
 * handler to three of them, and carries an included back-navigation binding. From model to view,
 * setEnterpriseInfo registers the object for observation, sets a dirty bit and requests a rebind;
 * executeBindings then reads all nine properties and writes them into the widgets. From view to
 * model, text watchers installed on the first full bind call the InverseBindingListeners, and each
 * copies its widget's text into the matching setter of whatever model is current. Invalidation,
 * pending checks and binding passes are all forwarded to the included binding.
 */
package com.lanlelio.activity.mst;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.databinding.BackNavigationRighttxtBinding;
import com.lanlelio.imp.model.mst.EnterpriseInfo;

public final class EnterpriseInfoBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, holds one include, the back_navigation_righttxt layout, whose binding goes
     * into slot 10.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Null because every view used here is reached through binding tags or the include, not by
     * plain id.
     */
    private static final SparseIntArray sViewIds;
    /**
     * This included binding is also driven from this class's invalidateAll, hasPendingBindings and
     * executeBindings.
     */
    public final BackNavigationRighttxtBinding backNavigation;
    public final EditText deputyEdit;
    public final EditText creditCodeEdit;
    public final TextView typeText;
    public final TextView isNewText;
    public final EditText nameEdit;
    public final EditText unifiedCodeEdit;
    public final EditText permitEdit;
    public final EditText pidEdit;
    public final TextView idCardText;
    // views
    private final LinearLayout rootLayout;
    // variables
    private EnterpriseInfo enterpriseInfo;
    /**
     * Shared by typeText, isNewText and idCardText; changing it sets bit 0x4.
     */
    private View.OnClickListener clickHandler;
    // Inverse Binding Event Handlers
    private InverseBindingListener deputyListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of enterpriseInfo.incDeputy
            java.lang.String text = TextViewBindingAdapter.getTextString(deputyEdit);
            // localize variables for thread safety
            com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = EnterpriseInfoBinding.this.enterpriseInfo;
            // The model is null before setEnterpriseInfo is first called or after it is called
            // with null; the typed text is then not stored anywhere.
            if (enterpriseInfo != null) {
                enterpriseInfo.setIncDeputy(text);
            }
        }
    };
    private InverseBindingListener creditCodeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of enterpriseInfo.incZzjgdm
            java.lang.String text = TextViewBindingAdapter.getTextString(creditCodeEdit);
            // localize variables for thread safety
            com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = EnterpriseInfoBinding.this.enterpriseInfo;
            if (enterpriseInfo != null) {
                enterpriseInfo.setIncZzjgdm(text);
            }
        }
    };
    private InverseBindingListener typeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of enterpriseInfo.incTypeStr
            java.lang.String text = TextViewBindingAdapter.getTextString(typeText);
            // localize variables for thread safety
            com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = EnterpriseInfoBinding.this.enterpriseInfo;
            if (enterpriseInfo != null) {
                enterpriseInfo.setIncTypeStr(text);
            }
        }
    };
    private InverseBindingListener isNewListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of enterpriseInfo.incIsnewStr
            java.lang.String text = TextViewBindingAdapter.getTextString(isNewText);
            // localize variables for thread safety
            com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = EnterpriseInfoBinding.this.enterpriseInfo;
            if (enterpriseInfo != null) {
                enterpriseInfo.setIncIsnewStr(text);
            }
        }
    };
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of enterpriseInfo.incName
            java.lang.String text = TextViewBindingAdapter.getTextString(nameEdit);
            // localize variables for thread safety
            com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = EnterpriseInfoBinding.this.enterpriseInfo;
            if (enterpriseInfo != null) {
                enterpriseInfo.setIncName(text);
            }
        }
    };
    private InverseBindingListener unifiedCodeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of enterpriseInfo.tyshxydm
            java.lang.String text = TextViewBindingAdapter.getTextString(unifiedCodeEdit);
            // localize variables for thread safety
            com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = EnterpriseInfoBinding.this.enterpriseInfo;
            if (enterpriseInfo != null) {
                enterpriseInfo.setTyshxydm(text);
            }
        }
    };
    private InverseBindingListener permitListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of enterpriseInfo.incPermit
            java.lang.String text = TextViewBindingAdapter.getTextString(permitEdit);
            // localize variables for thread safety
            com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = EnterpriseInfoBinding.this.enterpriseInfo;
            if (enterpriseInfo != null) {
                enterpriseInfo.setIncPermit(text);
            }
        }
    };
    private InverseBindingListener pidListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of enterpriseInfo.incPid
            java.lang.String text = TextViewBindingAdapter.getTextString(pidEdit);
            // localize variables for thread safety
            com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = EnterpriseInfoBinding.this.enterpriseInfo;
            if (enterpriseInfo != null) {
                enterpriseInfo.setIncPid(text);
            }
        }
    };
    private InverseBindingListener idCardListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of enterpriseInfo.incIdcardStr
            java.lang.String text = TextViewBindingAdapter.getTextString(idCardText);
            // localize variables for thread safety
            com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = EnterpriseInfoBinding.this.enterpriseInfo;
            if (enterpriseInfo != null) {
                enterpriseInfo.setIncIdcardStr(text);
            }
        }
    };

    // goes from null -> dirty
    private long dirtyFlags = -1L;

    static {
        // 11 slots: 0 for the root layout, 1 to 9 for the form fields, 10 for the include.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0
            , new String[]{"back_navigation_righttxt"}
            , new int[]{10}
            , new int[]{R.layout.back_navigation_righttxt});
        sViewIds = null;
    }

    private EnterpriseInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves local observable fields 0 and 1, which onFieldChange routes to the
        // included layout and the enterprise model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewIds);
        this.backNavigation = (BackNavigationRighttxtBinding) bindings[10];
        setContainedBinding(this.backNavigation);
        this.deputyEdit = (EditText) bindings[7];
        // Each bound view's binding tag is cleared once it is found; only the root gets its tag
        // back through setRootTag.
        this.deputyEdit.setTag(null);
        this.creditCodeEdit = (EditText) bindings[6];
        this.creditCodeEdit.setTag(null);
        this.typeText = (TextView) bindings[2];
        this.typeText.setTag(null);
        this.isNewText = (TextView) bindings[3];
        this.isNewText.setTag(null);
        this.nameEdit = (EditText) bindings[1];
        this.nameEdit.setTag(null);
        this.unifiedCodeEdit = (EditText) bindings[4];
        this.unifiedCodeEdit.setTag(null);
        this.permitEdit = (EditText) bindings[5];
        this.permitEdit.setTag(null);
        this.pidEdit = (EditText) bindings[9];
        this.pidEdit.setTag(null);
        this.idCardText = (TextView) bindings[8];
        this.idCardText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The 0x8 set by invalidateAll is what installs the text watchers on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        // The include is invalidated as well, so the whole tree rebinds together.
        backNavigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (backNavigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Id 8 takes the EnterpriseInfo and id 6 the click listener; any other id is ignored and
     * returns false, and a value of the wrong type fails its cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch(variableId) {
                case 8 :
                    setEnterpriseInfo((EnterpriseInfo) variable);
                    break;
                case 6 :
                    setClickHandler((View.OnClickListener) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        // Registering the object on slot 1 before the field changes makes later property changes
        // on the new object arrive at onEnterpriseInfoChanged.
        updateRegistration(1, enterpriseInfo);
        this.enterpriseInfo = enterpriseInfo;
        synchronized(this) {
            // 0x2 makes the next pass read all nine model properties again.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Only sets a bit; the new listener reaches the three TextViews in the next pass, not at once.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludedLayoutChanged(fieldId);
            case 1 :
                return onEnterpriseInfoChanged(fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1. That bit is in none of the masks tested in executeBindings, so
     * on its own it leads only to the include being bound again.
     */
    private boolean onIncludedLayoutChanged(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change and sets 0x2; a report for any other property id returns
     * false and causes no rebind.
     */
    private boolean onEnterpriseInfoChanged(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets setter calls made during this pass
        // queue their bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String enterpriseInfoIncTypeStr = null;
        com.lanlelio.imp.model.mst.EnterpriseInfo enterpriseInfo = this.enterpriseInfo;
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        java.lang.String enterpriseInfoIncDeputy = null;
        java.lang.String enterpriseInfoIncName = null;
        java.lang.String enterpriseInfoTyshxydm = null;
        java.lang.String enterpriseInfoIncZzjgdm = null;
        java.lang.String enterpriseInfoIncIdcardStr = null;
        java.lang.String enterpriseInfoIncPid = null;
        java.lang.String enterpriseInfoIncPermit = null;
        java.lang.String enterpriseInfoIncIsnewStr = null;

        // 0xa means the model changed (0x2) or everything is invalid (0x8); with a null model all
        // nine values stay null and every field is cleared.
        if ((dirtyFlags & 0xaL) != 0) {
            if (enterpriseInfo != null) {
                // read enterpriseInfo.incTypeStr
                enterpriseInfoIncTypeStr = enterpriseInfo.getIncTypeStr();
                // read enterpriseInfo.incDeputy
                enterpriseInfoIncDeputy = enterpriseInfo.getIncDeputy();
                // read enterpriseInfo.incName
                enterpriseInfoIncName = enterpriseInfo.getIncName();
                // read enterpriseInfo.tyshxydm
                enterpriseInfoTyshxydm = enterpriseInfo.getTyshxydm();
                // read enterpriseInfo.incZzjgdm
                enterpriseInfoIncZzjgdm = enterpriseInfo.getIncZzjgdm();
                // read enterpriseInfo.incIdcardStr
                enterpriseInfoIncIdcardStr = enterpriseInfo.getIncIdcardStr();
                // read enterpriseInfo.incPid
                enterpriseInfoIncPid = enterpriseInfo.getIncPid();
                // read enterpriseInfo.incPermit
                enterpriseInfoIncPermit = enterpriseInfo.getIncPermit();
                // read enterpriseInfo.incIsnewStr
                enterpriseInfoIncIsnewStr = enterpriseInfo.getIncIsnewStr();
            }
        }
        // On the first pass the texts are written before the watchers below are added, so the
        // initial fill does not echo back into the model through the inverse listeners.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.deputyEdit, enterpriseInfoIncDeputy);
            TextViewBindingAdapter.setText(this.creditCodeEdit, enterpriseInfoIncZzjgdm);
            TextViewBindingAdapter.setText(this.typeText, enterpriseInfoIncTypeStr);
            TextViewBindingAdapter.setText(this.isNewText, enterpriseInfoIncIsnewStr);
            TextViewBindingAdapter.setText(this.nameEdit, enterpriseInfoIncName);
            TextViewBindingAdapter.setText(this.unifiedCodeEdit, enterpriseInfoTyshxydm);
            TextViewBindingAdapter.setText(this.permitEdit, enterpriseInfoIncPermit);
            TextViewBindingAdapter.setText(this.pidEdit, enterpriseInfoIncPid);
            TextViewBindingAdapter.setText(this.idCardText, enterpriseInfoIncIdcardStr);
        }
        // Only a full invalidation installs the watchers, normally once, from the constructor. The
        // three nulls leave the before, on and after hooks unset, and the listener is called on
        // each text change.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.deputyEdit, null, null, null, deputyListener);
            TextViewBindingAdapter.setTextWatcher(this.creditCodeEdit, null, null, null, creditCodeListener);
            TextViewBindingAdapter.setTextWatcher(this.typeText, null, null, null, typeListener);
            TextViewBindingAdapter.setTextWatcher(this.isNewText, null, null, null, isNewListener);
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, nameListener);
            TextViewBindingAdapter.setTextWatcher(this.unifiedCodeEdit, null, null, null, unifiedCodeListener);
            TextViewBindingAdapter.setTextWatcher(this.permitEdit, null, null, null, permitListener);
            TextViewBindingAdapter.setTextWatcher(this.pidEdit, null, null, null, pidListener);
            TextViewBindingAdapter.setTextWatcher(this.idCardText, null, null, null, idCardListener);
        }
        // 0xc means a new click handler (0x4) or a full invalidation (0x8); a null handler removes
        // the listeners from the three TextViews.
        if ((dirtyFlags & 0xcL) != 0) {
            this.typeText.setOnClickListener(clickHandler);
            this.isNewText.setOnClickListener(clickHandler);
            this.idCardText.setOnClickListener(clickHandler);
        }
        // Runs last and on every pass, so the include is bound after this binding's own views,
        // whichever bits were set.
        executeBindingsOn(backNavigation);
    }

    /**
     * The root tag must match exactly; anything else, null included, throws a RuntimeException
     * that names the tag seen.
     */
    public static EnterpriseInfoBinding bind(View view, DataBindingComponent bindingComponent) {
            if (!"layout/activity_enterprise_info_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new EnterpriseInfoBinding(bindingComponent, view);
    }
}
