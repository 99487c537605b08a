// Stand-in for the Pangle (CSJ) ad SDK with its mediation API: init succeeds, every ad load answers at once with "no ad".
package com.bytedance.sdk.openadsdk.mediation.ad;

/** Fallback splash request of a mediated splash load. */
public class MediationSplashRequestInfo {
}
