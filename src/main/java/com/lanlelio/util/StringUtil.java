/*
 * String helpers that remove the last character, map null to empty, and test whether every
 * character of one string appears somewhere in another.
 */
package com.lanlelio.util;

import android.text.TextUtils;

/**
 * 字符串的工具类
 *
 */
public final class StringUtil {

    /**
     * 删除最后的一个字符
     */
    public static String removeLastChar(String str) {
        String result = "";
        if(!TextUtils.isEmpty(str)) {
            // Null or empty input gives "", and "ab" gives "a".
            result = str.toString().substring(0, str.length() - 1);
        }
        
        return result;
    }
    
    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str)?"":str;
    }
    
    /**
     * 判断参数composite中的字符是否全部都在element中
     */
    public static boolean containsAllChars(String element, String composite) {
        boolean result = false;
        if(!TextUtils.isEmpty(element) && !TextUtils.isEmpty(composite)) {
            char[] compositeChars = composite.toCharArray();
            char[] elementChars = element.toCharArray();
            // found tracks only the current composite character. The outer loop stops at the first
            // miss, so its final value tells whether all characters were found. Order and repeats
            // are ignored: element "abc" with composite "cca" gives true, and with "cd" gives
            // false.
            boolean found = false;
            for(char compositeChar : compositeChars) {
                for(char elementChar : elementChars) {
                    if(compositeChar == elementChar) {
                        found = true;
                        break;
                    } else {
                        found = false;
                    }
                }
                
                if(!found) {
                    break;
                }
            }
            
            result = found;
        }

        return result;
    }
}
