/*
 * Serializable record of one loan, with six string fields and plain accessors. No value is parsed
 * or checked here, so counts and dates reach callers as the server sent them.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;

/**
 * One loan of the reader: renew is a number in text, loandate and returndate are compact
 * yyyyMMddHHmmss strings.
 */
public class RstBorrowBook implements Serializable {
    String title;
    String barcode;
    String local;
    /**
     * Held as a String, so code that needs arithmetic parses it first. For example,
     * Integer.parseInt("2") + 1 gives 3, and a null or non-numeric value throws.
     */
    String renew;
    /**
     * No conversion happens here. Display formatting or date arithmetic belongs to the caller.
     */
    String loandate;
    String returndate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    public String getLoandate() {
        return loandate;
    }

    public void setLoandate(String loandate) {
        this.loandate = loandate;
    }

    public String getReturndate() {
        return returndate;
    }

    public void setReturndate(String returndate) {
        this.returndate = returndate;
    }
}
