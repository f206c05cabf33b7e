/*
 * Holds one name-value row, with a remark, for an RstTjOther entry. Each accessor reads or writes
 * its field unchanged, so values stay the raw strings that were set.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstTjOtherDetl implements Serializable{

    String OTHER_NAME;

    String OTHER_VALUE;

    String REMARK;

    public String getOTHER_NAME() {
        return OTHER_NAME;
    }

    public void setOTHER_NAME(String otherName) {
        OTHER_NAME = otherName;
    }

    public String getOTHER_VALUE() {
        return OTHER_VALUE;
    }

    public void setOTHER_VALUE(String otherValue) {
        OTHER_VALUE = otherValue;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String remark) {
        REMARK = remark;
    }
}
