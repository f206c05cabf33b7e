package com.lanlelio.imp.model.reading;

import java.io.Serializable;
import java.util.List;

/**
 * One page of new books and other resources under data.
 */
public class RtsNewbooks implements Serializable {
    List<RtsNewbook> data;

    public List<RtsNewbook> getData() {
        return data;
    }

    public void setData(List<RtsNewbook> data) {
        this.data = data;
    }
}
