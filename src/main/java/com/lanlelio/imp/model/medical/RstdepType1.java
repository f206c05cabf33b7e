/*
 * Pairs one RstdepClsType1 with a list of RstDep entries. The cls field is package-private while
 * dep is private, so from outside the class only the accessors reach the list.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstdepType1 implements Serializable{

    RstdepClsType1 cls;

    private List<RstDep> dep;

    public RstdepClsType1 getCls() {
        return cls;
    }

    public void setCls(RstdepClsType1 cls) {
        this.cls = cls;
    }

    public List<RstDep> getDep() {
        return dep;
    }

    public void setDep(List<RstDep> dep) {
        this.dep = dep;
    }
}
