/*
 * Holds a card number, status and name as strings plus three int amounts, stored as given with no
 * range checks. The string fields have capitalised names while their setters take lower-case
 * parameters, so their plain assignments reach the fields without this. The int fields arrea,
 * deposit and banlance are assigned through this.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;

public class RstRUserInfo implements Serializable{
    String Cardno;
    String Status;
    String Name;
    int arrea;
    int deposit;
    int banlance;

    public String getCardno() {
        return Cardno;
    }

    public void setCardno(String cardno) {
        Cardno = cardno;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getArrea() {
        return arrea;
    }

    public void setArrea(int arrea) {
        this.arrea = arrea;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public int getBanlance() {
        return banlance;
    }

    public void setBanlance(int banlance) {
        this.banlance = banlance;
    }
}
