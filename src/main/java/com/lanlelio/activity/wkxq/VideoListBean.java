package com.lanlelio.activity.wkxq;

import java.util.List;

/** 视频课程列表JavaBean
 */
public class VideoListBean{
    /**
     * Holds a list of AllCourseBean in the field courses (public, so that the JSON parser fills it).
     */
    public List<AllCourseBean> courses;
}
