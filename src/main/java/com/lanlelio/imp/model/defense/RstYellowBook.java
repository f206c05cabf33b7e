/*
 * Holds one entry as a name, three phone strings, a fax and a serviceScope text, each null until
 * set.
 */
package com.lanlelio.imp.model.defense;

import java.io.Serializable;

/**
 * A phone-book entry.
 */
public class RstYellowBook implements Serializable {

    private String name;
    /**
     * tel, tel2 and tel3 are filled independently, so tel2 or tel3 may be set while tel is null; a
     * screen that shows them should check each one.
     */
    private String tel;
    private String tel2;
    private String tel3;
    private String fax;
    private String serviceScope;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getTel3() {
        return tel3;
    }

    public void setTel3(String tel3) {
        this.tel3 = tel3;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getServiceScope() {
        return serviceScope;
    }

    public void setServiceScope(String serviceScope) {
        this.serviceScope = serviceScope;
    }
}
