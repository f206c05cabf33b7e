// Stand-in for the XG push SDK's XGPushClickedResult: a tapped notification.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    XGPushClickedResult() {
    }
}
