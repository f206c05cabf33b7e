/*
 * Name and number of one venue type, both kept as text. Because typeNo is a String, comparisons
 * need equals rather than ==.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;

/** One venue type. */
public class RtsVenueType implements Serializable {

    String typeName;
    String typeNo;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }
}
