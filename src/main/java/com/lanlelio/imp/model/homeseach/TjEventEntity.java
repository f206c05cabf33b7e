/*
 * Holds one record of eleven fields as a serializable bean; every field is a String except id,
 * which is an int, and each has a plain getter and setter with no checks. Nothing converts or
 * validates the values, so whatever a caller or deserializer sets is returned unchanged.
 */
package com.lanlelio.imp.model.homeseach;

import java.io.Serializable;

public class TjEventEntity implements Serializable {
    private String deptname;
    /**
     * As a primitive int, id reads as 0 until set and can never be null, unlike the String fields,
     * which start as null.
     */
    private int id;
    private String isreserve;
    private String permcode;
    private String permid;
    private String sfwssb;
    private String status;
    private String street;
    private String sxzxname;
    private String version;
    private String wssbdz;

    /**
     * The accessors follow a different order from the field list, but each pair still reads and
     * writes only its own field.
     */
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getIsreserve() {
        return isreserve;
    }

    public void setIsreserve(String isreserve) {
        this.isreserve = isreserve;
    }

    public String getSfwssb() {
        return sfwssb;
    }

    public void setSfwssb(String sfwssb) {
        this.sfwssb = sfwssb;
    }

    public String getPermid() {
        return permid;
    }

    public void setPermid(String permid) {
        this.permid = permid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSxzxname() {
        return sxzxname;
    }

    public void setSxzxname(String sxzxname) {
        this.sxzxname = sxzxname;
    }

    public String getPermcode() {
        return permcode;
    }

    public void setPermcode(String permcode) {
        this.permcode = permcode;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getWssbdz() {
        return wssbdz;
    }

    public void setWssbdz(String wssbdz) {
        this.wssbdz = wssbdz;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    /**
     * Any int is accepted, including zero and negatives, and no uniqueness is enforced here.
     */
    public void setId(int id) {
        this.id = id;
    }
}
