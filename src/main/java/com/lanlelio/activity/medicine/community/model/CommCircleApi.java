/*
 * Requests community circles for a page, name, coordinate and user name, answering through the
 * callback.
 */
package com.lanlelio.activity.medicine.community.model;

/**
 * 请求社区信息
 *
 */
public interface CommCircleApi
{
    void requestCommCircles(String page, String name, double lat, double lng, String userName, CommCircleRequest.CommCircleCallback callback);
}
