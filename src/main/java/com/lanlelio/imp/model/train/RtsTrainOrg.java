/*
 * Payload of the reply typed in TrainOrgApi.loadOrgList. pageData is null until set, and the
 * getter returns the stored list, not a copy.
 */
package com.lanlelio.imp.model.train;

import java.io.Serializable;
import java.util.List;

/** One page of training organisations. */
public class RtsTrainOrg implements Serializable {

    List<TrainingOrganizationEntity> pageData;

    public List<TrainingOrganizationEntity> getPageData() {
        return pageData;
    }

    public void setPageData(List<TrainingOrganizationEntity> pageData) {
        this.pageData = pageData;
    }
}
