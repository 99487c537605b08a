// Stand-in for the GDT (Tencent) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {

    void onComplainSuccess();
}
