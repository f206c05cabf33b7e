/*
 * Serializable course-type record holding an id, the id of its parent type and a display name.
 */
package com.lanlelio.activity.wkxq;

import java.io.Serializable;

/** A course type; parentId 0 is a top-level type. */
public class BeanType implements Serializable {

    /**
     * Package-private, so classes in this package can set the fields without the setters.
     */
    int id;
    int parentId;
    String typeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
