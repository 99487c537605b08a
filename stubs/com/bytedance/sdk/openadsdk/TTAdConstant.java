// Stand-in for the Pangle (CSJ) ad SDK with its mediation API: init succeeds, every ad load answers at once with "no ad".
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /** Interaction type of an ad that downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
