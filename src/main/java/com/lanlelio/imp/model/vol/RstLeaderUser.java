/*
 * Describes one volunteer record (card id, name, mobile, department, principalid) plus a boolean
 * isCk flag that starts false. Identity for equals and hashCode rests on loveid and realname
 * alone. Two instances with the same pair therefore match even when their other fields differ.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;

public class RstLeaderUser implements Serializable {

    int noId;
    String loveid;

    public boolean isCk() {
        return isCk;
    }

    public void setCk(boolean isCk) {
        this.isCk = isCk;
    }

    String realname;
    String mobile;
    String departmentid;
    String department;
    /**
     * Excluded from equals and hashCode, so toggling it keeps an instance findable in hash-based
     * collections and in list lookups.
     */
    boolean isCk = false;

    /**
     * getPrincipalid/setPrincipalid and getPrincipalId/setPrincipalId read and write the same
     * principalid field, so either pair works.
     */
    public String getPrincipalid() {
        return principalid;
    }

    public void setPrincipalid(String principalid) {
        this.principalid = principalid;
    }

    String principalid;
    public int getNoId() {
        return noId;
    }

    public void setNoId(int noId) {
        this.noId = noId;
    }

    public String getLoveid() {
        return loveid;
    }

    public void setLoveid(String loveid) {
        this.loveid = loveid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getPrincipalId() {
        return principalid;
    }

    public void setPrincipalId(String pcId) {
        this.principalid = pcId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @Override
    public int hashCode() {
        // Combines the two identity fields with the usual 31 multiplier and counts null as 0; with
        // both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((loveid == null) ? 0 : loveid.hashCode());
        result = prime * result + ((realname == null) ? 0 : realname.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RstLeaderUser other = (RstLeaderUser) obj;
        if (loveid == null) {
            if (other.loveid != null)
                return false;
        } else if (!loveid.equals(other.loveid))
            return false;
        if (realname == null) {
            if (other.realname != null)
                return false;
        } else if (!realname.equals(other.realname))
            return false;
        return true;
    }

}
