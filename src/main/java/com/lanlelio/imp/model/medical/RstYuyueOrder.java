/*
 * Adds three string fields, yuyue_id, order_no and his_take_no, with plain accessors, on top of
 * whatever MedicalBase carries. The names match the upper-case YUYUE_ID, ORDER_NO and HIS_TAKE_NO
 * fields of RstmOrder, but in lower case.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstYuyueOrder extends MedicalBase implements Serializable{

    String yuyue_id;

    String order_no;

    String his_take_no;

    public String getYuyue_id() {
        return yuyue_id;
    }

    public void setYuyue_id(String yuyue_id) {
        this.yuyue_id = yuyue_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getHis_take_no() {
        return his_take_no;
    }

    public void setHis_take_no(String his_take_no) {
        this.his_take_no = his_take_no;
    }
}
