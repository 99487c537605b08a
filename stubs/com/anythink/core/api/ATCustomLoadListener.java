// Stand-in for the TopOn (AnyThink) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.anythink.core.api;

/** What a custom network adapter reports its load result to. */
public interface ATCustomLoadListener {

    void onAdCacheLoaded();

    void onAdLoadError(String code, String msg);
}
