/*
 * Plain data holder for a video's name and id, which RecommendGridAdapter reads directly.
 */
package com.lanlelio.activity.wkxq;

public final class VideoBean {
    public String vidName;
    public int vidioId;
    @Override
    public String toString() {
        return "RecommendType [vidName=" + vidName + ", vidioId="
                + vidioId + "]";
    }
}
