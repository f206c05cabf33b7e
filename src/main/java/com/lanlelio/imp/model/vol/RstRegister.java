/*
 * Builds the volunteer application form as a map from field names to values. Callers fill it
 * through the setters, and same-package code reads params directly, because the class offers no
 * getters. Unlike the other models here, it is not Serializable.
 */
package com.lanlelio.imp.model.vol;

import java.util.HashMap;

/**
 * 义工申请表: each setter puts its value under the form field of the same name; the three photo
 * setters take local file paths, which saveVolunteer uploads as files.
 */
public class RstRegister {
    /**
     * The field is package-private and final: the map itself is fixed but its contents change. A
     * key appears only after its setter is called, and the setters can run in any order.
     */
    final HashMap<String, Object> params = new HashMap<String, Object>();

    public void setDepartmentId(String value) {
        // put replaces any earlier value, so setDepartmentId("a") followed by setDepartmentId("b")
        // leaves "b"; passing null keeps the key with a null value.
        params.put("departmentId", value);
    }

    public void setTeamId(String value) {
        params.put("teamId", value);
    }

    public void setSrvgroupidlist(String value) {
        params.put("srvgroupidlist", value);
    }

    public void setSrvgroupnamelist(String value) {
        params.put("srvgroupnamelist", value);
    }

    public void setSrvgroupid(String value) {
        params.put("srvgroupid", value);
    }

    public void setSrvgroupname(String value) {
        params.put("srvgroupname", value);
    }

    public void setSrvtime(String value) {
        params.put("srvtime", value);
    }

    public void setPassword(String value) {
        params.put("password", value);
    }

    /**
     * password and confPwd are stored side by side; nothing here compares them.
     */
    public void setConfPwd(String value) {
        params.put("confPwd", value);
    }

    public void setRealName(String value) {
        params.put("realName", value);
    }

    public void setSex(String value) {
        params.put("sex", value);
    }

    public void setBirthday(String value) {
        params.put("birthday", value);
    }

    public void setIdcard(String value) {
        params.put("idcard", value);
    }

    public void setNation(String value) {
        params.put("nation", value);
    }

    public void setNationality(String value) {
        params.put("nationality", value);
    }

    public void setNativeplace(String value) {
        params.put("nativeplace", value);
    }

    public void setNativeinfo(String value) {
        params.put("nativeinfo", value);
    }

    public void setUserNative(String value) {
        params.put("userNative", value);
    }

    public void setAddress(String value) {
        params.put("address", value);
    }

    public void setMobile(String value) {
        params.put("mobile", value);
    }

    public void setImpornum(String value) {
        params.put("impornum", value);
    }

    public void setImporcontact(String value) {
        params.put("imporcontact", value);
    }

    public void setResume(String value) {
        params.put("resume", value);
    }

    public void setPhoto(String value) {
        // Only the path text is stored here; the file itself is not read.
        params.put("photo", value);
    }

    public void setIdcardBackPhoto(String value) {
        params.put("idcardBackPhoto", value);
    }

    public void setIdcardFrontPhoto(String value) {
        params.put("idcardFrontPhoto", value);
    }

    /**
     * random is stored like any other field; no value is generated here.
     */
    public void setRandom(String value) {
        params.put("random", value);
    }
}
