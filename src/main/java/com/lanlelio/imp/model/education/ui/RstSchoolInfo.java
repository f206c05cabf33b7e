/*
 * School record as received from the server, with plain getters and setters plus derived values.
 * getLat and getLng parse bdPoint as "lng,lat" and store the result in their fields. getLatLngs
 * turns the polygon string into Baidu LatLng points, swapping the order to latitude first. getType
 * decodes the bit-flag type into school-stage names, and getDistanceStr formats distance in metres
 * or kilometres.
 */
package com.lanlelio.imp.model.education.ui;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 学校信息
 */
public class RstSchoolInfo implements Serializable {

	String id;
	/**
	 * 学校名称
	 */
	String schoolName;
	/**
	 * 学校类型，按位组合：8-幼儿园，4-小学，2-初中，1-高中
	 */
	int type;
	/**
	 * 学校性质
	 */
	String property;
	/**
	 * 学校地址
	 */
	String address;
	/**
	 * 简介描述
	 */
	String description;
	/**
	 * 上传学校图片、场景图
	 */
	String picture;

	/**
	 * 上传学校图片、场景图
	 */
	String Picture2;

	/**
	 * 上传学校图片、场景图
	 */
	String Picture3;
	/**
	 * 经纬度，格式为 经度,纬度
	 */
	String bdPoint;

	/**
	 * 学校区域范围 114.169,30.6678; 114.169,30.6678; 114.169,30.6678
	 */
	String polygonPoint;

	/**
	 * Set only through its setter; getLatLngs reads polygonPoint, not this list.
	 */
	List<String> polygonPointList;
	
	double lng;
	
	double lat;
	
	/**
	 * 招生班级数
	 */
	String enrollmentClassNum;
	
	/**
	 * 招生信息更新时间
	 */
	String updateTime;

	/**
	 * 距离中心点的距离（米）
	 */
	int distance;
	
	/**
	 * 电话
	 */
	String tel;
	/**
	 * 官网
	 */
	String site;
	/**
	 * 档次
	 */
	String level;
	
	/**
	 * Splits polygonPoint on ";" and each part on ","; parts with fewer than two pieces are
	 * skipped. LatLng takes latitude first, so "114.169,30.6678" becomes LatLng(30.6678, 114.169).
	 * A non-numeric piece throws NumberFormatException.
	 */
	public List<LatLng> getLatLngs(){
		List<LatLng> latLngs=new ArrayList<LatLng>();
		if(!TextUtils.isEmpty(polygonPoint)){
			String[] s = polygonPoint.split(";");
			for (String st : s) {
				// 114.169,30.6678
				String[] s1 = st.split(",");
				if(s1.length>1){
					LatLng latLng=new LatLng(Double.valueOf(s1[1].trim()),
							Double.valueOf(s1[0].trim()));
					latLngs.add(latLng);	
				}
			}
		}
		return latLngs;
	}
	
	/**
	 * Same parsing as getLatLngs(), applied to the argument instead of the field.
	 */
	public List<LatLng> getLatLngs(String polygonPoint){
		List<LatLng> latLngs=new ArrayList<LatLng>();
		if(!TextUtils.isEmpty(polygonPoint)){
			String[] s = polygonPoint.split(";");
			for (String st : s) {
				// 114.169,30.6678
				String[] s1 = st.split(",");
				if(s1.length>1){
					LatLng latLng=new LatLng(Double.valueOf(s1[1].trim()),
							Double.valueOf(s1[0].trim()));
					latLngs.add(latLng);	
				}
			}
		}
		return latLngs;
	}

	public List<String> getPolygonPointList() {

		return polygonPointList;
	}

	public void setPolygonPointList(List<String> polygonPointList) {
		this.polygonPointList = polygonPointList;
	}

	public String getPolygonPoint() {
		return polygonPoint;
	}

	public void setPolygonPoint(String polygonPoint) {
		this.polygonPoint = polygonPoint;
	}

	public int getDistance() {
		return distance;
	}

	public String getDistanceStr() {
		// 大于1000米时以千米显示,否则以米显示
		int length = distance;
		// Only distances above 1000 switch to kilometres with one decimal, so 1500 gives "1.5千米"
		// while exactly 1000 gives "1000米".
		if (length > 1000) {
			DecimalFormat df = new DecimalFormat("########0.0");
			return df.format((float) length / 1000) + "千米";
		} else {
			return length + "米";
		}
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * Values set here are overwritten by getLng and getLat whenever bdPoint contains a comma.
	 */
	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getEnrollmentClassNum() {
		return enrollmentClassNum;
	}

	public void setEnrollmentClassNum(String enrollmentClassNum) {
		this.enrollmentClassNum = enrollmentClassNum;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public double getLng() {
		if(!TextUtils.isEmpty(bdPoint)&&bdPoint.contains(",")){
			// The first comma-separated piece of bdPoint is the longitude; it is parsed on each
			// call and cached in lng.
			lng=Double.valueOf(bdPoint.split(",")[0]);	
		}
		
		return lng;
	}

	public double getLat() {
		if(!TextUtils.isEmpty(bdPoint)&&bdPoint.contains(",")){
			// The second piece is the latitude; "114.169,30.6678" yields 30.6678.
			lat=Double.valueOf(bdPoint.split(",")[1]);	
		}
		return lat;
	}

	public String getBdPoint() {
		return bdPoint;
	}

	public void setBdPoint(String bdPoint) {
		this.bdPoint = bdPoint;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	/**
	 * Returns stage names decoded from the int field, not the number itself.
	 */
	public String getType() {
		return getTypeStr(type);
	}

	public String getTypeStr(int type) {
		String[] strs=new String[]{"幼儿园","小学","初中","高中",""};
		StringBuffer sb= new StringBuffer("");
		// Iteration i tests bit 4-i, so i=1 to 4 check the values 8, 4, 2 and 1; type 6 yields
		// "小学,初中". At i=5 the index is -1, and 1 << -1 equals 1 << 31, whose AND with v is zero or
		// negative, so the empty fifth name is never added.
		for (int i = 1; i <= 5; i++) {
			if(isExt(4-i, type)){
				sb.append(strs[i-1]).append(",");
			}
		}
		String typeStr=sb.toString();
		// Drops the trailing comma left by the loop; an empty result stays empty.
		if(!TextUtils.isEmpty(typeStr)){
			typeStr=typeStr.substring(0, typeStr.length()-1);
		}
		
		return typeStr;
	}
	
	
	/**
	 * 判断某个二进制位是否为1
	 * @param index 二进制位的索引，从0开始
	 * @param v 要判断的值
	 * @return true：这个二进制位是1，false：这个二进制位是0
	 */
	public boolean isExt(int index,int v){
		// Because the test is > 0 rather than != 0, bit 31 is never reported as set.
		return (((1 << index) & v) > 0);
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPicture2() {
		return Picture2;
	}

	public void setPicture2(String picture2) {
		Picture2 = picture2;
	}

	public String getPicture3() {
		return Picture3;
	}

	public void setPicture3(String picture3) {
		Picture3 = picture3;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
	
	
}
