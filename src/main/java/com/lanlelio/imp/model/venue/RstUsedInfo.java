/*
 * Marks one taken hour of one arena; VenueApi.findArenaUsedInfo returns a list of these for a
 * venue over a number of days.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;

/** An hour of an arena that is already booked. */
public class RstUsedInfo implements Serializable {

    int arenaId;
    String bookingDate;
    /**
     * The hour is an int here, while the hour inside a charge entry is text.
     */
    int bookingTime;

    public int getArenaId() {
        return arenaId;
    }

    public void setArenaId(int arenaId) {
        this.arenaId = arenaId;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public int getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(int bookingTime) {
        this.bookingTime = bookingTime;
    }
}
