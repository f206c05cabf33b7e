package com.lanlelio.imp.model.reading;

import java.io.Serializable;

/**
 * An extra attribute of a resource: its attribute id (19 author, 25 and 26 for films) and value.
 */
public class RtsExtend implements Serializable {
    int id;
    String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
