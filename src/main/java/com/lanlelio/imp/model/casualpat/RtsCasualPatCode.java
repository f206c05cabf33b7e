/*
 * Serializable wrapper for the casual-pat category list, holding the entries in data.
 */
package com.lanlelio.imp.model.casualpat;

import java.io.Serializable;
import java.util.List;

/**
 * 随手拍分类
 */

public class RtsCasualPatCode implements Serializable {
    List<RstCasualPatCode> data;

    public List<RstCasualPatCode> getData() {
        return data;
    }

    public void setData(List<RstCasualPatCode> data) {
        this.data = data;
    }
}
