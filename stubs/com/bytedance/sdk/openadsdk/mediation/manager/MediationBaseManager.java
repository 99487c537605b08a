// Stand-in for the Pangle (CSJ) ad SDK with its mediation API: init succeeds, every ad load answers at once with "no ad".
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {

    boolean isReady();

    void destroy();
}
