/*
 * Serializable record of a picture string, a name, an address, three phone strings, serviceTime
 * and vaccineTime texts and a description, each null until its setter runs.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * A community health centre's details.
 */
public class RstCommHospital implements Serializable {

    /**
     * picture is one string; this class neither loads nor checks it.
     */
    private String picture;
    private String name;
    private String address;
    /**
     * tel, tel2 and tel3 are set independently, so any of them may be null even when another is
     * filled; show each one only after checking it.
     */
    private String tel;
    private String tel2;
    private String tel3;
    /**
     * serviceTime and vaccineTime are free text that is never parsed into times here, so they can
     * hold ranges or notes in any format.
     */
    private String serviceTime;
    private String vaccineTime;
    private String description;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getVaccineTime() {
        return vaccineTime;
    }

    public void setVaccineTime(String vaccineTime) {
        this.vaccineTime = vaccineTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
