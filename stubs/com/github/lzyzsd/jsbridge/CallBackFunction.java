// Stand-in for the jsbridge library's CallBackFunction: the answer back to the calling script.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
