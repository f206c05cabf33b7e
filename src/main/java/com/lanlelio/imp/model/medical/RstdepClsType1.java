package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * The class (category) of a group of departments.
 */
public class RstdepClsType1 implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
