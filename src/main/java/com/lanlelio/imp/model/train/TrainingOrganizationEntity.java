/*
 * Serializable record of one training organisation: identity, address, distance and coordinates,
 * contacts, pictures, QR codes and descriptive text, each with a plain getter and setter. Nothing
 * here validates or derives a value, so every field holds exactly what was stored.
 */
package com.lanlelio.imp.model.train;

import java.io.Serializable;

/** A training organisation with its contacts, pictures and QR codes. */
public class TrainingOrganizationEntity implements Serializable {

    String id;
    String name;
    String address;
    /**
     * distance arrives as text, while the position is held as doubles, matching the lng and lat
     * doubles that TrainOrgApi.loadOrgList sends.
     */
    String distance;
    /**
     * A fresh object has 0.0 for both coordinates, which is itself a valid point. A missing
     * position therefore cannot be told apart from one at 0,0.
     */
    double lat;
    double lng;
    String description;
    String tel;
    String linkman;
    String site;
    String qq;
    /**
     * The two QR code fields are independent strings, and either one may be null.
     */
    String qrCode;
    String qrCode2;
    /**
     * The pictures are four separate fields rather than a list, so code building a gallery gathers
     * picCover, pic2, pic3 and pic4 itself and skips any that are null.
     */
    String picCover;
    String pic2;
    String pic3;
    String pic4;
    String trainingAptitude;
    /**
     * projects is a single string, not a list of ItemTrainingEntity, so any splitting is left to
     * the caller.
     */
    String projects;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrCode2() {
        return qrCode2;
    }

    public void setQrCode2(String qrCode2) {
        this.qrCode2 = qrCode2;
    }

    public String getPicCover() {
        return picCover;
    }

    public void setPicCover(String picCover) {
        this.picCover = picCover;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public void setPic4(String pic4) {
        this.pic4 = pic4;
    }

    public String getTrainingAptitude() {
        return trainingAptitude;
    }

    public void setTrainingAptitude(String trainingAptitude) {
        this.trainingAptitude = trainingAptitude;
    }

    public String getProjects() {
        return projects;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }
}
