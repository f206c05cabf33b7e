package com.lanviza.webhall.entity;

/**
 * Unlike most entities here, Log is not Serializable and has no no-argument constructor. Every
 * instance must be built with all four values.
 */
public class Log{
	private String LID;
	private String NODENAME;
	private String IDEA;
	private String HANDLETIME;
	/**
	 * Arguments are stored as given, with no null or format checks. HANDLETIME stays whatever
	 * string the caller passes.
	 */
	public Log(String lID, String nODENAME, String iDEA, String hANDLETIME) {
		super();
		this.LID = lID;
		this.NODENAME = nODENAME;
		this.IDEA = iDEA;
		this.HANDLETIME = hANDLETIME;
	}
    /**
     * 取得 lID 的值
     *
     * @return lID
     */

    public String getLID() {
        return LID;
    }

    /**
     * 设置 lID 的值
     */
    public void setLID(String value) {
        this.LID = value;
    }

    /**
     * 取得 nODENAME 的值
     *
     * @return nODENAME
     */

    public String getNODENAME() {
        return NODENAME;
    }

    /**
     * 设置 nODENAME 的值
     */
    public void setNODENAME(String value) {
        this.NODENAME = value;
    }

    /**
     * 取得 iDEA 的值
     *
     * @return iDEA
     */

    public String getIDEA() {
        return IDEA;
    }

    /**
     * 设置 iDEA 的值
     */
    public void setIDEA(String value) {
        this.IDEA = value;
    }

    /**
     * 取得 hANDLETIME 的值
     *
     * @return hANDLETIME
     */

    public String getHANDLETIME() {
        return HANDLETIME;
    }

    /**
     * 设置 hANDLETIME 的值
     */
    public void setHANDLETIME(String value) {
        this.HANDLETIME = value;
    }


}
