/*
 * Holds a registered enterprise's details as plain fields and can take part in Android data
 * binding through BaseObservable. None of the setters calls notifyPropertyChanged, so changing a
 * field through them sends no change event to bound views on its own. clone gives a field-by-field
 * copy that can be changed without touching the original.
 */
package com.lanlelio.imp.model.mst;

import java.io.Serializable;

/**
 * The enterprise a user has registered.
 */
public class EnterpriseInfo extends android.databinding.BaseObservable implements Serializable, Cloneable {

    private String incName;
    /**
     * incType and incTypeStr are separate fields; setting one never updates the other, so callers
     * must keep them in step.
     */
    private int incType;
    private String incTypeStr;
    /**
     * Likewise incIsnew and incIsnewStr are stored independently and can disagree if only one is
     * set.
     */
    private int incIsnew;
    private String incIsnewStr;
    private String incPermit;
    private String incZzjgdm;
    private String tyshxydm;
    private String incDeputy;
    private String incPid;
    private String incIdcardStr;

    public String getIncName() {
        return incName;
    }

    public void setIncName(String incName) {
        this.incName = incName;
    }

    public int getIncType() {
        return incType;
    }

    public void setIncType(int incType) {
        this.incType = incType;
    }

    public String getIncTypeStr() {
        return incTypeStr;
    }

    public void setIncTypeStr(String incTypeStr) {
        this.incTypeStr = incTypeStr;
    }

    public int getIncIsnew() {
        return incIsnew;
    }

    public void setIncIsnew(int incIsnew) {
        this.incIsnew = incIsnew;
    }

    public String getIncIsnewStr() {
        return incIsnewStr;
    }

    public void setIncIsnewStr(String incIsnewStr) {
        this.incIsnewStr = incIsnewStr;
    }

    public String getIncPermit() {
        return incPermit;
    }

    public void setIncPermit(String incPermit) {
        this.incPermit = incPermit;
    }

    public String getIncZzjgdm() {
        return incZzjgdm;
    }

    public void setIncZzjgdm(String incZzjgdm) {
        this.incZzjgdm = incZzjgdm;
    }

    public String getTyshxydm() {
        return tyshxydm;
    }

    public void setTyshxydm(String tyshxydm) {
        this.tyshxydm = tyshxydm;
    }

    public String getIncDeputy() {
        return incDeputy;
    }

    public void setIncDeputy(String incDeputy) {
        this.incDeputy = incDeputy;
    }

    public String getIncPid() {
        return incPid;
    }

    public void setIncPid(String incPid) {
        this.incPid = incPid;
    }

    public String getIncIdcardStr() {
        return incIdcardStr;
    }

    public void setIncIdcardStr(String incIdcardStr) {
        this.incIdcardStr = incIdcardStr;
    }

    @Override
    public EnterpriseInfo clone() {
        // Object.clone copies each field as is; every field here is a String or an int, so later
        // setter calls on the copy leave the original unchanged.
        try {
            return (EnterpriseInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
