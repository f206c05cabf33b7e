/*
 * Wraps the list of remembered logins (RstMstAccount) under data; the setter keeps the caller's
 * list.
 */
package com.lanlelio.imp.model.mst;

import java.io.Serializable;
import java.util.List;

public class RstMstUsers implements Serializable {

    private List<RstMstAccount> data;

    public List<RstMstAccount> getData() {
        return data;
    }

    public void setData(List<RstMstAccount> data) {
        this.data = data;
    }
}
