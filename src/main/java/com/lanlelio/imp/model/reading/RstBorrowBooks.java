/*
 * Wraps a list of RstBorrowBook entries in meta, with a plain getter and setter.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;
import java.util.List;

public class RstBorrowBooks implements Serializable{

    List<RstBorrowBook> meta;

    public List<RstBorrowBook> getMeta() {
        return meta;
    }

    public void setMeta(List<RstBorrowBook> meta) {
        this.meta = meta;
    }
}
