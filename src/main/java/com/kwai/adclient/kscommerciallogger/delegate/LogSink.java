/*
 * Callback interface with separate methods for normal output and error output.
 */
package com.kwai.adclient.kscommerciallogger.delegate;

/**
 * 日志打印接口
 */
public interface LogSink {

    void print(String tag, String msg);

    void printError(String tag, String msg);
}
