/*
 * Callback interface that takes a key and a value for each report.
 */
package com.kwai.adclient.kscommerciallogger.delegate;

/**
 * 日志上报接口
 */
public interface EventReporter {

    void report(String key, String value);
}
