// Stand-in for the TopOn (AnyThink) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.anythink.core.api;

public interface MediationInitCallback {

    void onSuccess();

    void onFail(String msg);
}
