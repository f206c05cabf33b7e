// Stand-in for ShareSDK's WechatHandlerActivity: the screen WeChat calls back into. WeChat is an
// outside app and is not rebuilt; the hooks the app overrides do nothing in the base.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
