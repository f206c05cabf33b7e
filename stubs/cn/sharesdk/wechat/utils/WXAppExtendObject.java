// Stand-in for ShareSDK's WXAppExtendObject: an app message from WeChat with extra information.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
