/*
 * Inherits areaCode and areaName and adds one level of children; those children are plain
 * RstStreetCommunity objects, so they carry no list of their own and nesting stops at two levels.
 */
package com.lanlelio.imp.model.casualpat;

import java.util.List;

/** A street with its communities. */
public class RstStreetCommunityDto extends RstStreetCommunity {

    List<RstStreetCommunity> streetCommunityList;

    public List<RstStreetCommunity> getStreetCommunityList() {
        return streetCommunityList;
    }

    public void setStreetCommunityList(List<RstStreetCommunity> streetCommunityList) {
        this.streetCommunityList = streetCommunityList;
    }
}
