// Stand-in for the iFlytek speech SDK's ErrorCode: the codes the app compares with.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;

    private ErrorCode() {
    }
}
