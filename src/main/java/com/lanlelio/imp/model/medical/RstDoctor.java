/*
 * Serializable record of one doctor: string id, name, image, expert, zcid and detail fields, plus
 * the id and name of both its department and its unit. MedicalApi.saveOrder reads getUnitId,
 * getDepId and getId from it and sends them as unitId, depId and doctorId.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * A doctor of a unit's department.
 */
public class RstDoctor implements Serializable {

    /**
     * saveOrder sends this value as doctorId, so it should be filled before the object is passed
     * there.
     */
    private String id;
    private String name;
    private String image;
    private String expert;
    private String zcid;
    /**
     * depId and unitId sit beside depName and unitName; only the ids go into saveOrder, and the
     * names are not sent.
     */
    private String depId;
    private String depName;
    private String unitId;
    private String unitName;
    private String detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExpert() {
        return expert;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public String getZcid() {
        return zcid;
    }

    public void setZcid(String zcid) {
        this.zcid = zcid;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
