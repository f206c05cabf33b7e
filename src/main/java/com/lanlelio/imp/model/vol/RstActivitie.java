/*
 * Holds one row of a paged activity list, as carried inside RstActivities. Each field is set and
 * read through a plain getter/setter pair. The exception is getActaddress, which returns the
 * stored address behind a fixed label instead of the raw value.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;

/**
 * 志愿活动列表
 */
public class RstActivitie implements Serializable {

	private static final long serialVersionUID = 1036138789L;
    /**
     * Public, like sincerity, cancelbutton and srvtime, so it can be written directly as well as
     * through its setter; status is held in its own field below.
     */
    public int type;//-1：往期活动；0：甘当义工，1：点击加入，2点击报名

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    private String actId;//   活动Id
    public double sincerity;//"是否需要填写真诚信息（在读服务地点、是否加入团队、所在部门和主要职责）0：不需要，1：需要
    public int cancelbutton;//是否显示取消报名按钮 0不必显示,1显示

    public double getSincerity() {
        return sincerity;
    }

    public void setSincerity(double sincerity) {
        this.sincerity = sincerity;
    }

    public int getCancelbutton() {
        return cancelbutton;
    }

    public void setCancelbutton(int cancelbutton) {
        this.cancelbutton = cancelbutton;
    }

    /**
     * 预计服务时间
     */
    public double srvtime;//预计服务时长

    public double getSrvtime() {
        return srvtime;
    }

    public void setSrvtime(double srvtime) {
        this.srvtime = srvtime;
    }

    /**
	 * 志愿活动标题
	 */
	private String acttitle;

    public String getActtitle() {
        return acttitle;
    }

    public void setActtitle(String acttitle) {
        this.acttitle = acttitle;
    }

    /**
	 * 志愿活动日期
	 */
	private String actdate;

	public String getActdate() { 
		return actdate; 
	}

	public void setActdate(String actdate) {
		this.actdate = actdate; 
	}

	/**
	 * 活动状态 "0：甘当义工、1：点击加入、2点击报名"
	 */
	private int status;

	public int getStatus() {
		return status; 
	}

	public void setStatus(int status) {
		this.status = status; 
	}

	/**
	 * 活动地点
	 */
	private String actaddress;

	public String getActaddress() {
		return "活动地点:\u3000"+actaddress;
	}

	public void setActaddress(String actaddress) {
		this.actaddress = actaddress; 
	}
	
}
