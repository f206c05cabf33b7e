/*
 * Carries the server's answer about the newest release as plain fields, with getters and setters
 * that store and return values unchanged. There are no checks and no defaults beyond Java's own
 * (0, false, null).
 */
package com.garbenex.mst.update.entity;

import java.io.Serializable;

/**
 * The newest app version on the server (appVersion/doFind.do).
 */
public class UpdateApp implements Serializable {

    /**
     * The version number is an int, while versionName and androidFileSize are kept as text exactly
     * as sent.
     */
    private int androidVersionNo;
    private String versionName;
    private String androidFileSize;
    /**
     * Change notes, one entry per line. The setter keeps the array it is given, so later changes
     * to that array show here.
     */
    private String[] androidUpdateContents;
    private String androidUrl;
    /**
     * Two independent flags: whether the update is forced and whether the server reports a newer
     * version. Neither is derived from the version number here.
     */
    private boolean androidForceUpdate;
    private boolean hasNewVersion;

    public int getAndroidVersionNo() {
        return androidVersionNo;
    }

    public void setAndroidVersionNo(int androidVersionNo) {
        this.androidVersionNo = androidVersionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAndroidFileSize() {
        return androidFileSize;
    }

    public void setAndroidFileSize(String androidFileSize) {
        this.androidFileSize = androidFileSize;
    }

    public String[] getAndroidUpdateContents() {
        return androidUpdateContents;
    }

    public void setAndroidUpdateContents(String[] androidUpdateContents) {
        this.androidUpdateContents = androidUpdateContents;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public boolean isAndroidForceUpdate() {
        return androidForceUpdate;
    }

    public void setAndroidForceUpdate(boolean androidForceUpdate) {
        this.androidForceUpdate = androidForceUpdate;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
