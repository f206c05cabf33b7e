/*
 * Models a category tree: each node has a name and a code, plus a list of nodes of the same type,
 * so the tree can nest to any depth.
 */
package com.lanlelio.imp.model.casualpat;

import java.io.Serializable;
import java.util.List;

/** A snapshot category and its sub-categories. */
public class RstCasualPatCode implements Serializable {

    String name;
    String code;
    /**
     * Null when never set, so a walk down the tree must check it before recursing.
     */
    List<RstCasualPatCode> casualEventCategoryList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<RstCasualPatCode> getCasualEventCategoryList() {
        return casualEventCategoryList;
    }

    public void setCasualEventCategoryList(List<RstCasualPatCode> casualEventCategoryList) {
        this.casualEventCategoryList = casualEventCategoryList;
    }
}
