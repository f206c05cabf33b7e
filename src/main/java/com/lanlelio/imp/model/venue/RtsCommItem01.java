/*
 * Holds one training sign-up of the user; these arrive inside RtsCommItems from
 * VenueApi.getMyActivityList.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;

/** One training sign-up of the user; check is "0"/"1"/"2". */
public class RtsCommItem01 implements Serializable {

    String id;
    String ttpic;
    String ttname;
    /**
     * gradestart is kept as raw text; nothing here parses it.
     */
    String gradestart;
    String address;
    /**
     * The state is text, so test it with equals against "0", "1" or "2"; an absent value is null
     * and matches none of them.
     */
    String check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTtpic() {
        return ttpic;
    }

    public void setTtpic(String ttpic) {
        this.ttpic = ttpic;
    }

    public String getTtname() {
        return ttname;
    }

    public void setTtname(String ttname) {
        this.ttname = ttname;
    }

    public String getGradestart() {
        return gradestart;
    }

    public void setGradestart(String gradestart) {
        this.gradestart = gradestart;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
