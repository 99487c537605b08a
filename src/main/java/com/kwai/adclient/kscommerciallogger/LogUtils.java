package com.kwai.adclient.kscommerciallogger;

/**
 * 日志内容转文本
 */
final class LogUtils {

    private LogUtils() {
    }

    /**
     * null 转为 ""，其余取其文本（JSONObject 即其 JSON 文本）
     */
    static String toText(Object value) {
        return value == null ? "" : value.toString();
    }
}
