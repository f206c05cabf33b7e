package com.lanviza.webhall.entity;

import java.io.Serializable;

public class News implements Serializable {
	/**
	 * Changing this ID breaks deserialization of News instances serialized before the change.
	 */
	private static final long serialVersionUID = -100200300643L;
	private String CONTENT_ID;
    private String TITLE;
    private String AUTHOR;
    /**
     * RELEASE_DATE is stored as text with no format enforced, so date comparisons need parsing
     * first.
     */
    private String RELEASE_DATE;
    private String DESCRIPTION;
    private String TXT;
    
    /**
	 * @return txt
	 */
	public String getTXT() {
		return TXT;
	}

	/**
	 * @param txt 要设置的 txt
	 */
	public void setTXT(String txt) {
		// The parameter txt differs from the field TXT only in case, so this assigns the field.
		// Renaming the parameter to TXT would turn this into a self-assignment.
		TXT = txt;
	}

	/**
     * 取得 cONTENT_ID 的值
     *
     * @return cONTENT_ID
     */

    public String getCONTENT_ID() {
        return CONTENT_ID;
    }

    /**
     * 设置 cONTENT_ID 的值
     */
    public void setCONTENT_ID(String value) {
        this.CONTENT_ID = value;
    }

    /**
     * 取得 tITLE 的值
     *
     * @return tITLE
     */

    public String getTITLE() {
        return TITLE;
    }

    /**
     * 设置 tITLE 的值
     */
    public void setTITLE(String value) {
        this.TITLE = value;
    }

    /**
     * 取得 aUTHOR 的值
     *
     * @return aUTHOR
     */

    public String getAUTHOR() {
        return AUTHOR;
    }

    /**
     * 设置 aUTHOR 的值
     */
    public void setAUTHOR(String value) {
        this.AUTHOR = value;
    }

    /**
     * 取得 rELEASE_DATE 的值
     *
     * @return rELEASE_DATE
     */

    public String getRELEASE_DATE() {
        return RELEASE_DATE;
    }

    /**
     * 设置 rELEASE_DATE 的值
     */
    public void setRELEASE_DATE(String value) {
        this.RELEASE_DATE = value;
    }

    /**
     * 取得 dESCRIPTION 的值
     *
     * @return dESCRIPTION
     */

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    /**
     * 设置 dESCRIPTION 的值
     */
    public void setDESCRIPTION(String value) {
        this.DESCRIPTION = value;
    }

}
