/*
 * Holds a string id and a name, both null until set; the id is a String, the same type
 * MedicalApi.doctorList takes for depId.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * A department of a unit.
 */
public class RstDep implements Serializable {

    private String id;
    private String name;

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
}
