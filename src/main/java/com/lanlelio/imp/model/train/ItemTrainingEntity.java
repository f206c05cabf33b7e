/*
 * Serializable record of one training project, with twelve plain fields and accessors and no
 * logic. Status, counts and dates are stored as given and never checked against each other, so any
 * rule on them is kept by the server or by the caller.
 */
package com.lanlelio.imp.model.train;

import java.io.Serializable;

/** A training project; status 1-5, dates at least 10 characters. */
public class ItemTrainingEntity implements Serializable {

    /**
     * id is a String here, unlike the int keys of the article beans, so comparisons need equals.
     */
    String id;
    String name;
    String type;
    String childType;
    int status;
    /**
     * An int rather than a boolean, so callers compare it with a number. A fresh object holds 0.
     */
    int isEnterprise;
    /**
     * Hours and allowance are text and are never parsed here, so they are shown or converted as
     * the caller sees fit.
     */
    String trainingHour;
    String allowance;
    /**
     * Both dates stay unparsed strings, and nothing here orders or validates them.
     */
    String beginningDate;
    String endingDate;
    /**
     * The class keeps no rule between peopleMax and peopleCount. A caller working out their
     * difference, for example 30 - 12 = 18, can get a negative result if the server's count
     * exceeds the max.
     */
    int peopleMax;
    int peopleCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsEnterprise() {
        return isEnterprise;
    }

    public void setIsEnterprise(int isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public String getTrainingHour() {
        return trainingHour;
    }

    public void setTrainingHour(String trainingHour) {
        this.trainingHour = trainingHour;
    }

    public String getAllowance() {
        return allowance;
    }

    public void setAllowance(String allowance) {
        this.allowance = allowance;
    }

    public String getBeginningDate() {
        return beginningDate;
    }

    public void setBeginningDate(String beginningDate) {
        this.beginningDate = beginningDate;
    }

    public String getEndingDate() {
        return endingDate;
    }

    public void setEndingDate(String endingDate) {
        this.endingDate = endingDate;
    }

    public int getPeopleMax() {
        return peopleMax;
    }

    public void setPeopleMax(int peopleMax) {
        this.peopleMax = peopleMax;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }
}
