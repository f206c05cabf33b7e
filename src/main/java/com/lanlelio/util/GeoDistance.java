/*
 * Computes the haversine great-circle distance between two latitude/longitude points given in
 * degrees, on a sphere of radius 6378137 metres, and formats it as a metre or kilometre string.
 */
package com.lanlelio.util;

import java.text.DecimalFormat;

public final class GeoDistance {
	private static final double EARTH_RADIUS = 6378137.0;
    private static double rad(double d){  
        return d * Math.PI / 180.0;  
    }  
    /**
     * 计算两点间的距离，返回带单位的文本；距离不大于 0 时返回 null
     * @param latA
     * @param lngA
     * @param latB
     * @param lngB
     */
	public static String distanceText(double latA,double lngA,double latB, double lngB) {
	    double lat1 = rad(latA);  
	    double lat2 = rad(latB);  
	    double a = lat1 - lat2;  
	    double b = rad(lngA) - rad(lngB);  
	    double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)  
	       + Math.cos(lat1) * Math.cos(lat2)  
	       * Math.pow(Math.sin(b / 2), 2)));  
	    s = s * EARTH_RADIUS;  
	    // Rounds to four decimal places in metres, so 1000.00001 becomes 1000.0 and stays in
	    // metres. Identical points give 0 and so return null. 1234.5678 becomes "1.2千米".
	    s = Math.round(s * 10000) / 10000.0;
	    if(s > 1000)
	    return  new DecimalFormat("########0.0").format(s/1000) + "千米";
	    else if(s > 0){
	    return (int)s + "米";
	    }
	    return null;  
	}
}
