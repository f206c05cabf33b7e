/*
 * Groups book entries: one BorrowedBook, one OnlyReadBook, a CanLoanBook list and a list of
 * RstDistrict values. The fields start with capitals while their getters and setters use the usual
 * bean names, so matching by field name and matching by property name see different spellings.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;
import java.util.List;

public class RstBookDetail implements Serializable {
    RstLibBookBean BorrowedBook;
    List<RstLibBookBean> CanLoanBook;
    /**列表**/
    List<RstDistrict> districtList;
    public List<RstDistrict> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<RstDistrict> districtList) {
        this.districtList = districtList;
    }

    public List<RstLibBookBean> getCanLoanBook() {
        return CanLoanBook;
    }

    public void setCanLoanBook(List<RstLibBookBean> canLoanBook) {
        // The parameter is lower-case, so the plain assignment reaches the capitalised field
        // without this.
        CanLoanBook = canLoanBook;
    }

    public RstLibBookBean getOnlyReadBook() {
        return OnlyReadBook;
    }

    public void setOnlyReadBook(RstLibBookBean onlyReadBook) {
        OnlyReadBook = onlyReadBook;
    }

    public RstLibBookBean getBorrowedBook() {
        return BorrowedBook;
    }

    public void setBorrowedBook(RstLibBookBean borrowedBook) {
        BorrowedBook = borrowedBook;
    }

    RstLibBookBean OnlyReadBook;
}
