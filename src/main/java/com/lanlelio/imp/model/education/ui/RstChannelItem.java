/*
 * Holds a channel row with an int id, a name, an orderId and a selected value; it can be built
 * empty and filled through setters, or filled at once by the four-argument constructor.
 */
package com.lanlelio.imp.model.education.ui;

import java.io.Serializable;

/** A news channel, also a row of the channel table. */
public class RstChannelItem implements Serializable {

    int id;
    String name;
    int orderId;
    /**
     * selected is an int, not a boolean, so any value is accepted; this class gives the numbers no
     * meaning.
     */
    int selected;

    public RstChannelItem() {
    }

    /**
     * Arguments go in field order id, name, orderId, selected; swapping the int arguments still
     * compiles, so take care with the order.
     */
    public RstChannelItem(int id, String name, int orderId, int selected) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
