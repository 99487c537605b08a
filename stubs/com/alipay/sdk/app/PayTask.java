package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing is not rebuilt here). Nothing is paid:
 * payV2 answers with a payment the user cancelled (resultStatus "6001"). Only a test may put a
 * paid answer into {@link #answer}; the app never sets it.
 */
public class PayTask {

    public static final Map<String, String> CANCELLED;

    static {
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "用户取消支付");
        CANCELLED = Collections.unmodifiableMap(cancelled);
    }

    /** The answer payV2 gives. */
    public static volatile Map<String, String> answer = CANCELLED;
    /** The order string payV2 was last handed. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        return new HashMap<>(answer);
    }
}
