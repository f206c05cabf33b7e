/*
 * Holds one nurse record as eight strings with pass-through accessors; RstjzNurses collects these
 * in its data list. It mirrors RstjzDoctor, but its identifier field is medical_id rather than a
 * name with the nurse_ prefix.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstjzNurse implements Serializable{

    /**
     * Named medical_id, not nurse_id, so the accessors are getMedical_id and setMedical_id, and
     * code that reads doctor and nurse ids alike must use the two different names.
     */
    String medical_id;

    String nurse_name;

    String nurse_sex;

    String nurse_unitname;

    /**
     * nurse_status is a string with no fixed set of values here, so any check against it is an
     * exact text comparison.
     */
    String nurse_status;

    String nurse_techpost;

    String nurse_workoffice;

    String nurse_workclass;

    public String getMedical_id() {
        return medical_id;
    }

    public void setMedical_id(String medical_id) {
        this.medical_id = medical_id;
    }

    public String getNurse_name() {
        return nurse_name;
    }

    public void setNurse_name(String nurse_name) {
        this.nurse_name = nurse_name;
    }

    public String getNurse_sex() {
        return nurse_sex;
    }

    public void setNurse_sex(String nurse_sex) {
        this.nurse_sex = nurse_sex;
    }

    public String getNurse_unitname() {
        return nurse_unitname;
    }

    public void setNurse_unitname(String nurse_unitname) {
        this.nurse_unitname = nurse_unitname;
    }

    public String getNurse_status() {
        return nurse_status;
    }

    public void setNurse_status(String nurse_status) {
        this.nurse_status = nurse_status;
    }

    public String getNurse_techpost() {
        return nurse_techpost;
    }

    public void setNurse_techpost(String nurse_techpost) {
        this.nurse_techpost = nurse_techpost;
    }

    public String getNurse_workoffice() {
        return nurse_workoffice;
    }

    public void setNurse_workoffice(String nurse_workoffice) {
        this.nurse_workoffice = nurse_workoffice;
    }

    public String getNurse_workclass() {
        return nurse_workclass;
    }

    public void setNurse_workclass(String nurse_workclass) {
        this.nurse_workclass = nurse_workclass;
    }
}
