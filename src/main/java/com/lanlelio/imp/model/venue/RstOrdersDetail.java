/*
 * Holds one booked hour of an arena order as a plain bean; VenueApi.findOrderDetails returns a
 * list of these for one order id, and orderId links each entry back to that order.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;

/** One booked hour of an order; stauts 0 unused, 1 used, 2 expired. */
public class RstOrdersDetail implements Serializable {

    String id;
    String orderId;
    String name;
    String bookingDate;
    /**
     * The amount comes as text, so it must be parsed before it can be added up.
     */
    String amount;
    /**
     * An int that is never set reads 0, which is the unused state.
     */
    int stauts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }
}
