package com.lanlelio.util;

import java.text.DecimalFormat;

public final class GeoDistance {
	private static final double EARTH_RADIUS = 6378137.0;
    private static double rad(double d){  
        return d * Math.PI / 180.0;  
    }  
    /**
     * 计算两点间的距离，返回带单位的文本；距离不大于 0 时返回 null
     * @param mLat1
     * @param mLon1
     * @param mLat2
     * @param mLon2
     */
	public static String distanceText(double mLat1,double mLon1,double mLat2, double mLon2) {
	    double lat1 = rad(mLat1);  
	    double lat2 = rad(mLat2);  
	    double a = lat1 - lat2;  
	    double b = rad(mLon1) - rad(mLon2);  
	    double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)  
	       + Math.cos(lat1) * Math.cos(lat2)  
	       * Math.pow(Math.sin(b / 2), 2)));  
	    s = s * EARTH_RADIUS;  
	    s = Math.round(s * 10000) / 10000.0;
	    if(s > 1000)
	    return  new DecimalFormat("########0.0").format(s/1000) + "千米";
	    else if(s > 0){
	    return (int)s + "米";
	    }
	    return null;  
	}
}
