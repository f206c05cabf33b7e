/*
 * Holds five String fields of one detail entry with plain accessors and no checks; BEGIN_TIME,
 * END_TIME and LEFT_NUM stay text, so comparing times or counts needs parsing outside this class.
 * SCHEDULE_ID and LEFT_NUM share their names with fields of RstMSchedule, but this class holds no
 * reference to a schedule object.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstSchDetl  implements Serializable{
    String DETL_ID;
    String SCHEDULE_ID;
    String BEGIN_TIME;
    String END_TIME;
    String LEFT_NUM;

    public String getDETL_ID() {
        return DETL_ID;
    }

    public void setDETL_ID(String DETL_ID) {
        this.DETL_ID = DETL_ID;
    }

    public String getSCHEDULE_ID() {
        return SCHEDULE_ID;
    }

    public void setSCHEDULE_ID(String SCHEDULE_ID) {
        this.SCHEDULE_ID = SCHEDULE_ID;
    }

    public String getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(String BEGIN_TIME) {
        this.BEGIN_TIME = BEGIN_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getLEFT_NUM() {
        return LEFT_NUM;
    }

    public void setLEFT_NUM(String LEFT_NUM) {
        this.LEFT_NUM = LEFT_NUM;
    }
}
