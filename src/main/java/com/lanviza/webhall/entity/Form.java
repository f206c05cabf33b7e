package com.lanviza.webhall.entity;

import java.io.Serializable;

public class Form implements Serializable {
	/**
	 * The fixed ID keeps earlier serialized Form instances readable across compatible field
	 * additions. Changing the number rejects that data.
	 */
	private static final long serialVersionUID = -10002356784L;
	private String ID;
    private String FORMVER;
    private String NAME;
    private String FORMTYPE;
    /**
     * XML is kept as raw text. Nothing here parses or validates it, so malformed markup is stored
     * exactly as given.
     */
    private String XML;
    /**
     * 取得 iD 的值
     *
     * @return iD
     */

    public String getID() {
        return ID;
    }

    /**
     * 设置 iD 的值
     */
    public void setID(String value) {
        this.ID = value;
    }

    /**
     * 取得 fORMVER 的值
     *
     * @return fORMVER
     */

    public String getFORMVER() {
        return FORMVER;
    }

    /**
     * 设置 fORMVER 的值
     */
    public void setFORMVER(String value) {
        this.FORMVER = value;
    }

    /**
     * 取得 nAME 的值
     *
     * @return nAME
     */

    public String getNAME() {
        return NAME;
    }

    /**
     * 设置 nAME 的值
     */
    public void setNAME(String value) {
        this.NAME = value;
    }

    /**
     * 取得 fORMTYPE 的值
     *
     * @return fORMTYPE
     */

    public String getFORMTYPE() {
        return FORMTYPE;
    }

    /**
     * 设置 fORMTYPE 的值
     */
    public void setFORMTYPE(String value) {
        this.FORMTYPE = value;
    }

    /**
     * 取得 xML 的值
     *
     * @return xML
     */

    public String getXML() {
        return XML;
    }

    /**
     * 设置 xML 的值
     */
    public void setXML(String value) {
        this.XML = value;
    }

}
