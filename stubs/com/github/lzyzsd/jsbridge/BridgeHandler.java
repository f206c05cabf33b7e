// Stand-in for the jsbridge library's BridgeHandler: Java code that a page's script can call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
