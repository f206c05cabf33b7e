/*
 * Holds an areaCode and areaName pair; RstStreetCommunityDto extends it, so the same two fields
 * describe both a street and each of its communities.
 */
package com.lanlelio.imp.model.casualpat;

import java.io.Serializable;

/** A community of a street. */
public class RstStreetCommunity implements Serializable {

    String areaCode;
    String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
