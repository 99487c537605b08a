// Stand-in for the TopOn (AnyThink) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.anythink.core.api;

public class AdError {

    /** Code and text that every load of this stand-in reports. */
    public static final String NO_FILL_CODE = "4001";
    public static final String NO_FILL_DESC = "no ad: ads are not served here";

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]";
    }
}
