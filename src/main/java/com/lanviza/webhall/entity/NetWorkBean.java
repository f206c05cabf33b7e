package com.lanviza.webhall.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field or method changes it, and earlier serialized instances then no longer deserialize.
 */
public class NetWorkBean implements Serializable {
    private String AREAID;
    private String PARENTID;
    private String PERMNUM;
    private String TRAFFIC;
    /**
     * LATITUDE and LONGITUDE are text and get no parsing or range check here. Callers converting
     * them to double must handle null, empty and non-numeric values.
     */
    private String LATITUDE;
    /**
     * ORDERID is a String, so sorting by it without parsing is lexical: "10" comes before "9".
     */
    private String ORDERID;
    private String NETWORKID;
    private String NETWORKCODE;
    private String NETWORKNAME;
    private String NETWORKADDRESS;
    private String OFFICEHOURS;
    private String NETWORKPHONE;
    private String LONGITUDE;
    /**
     * Keeping NETWORKPOSTCODE as text preserves leading zeros that a numeric type would drop, so
     * "010" stays "010".
     */
    private String NETWORKPOSTCODE;
    /**
     * 取得 aREAID 的值
     *
     * @return aREAID
     */

    public String getAREAID() {
        // Every getter returns null for a field that was never set. Setters store values without
        // checks.
        return AREAID;
    }

    /**
     * 设置 aREAID 的值
     */
    public void setAREAID(String value) {
        this.AREAID = value;
    }

    /**
     * 取得 pARENTID 的值
     *
     * @return pARENTID
     */

    public String getPARENTID() {
        return PARENTID;
    }

    /**
     * 设置 pARENTID 的值
     */
    public void setPARENTID(String value) {
        this.PARENTID = value;
    }

    /**
     * 取得 pERMNUM 的值
     *
     * @return pERMNUM
     */

    public String getPERMNUM() {
        return PERMNUM;
    }

    /**
     * 设置 pERMNUM 的值
     */
    public void setPERMNUM(String value) {
        this.PERMNUM = value;
    }

    /**
     * 取得 tRAFFIC 的值
     *
     * @return tRAFFIC
     */

    public String getTRAFFIC() {
        return TRAFFIC;
    }

    /**
     * 设置 tRAFFIC 的值
     */
    public void setTRAFFIC(String value) {
        this.TRAFFIC = value;
    }

    /**
     * 取得 nETWORKID 的值
     *
     * @return nETWORKID
     */

    public String getNETWORKID() {
        return NETWORKID;
    }

    /**
     * 设置 nETWORKID 的值
     */
    public void setNETWORKID(String value) {
        this.NETWORKID = value;
    }

    /**
     * 取得 nETWORKCODE 的值
     *
     * @return nETWORKCODE
     */

    public String getNETWORKCODE() {
        return NETWORKCODE;
    }

    /**
     * 设置 nETWORKCODE 的值
     */
    public void setNETWORKCODE(String value) {
        this.NETWORKCODE = value;
    }

    /**
     * 取得 nETWORKNAME 的值
     *
     * @return nETWORKNAME
     */

    public String getNETWORKNAME() {
        return NETWORKNAME;
    }

    /**
     * 设置 nETWORKNAME 的值
     */
    public void setNETWORKNAME(String value) {
        this.NETWORKNAME = value;
    }

    /**
     * 取得 nETWORKADDRESS 的值
     *
     * @return nETWORKADDRESS
     */

    public String getNETWORKADDRESS() {
        return NETWORKADDRESS;
    }

    /**
     * 设置 nETWORKADDRESS 的值
     */
    public void setNETWORKADDRESS(String value) {
        this.NETWORKADDRESS = value;
    }

    /**
     * 取得 oFFICEHOURS 的值
     *
     * @return oFFICEHOURS
     */

    public String getOFFICEHOURS() {
        return OFFICEHOURS;
    }

    /**
     * 设置 oFFICEHOURS 的值
     */
    public void setOFFICEHOURS(String value) {
        this.OFFICEHOURS = value;
    }

    /**
     * 取得 nETWORKPHONE 的值
     *
     * @return nETWORKPHONE
     */

    public String getNETWORKPHONE() {
        return NETWORKPHONE;
    }

    /**
     * 设置 nETWORKPHONE 的值
     */
    public void setNETWORKPHONE(String value) {
        this.NETWORKPHONE = value;
    }

    /**
     * 取得 lONGITUDE 的值
     *
     * @return lONGITUDE
     */

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    /**
     * 设置 lONGITUDE 的值
     */
    public void setLONGITUDE(String value) {
        this.LONGITUDE = value;
    }

    /**
     * 取得 lATITUDE 的值
     *
     * @return lATITUDE
     */

    public String getLATITUDE() {
        return LATITUDE;
    }

    /**
     * 设置 lATITUDE 的值
     */
    public void setLATITUDE(String value) {
        this.LATITUDE = value;
    }

    /**
     * 取得 oRDERID 的值
     *
     * @return oRDERID
     */

    public String getORDERID() {
        return ORDERID;
    }

    /**
     * 设置 oRDERID 的值
     */
    public void setORDERID(String value) {
        this.ORDERID = value;
    }


    /**
     * 取得 nETWORKPOSTCODE 的值
     *
     * @return nETWORKPOSTCODE
     */

    public String getNETWORKPOSTCODE() {
        return NETWORKPOSTCODE;
    }

    /**
     * 设置 nETWORKPOSTCODE 的值
     */
    public void setNETWORKPOSTCODE(String value) {
        this.NETWORKPOSTCODE = value;
    }

}
