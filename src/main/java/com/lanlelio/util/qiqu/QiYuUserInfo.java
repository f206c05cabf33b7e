package com.lanlelio.util.qiqu;

/**
 * One item of the user data handed to the Qiyu service (serialized by fastjson into
 * YSFUserInfo.data): key and value, optionally hidden, or numbered with a label.
 */
public final class QiYuUserInfo {

    private String key;
    private String value;
    private boolean hidden;
    private int index;
    private String label;

    public QiYuUserInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public QiYuUserInfo(String key, String value, boolean hidden) {
        this(key, value);
        this.hidden = hidden;
    }

    public QiYuUserInfo(int index, String key, String label, String value) {
        this(key, value);
        this.index = index;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }
}
