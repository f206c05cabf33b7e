/*
 * Holds one doctor record as nine strings, with one getter and setter per field that pass values
 * through unchanged; RstjzDoctors keeps a list of these in its data field. Field names are
 * lower-case words joined by underscores, and the accessor names follow them, so doctor_id gives
 * getDoctor_id.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstjzDoctor implements Serializable{

    /**
     * Nothing here requires doctor_id to be set or unique. Since equals and hashCode are not
     * overridden, two instances with the same doctor_id are still unequal, so removing duplicates
     * by id must compare this field explicitly.
     */
    String doctor_id;

    String doctor_name;

    String doctor_sex;

    String doctor_specialty;

    String doctor_techpost;

    String doctor_unitname;

    /**
     * The three parctice_ fields are free text stored exactly as set.
     */
    String parctice_scope;

    String parctice_level;

    String parctice_class;

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_sex() {
        return doctor_sex;
    }

    public void setDoctor_sex(String doctor_sex) {
        this.doctor_sex = doctor_sex;
    }

    public String getDoctor_specialty() {
        return doctor_specialty;
    }

    public void setDoctor_specialty(String doctor_specialty) {
        this.doctor_specialty = doctor_specialty;
    }

    public String getDoctor_techpost() {
        return doctor_techpost;
    }

    public void setDoctor_techpost(String doctor_techpost) {
        this.doctor_techpost = doctor_techpost;
    }

    public String getDoctor_unitname() {
        return doctor_unitname;
    }

    public void setDoctor_unitname(String doctor_unitname) {
        this.doctor_unitname = doctor_unitname;
    }

    public String getParctice_scope() {
        return parctice_scope;
    }

    public void setParctice_scope(String parctice_scope) {
        this.parctice_scope = parctice_scope;
    }

    public String getParctice_level() {
        return parctice_level;
    }

    public void setParctice_level(String parctice_level) {
        this.parctice_level = parctice_level;
    }

    public String getParctice_class() {
        return parctice_class;
    }

    public void setParctice_class(String parctice_class) {
        this.parctice_class = parctice_class;
    }
}
