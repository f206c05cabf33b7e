/*
 * Pairs an int businessType with an on/off flag. A fresh object has businessType 0 and enabled
 * false until its setters run.
 */
package com.lanlelio.imp.model.setting;

import java.io.Serializable;

/**
 * Whether one push channel is on.
 */
public class RstPushset implements Serializable {

    private int businessType;
    private boolean enabled;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
