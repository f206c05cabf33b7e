/*
 * Holds an image path and a thumbnail path for a style entry. Both getters put
 * ServerConfig.oaImageUrl in front of the stored path, while the setters keep the raw path.
 */
package com.lanlelio.imp.model.vol;

import com.lanlelio.config.ServerConfig;

import java.io.Serializable;

/**
 *  演示光荣榜自定义样式扩展类
 */
public class RstStyleImage implements Serializable {
    public String getThumbnail() {
        return ServerConfig.oaImageUrl + thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImagepath() {
        return ServerConfig.oaImageUrl + imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    String thumbnail;
    String imagepath;
}
