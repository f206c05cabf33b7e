/*
 * Holds the detail view of one volunteer activity: its text, dates, sign-in place, counts and
 * flags, plus a list of VolLeader entries. Apart from plain getter/setter pairs, getSignuptypeStr
 * turns the numeric signuptype into a display string. For the restricted cases it pulls in the
 * departmentName and userDepName fields, so those names should be set before it is called.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿活动详情
 */
public class RstActivitieDetail implements Serializable {

	private static final long serialVersionUID = 511191L;

	/**
	 * 活动地点
	 */
	private String actaddress;

	/**
	 * 活动日期
	 */
	private String actdate;

    /**
     * The maplist field is declared further down, under the leader-list comment; this pair is its
     * only accessor and hands the stored list reference straight through.
     */
    public List<VolLeader> getMaplist() {
        return maplist;
    }

    public void setMaplist(List<VolLeader> maplist) {
        this.maplist = maplist;
    }

    /**
	 * 志愿活动标题
	 */
	private String acttitle;

	/**
	 * 志愿活动内容
	 */
	private String actcontent;

	/**
	 * 预计服务时长
	 */
	private double srvtime;

	/**
	 * "是否需要填写真诚信息 0：不需要，1：需要
	 */
	private int sincerity;

    /**
     * Read by getSignuptypeStr; its setter sits further down, next to the department name
     * accessors.
     */
    public int getSignuptype() {
        return signuptype;
    }

    private int signuptype;
    /**
     * signcount and signUpCount are separate fields with separate accessors, so setting one does
     * not change the other.
     */
    private int signcount;
    public int getSigncount() {
        return signcount;
    }

    public void setSigncount(int signcount) {
        this.signcount = signcount;
    }

/**
	 * "是否需要填写真诚信息 0：不需要，1：需要
	 */
	private int sincerityreq;

	/**
	 * 是否报名 "0、甘当义工
	 */
	private int status;

    /**
     * departmentName feeds cases 2, 3 and 4 of getSignuptypeStr; userDepName is used only in case
     * 4.
     */
    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getUserDepName() {
        return userDepName;
    }

    public void setUserDepName(String userDepName) {
        this.userDepName = userDepName;
    }

    public void setSignuptype(int signuptype) {
        this.signuptype = signuptype;
    }

    /**
	 * 是否已收藏，0：否，1：是
	 */
	private int isCollect;

	/**
	 * 是否已签到，0：否，1：是
	 * */
	private int isSign;
	/**
	 * 签到开始时间
	 */
	private String gatherdate;
	/**
	 * 签到地点
	 */
	private String gatheraddress;
	/**
	 * 签到结束时间
	 */
	private String signenddate;
	/**
	 * 志愿队
	 */
	private String departmentName;
	/**
	 * 部门名称
	 */
	private String userDepName;

	public int getIsSign() {
		return isSign;
	}

	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}

	public int getSincerityreq() {
		return sincerityreq;
	}

	public void setSincerityreq(int sincerityreq) {
		this.sincerityreq = sincerityreq;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public String getGatherdate() {
		return gatherdate;
	}

	public void setGatherdate(String gatherdate) {
		this.gatherdate = gatherdate;
	}

	public String getActdate() {
		return actdate;
	}

	public void setActdate(String actdate) {
		this.actdate = actdate;
	}

	public int getSignUpCount() {
		return signUpCount;
	}

	public void setSignUpCount(int signUpCount) {
		this.signUpCount = signUpCount;
	}

	/**
	 * 已报名人数
	 */
	private int signUpCount;

	/**
	 * 负责人列表
	 */
	private List<VolLeader> maplist;

	public String getActaddress() {
		return actaddress;
	}

	public void setActaddress(String actaddress) {
		this.actaddress = actaddress;
	}

	public String getActtitle() {
		return acttitle;
	}

	public void setActtitle(String acttitle) {
		this.acttitle = acttitle;
	}

	public String getActcontent() {
		return actcontent;
	}

	public void setActcontent(String actcontent) {
		this.actcontent = actcontent;
	}

	public double getSrvtime() {
		return srvtime;
	}

	public void setSrvtime(double srvtime) {
		this.srvtime = srvtime;
	}

	public int getSincerity() {
		return sincerity;
	}

	public void setSincerity(int sincerity) {
		this.sincerity = sincerity;
	}

	public String getGatheraddress() {
		return gatheraddress;
	}

	public void setGatheraddress(String gatheraddress) {
		this.gatheraddress = gatheraddress;
	}

	public String getSignenddate() {
		return signenddate;
	}

	public void setSignenddate(String signenddate) {
		this.signenddate = signenddate;
	}
	
	  /**
	   * Maps signuptype to a scope label through a switch. Cases 0 and 1 give fixed texts, cases 2
	   * and 3 both give 仅限 plus departmentName plus 义工, and case 4 gives
	   * 仅限[userDepName/departmentName]义工. For example, signuptype 4 with userDepName A and
	   * departmentName B gives 仅限[A/B]义工. A null name appears as the text null.
	   */
	  public String getSignuptypeStr() {
	    	// Default result, returned unchanged for any signuptype the switch does not match.
	    	String tStr="";
	          switch (signuptype)
	          {
	              case 0:
	                  tStr = "不限";
	                  break;
	              case 1:
	                  tStr = "所有注册义工";
	                  break;
	              case 2:
	                  tStr = "仅限"+getDepartmentName()+"义工";
	                  break;
	              case 3:
	                  tStr = "仅限" + getDepartmentName()+"义工";
	                  break;
	              case 4:
	                  tStr = "仅限[" + getUserDepName()+"/"+getDepartmentName()+"]义工";
	                  break;
	          }
			return tStr;
		}

}
