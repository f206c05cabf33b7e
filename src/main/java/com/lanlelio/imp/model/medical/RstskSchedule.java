/*
 * Holds one doctor's weekly roster as seven pairs of strings, a content string and a time string
 * per weekday, plus a name and the docId and centreId identifiers. The stored strings are never
 * parsed by the accessors. showDutyTime reads no field itself; passing it one day's pair, such as
 * getMonDutyContent() with getMonDutyTimestr(), turns that day into three display entries for
 * morning, afternoon and evening.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * One doctor's weekly duty roster at a community centre: for each weekday the periods on duty
 * (…DutyContent) and their times (…DutyTimestr).
 */
public class RstskSchedule implements Serializable {

    private String name;
    private String docId;
    private String centreId;
    private String monDutyContent;
    private String monDutyTimestr;
    private String tueDutyContent;
    private String tueDutyTimestr;
    private String wedDutyContent;
    private String wedDutyTimestr;
    private String thuDutyContent;
    private String thuDutyTimestr;
    private String friDutyContent;
    private String friDutyTimestr;
    private String satDutyContent;
    private String satDutyTimestr;
    private String sunDutyContent;
    private String sunDutyTimestr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getCentreId() {
        return centreId;
    }

    public void setCentreId(String centreId) {
        this.centreId = centreId;
    }

    public String getMonDutyContent() {
        return monDutyContent;
    }

    public void setMonDutyContent(String monDutyContent) {
        this.monDutyContent = monDutyContent;
    }

    public String getMonDutyTimestr() {
        return monDutyTimestr;
    }

    public void setMonDutyTimestr(String monDutyTimestr) {
        this.monDutyTimestr = monDutyTimestr;
    }

    public String getTueDutyContent() {
        return tueDutyContent;
    }

    public void setTueDutyContent(String tueDutyContent) {
        this.tueDutyContent = tueDutyContent;
    }

    public String getTueDutyTimestr() {
        return tueDutyTimestr;
    }

    public void setTueDutyTimestr(String tueDutyTimestr) {
        this.tueDutyTimestr = tueDutyTimestr;
    }

    public String getWedDutyContent() {
        return wedDutyContent;
    }

    public void setWedDutyContent(String wedDutyContent) {
        this.wedDutyContent = wedDutyContent;
    }

    public String getWedDutyTimestr() {
        return wedDutyTimestr;
    }

    public void setWedDutyTimestr(String wedDutyTimestr) {
        this.wedDutyTimestr = wedDutyTimestr;
    }

    public String getThuDutyContent() {
        return thuDutyContent;
    }

    public void setThuDutyContent(String thuDutyContent) {
        this.thuDutyContent = thuDutyContent;
    }

    public String getThuDutyTimestr() {
        return thuDutyTimestr;
    }

    public void setThuDutyTimestr(String thuDutyTimestr) {
        this.thuDutyTimestr = thuDutyTimestr;
    }

    public String getFriDutyContent() {
        return friDutyContent;
    }

    public void setFriDutyContent(String friDutyContent) {
        this.friDutyContent = friDutyContent;
    }

    public String getFriDutyTimestr() {
        return friDutyTimestr;
    }

    public void setFriDutyTimestr(String friDutyTimestr) {
        this.friDutyTimestr = friDutyTimestr;
    }

    public String getSatDutyContent() {
        return satDutyContent;
    }

    public void setSatDutyContent(String satDutyContent) {
        this.satDutyContent = satDutyContent;
    }

    public String getSatDutyTimestr() {
        return satDutyTimestr;
    }

    public void setSatDutyTimestr(String satDutyTimestr) {
        this.satDutyTimestr = satDutyTimestr;
    }

    public String getSunDutyContent() {
        return sunDutyContent;
    }

    public void setSunDutyContent(String sunDutyContent) {
        this.sunDutyContent = sunDutyContent;
    }

    public String getSunDutyTimestr() {
        return sunDutyTimestr;
    }

    public void setSunDutyTimestr(String sunDutyTimestr) {
        this.sunDutyTimestr = sunDutyTimestr;
    }

    /**
     * The three duty periods of one day (morning, afternoon, evening): content names the periods
     * on duty and timestr their times, both comma-separated in the same order ("上午,下午" and
     * "08:00-12:00,14:00-17:30"). Each entry is "period time"; a period not on duty is "".
     */
    public String[] showDutyTime(String content, String timestr) {
        // Start with all three slots empty so a day with no duty, or a period never mentioned,
        // shows as "" rather than null.
        String[] result = {"", "", ""};
        // Null or empty content returns the three blanks at once, and timestr is then ignored.
        if (content == null || content.length() == 0) {
            return result;
        }
        String[] periods = content.split(",");
        // A null timestr acts as no times, so each entry becomes the period text alone.
        // String.split drops trailing empty pieces, so "上午," yields one period, and content of
        // just "," yields none and returns all blanks.
        String[] times = timestr == null ? new String[0] : timestr.split(",");
        // Times are paired with periods by position, not by name: periods[i] takes times[i], and a
        // period past the end of times gets no time.
        for (int i = 0; i < periods.length; i++) {
            String period = periods[i].trim();
            // Matching uses the trimmed text: 上午 goes to slot 0, 下午 to slot 1, and anything else,
            // including unknown or empty text, to slot 2. A repeated period overwrites the earlier
            // entry in its slot.
            int slot = "上午".equals(period) ? 0 : "下午".equals(period) ? 1 : 2;
            // The entry keeps the untrimmed periods[i]. Example: "上午,下午" with
            // "08:00-12:00,14:00-17:30" gives {"上午 08:00-12:00", "下午 14:00-17:30", ""}.
            result[slot] = i < times.length ? periods[i] + " " + times[i] : periods[i];
        }
        return result;
    }
}
