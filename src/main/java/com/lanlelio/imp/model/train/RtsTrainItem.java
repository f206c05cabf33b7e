/*
 * One reply page of training projects. pageData is null until set, and the getter returns the
 * stored list itself rather than a copy.
 */
package com.lanlelio.imp.model.train;

import java.io.Serializable;
import java.util.List;

/** One page of training projects. */
public class RtsTrainItem implements Serializable {

    List<ItemTrainingEntity> pageData;

    public List<ItemTrainingEntity> getPageData() {
        return pageData;
    }

    public void setPageData(List<ItemTrainingEntity> pageData) {
        this.pageData = pageData;
    }
}
