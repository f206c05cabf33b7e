/*
 * Turns a server timestamp into relative display text: "刚刚" within a minute, minutes or hours ago
 * within a day, and otherwise the first ten characters. parseDate reads yyyy-MM-dd HH:mm:ss, and
 * friendlyTime swaps the ISO 'T' for a space before calling it.
 */
package com.lanlelio.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtil {

    public static Date parseDate(String dateString)
        throws ParseException {
        Date date = null;
        // Null or empty input returns null without throwing.
        if(!TextUtils.isEmpty(dateString)) {
            SimpleDateFormat sdfmta = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
            date = sdfmta.parse(dateString);
        }
        
        return date;
    }
    
    public static String friendlyTime(String dateString) {
        String result = dateString;

        if(!TextUtils.isEmpty(dateString)) {
            // Null, empty or shorter strings come back unchanged, and a parse failure gives "".
            if (dateString.length() >= 10) {
                String fullTime = dateString.replace("T", " ");

                try {
                    Date now = new Date(System.currentTimeMillis());
                    Date date = parseDate(fullTime);

                    long cost = (now.getTime() - date.getTime())/1000;

                    // cost is in seconds. For example, 5,000 seconds gives 0 days, 1 hour and 23
                    // minutes, which shows "1小时前". A future time makes cost negative, which falls
                    // through to "刚刚".
                    long days = cost/(60*60*24);
                    long hours =cost%(60*60*24)/(60*60);
                    long minutes =cost%(60*60)/(60);
                    if(days < 1) {
                        if(hours < 1) {
                            if(minutes < 1) {
                                result = "刚刚";
                            } else {
                                result = minutes+"分钟前";
                            }
                        } else {
                            result = hours+"小时前";
                        }
                    } else {
                        result = dateString.substring(0, 10);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    result = "";
                }
            }
        }
        
        return result;
    }
}
