package com.lanviza.webhall.entity;

import java.io.Serializable;

/**
 * All fields are Strings with no checks. Null is accepted and returned unchanged.
 */
public class CooperateVo implements Serializable {
	/**
	 * The fixed ID decides serialization compatibility. Changing it makes earlier serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -10019923223L;
	private String CFLOWID;
    private String CFLOWNAME;
    private String REMARK;
    /**
     * 取得 cFLOWID 的值
     *
     * @return cFLOWID
     */

    public String getCFLOWID() {
        return CFLOWID;
    }

    /**
     * 设置 cFLOWID 的值
     */
    public void setCFLOWID(String value) {
        this.CFLOWID = value;
    }

    /**
     * 取得 cFLOWNAME 的值
     *
     * @return cFLOWNAME
     */

    public String getCFLOWNAME() {
        return CFLOWNAME;
    }

    /**
     * 设置 cFLOWNAME 的值
     */
    public void setCFLOWNAME(String value) {
        this.CFLOWNAME = value;
    }

    /**
     * 取得 REMARK 的值
     *
     * @return REMARK
     */

    public String getREMARK() {
        return REMARK;
    }

    /**
     * 设置 REMARK 的值
     */
    public void setREMARK(String value) {
        this.REMARK = value;
    }

}
