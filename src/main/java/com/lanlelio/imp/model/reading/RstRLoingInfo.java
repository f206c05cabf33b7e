/*
 * Three string identifiers of one reader-card login, each with a plain getter and setter. Nothing
 * is validated, so any of them may be null.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;

/** The reader-card login of the library. */
public class RstRLoingInfo implements Serializable {

    String cardno;
    String readerno;
    String userid;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getReaderno() {
        return readerno;
    }

    public void setReaderno(String readerno) {
        this.readerno = readerno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
