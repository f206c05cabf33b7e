/*
 * Serializable record of one venue order, with plain accessors and no logic. It mixes server
 * values with the client flag open, and none of its fields is transient, so all of them, open
 * included, travel with the object whenever it is serialized.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;

/** A venue order; open is the client-side expanded flag. */
public class RstArenaOrderDto implements Serializable {

    /**
     * orderId and orderNo are separate strings, and nothing here ties one to the other.
     */
    String orderId;
    String orderNo;
    /**
     * The status code and its text are set separately, and nothing derives one from the other.
     * Changing orderStatus leaves orderStatusStr as it was until it is set too.
     */
    int orderStatus;
    String orderStatusStr;
    String name;
    String type;
    String contact;
    /**
     * The amount is text, so sums or comparisons need parsing first.
     */
    String orderAmount;
    String createtime;
    String picture;
    String pwd;
    /**
     * A new object has open set to false. setOpen is the only thing that changes it, and it never
     * affects the server fields.
     */
    boolean open;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
