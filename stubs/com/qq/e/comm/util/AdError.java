// Stand-in for the GDT (Tencent) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.qq.e.comm.util;

public class AdError {

    /** Code and text that every load of this stand-in reports. */
    public static final int NO_AD_CODE = 5004;
    public static final String NO_AD_MSG = "no ad: ads are not served here";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
