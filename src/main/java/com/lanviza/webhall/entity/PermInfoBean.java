package com.lanviza.webhall.entity;

/**
 * Not Serializable, unlike most entities here. All fields are unchecked Strings that default to
 * null.
 */
public class PermInfoBean {
	  private String AREANAME;
	  private String PERMNUM;
	  /**
	   * Holding MOBILENUM as text keeps leading zeros and a "+" prefix that a numeric type would
	   * lose.
	   */
	  private String MOBILENUM;
	    /**
	     * 取得 aREANAME 的值
	     *
	     * @return aREANAME
	     */

	    public String getAREANAME() {
	        return AREANAME;
	    }

	    /**
	     * 设置 aREANAME 的值
	     */
	    public void setAREANAME(String value) {
	        this.AREANAME = value;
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
	     * 取得 mOBILENUM 的值
	     *
	     * @return mOBILENUM
	     */

	    public String getMOBILENUM() {
	        return MOBILENUM;
	    }

	    /**
	     * 设置 mOBILENUM 的值
	     */
	    public void setMOBILENUM(String value) {
	        this.MOBILENUM = value;
	    }

}
