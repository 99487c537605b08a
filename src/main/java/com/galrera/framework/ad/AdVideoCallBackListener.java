/*
 * Adds playback-complete, reward and skip events to the common ad callbacks for video ads;
 * implementers must also supply every inherited callback.
 */
package com.galrera.framework.ad;

import android.os.Bundle;

public interface AdVideoCallBackListener extends AdCallBackListener {

    /**
     * 播放完成回调
     */
    public void playComplete();

    /**
     * 激励验证结果
     */
    public void rewardVerify(boolean reward, int num, String name);

    /**
     * 激励回调
     */
    public void onRewardArrived(boolean isReward, int rewardType, Bundle extra);

    /**
     * 跳过
     */
    void skipped();

}
