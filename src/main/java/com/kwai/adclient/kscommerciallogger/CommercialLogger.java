/*
 * Keeps one shared logging setup and turns each RtLog into a printed text line and a reported
 * event. A caller first calls configure to store the sink, reporter, extras and flags. After that,
 * log prints through the LogSink and forwards the record to the EventReporter, each only when it
 * has been set. The single instance is created on first use by the nested holder.
 */
package com.kwai.adclient.kscommerciallogger;

import android.text.TextUtils;

import com.kwai.adclient.kscommerciallogger.delegate.EventReporter;
import com.kwai.adclient.kscommerciallogger.delegate.LogSink;
import com.kwai.adclient.kscommerciallogger.model.RtLog;

import org.json.JSONObject;

public final class CommercialLogger {
    private boolean isDebug = false;
    private boolean reportEnabled = false;
    private LogSink logger;
    private EventReporter reporter;
    private JSONObject extras;

    private CommercialLogger() {

    }

    public static CommercialLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 配置RtLog打印、上报
     *
     * @param logger         日志打印接口
     * @param reporter       日志上报接口
     * @param extras         额外的公共参数
     * @param isDebug        是否调试模式
     * @param reportEnabled  上报是否启用
     */
    public final void configure(LogSink logger,
                                EventReporter reporter,
                                JSONObject extras,
                                boolean isDebug,
                                boolean reportEnabled) {

        this.logger = logger;
        this.reporter = reporter;
        this.extras = extras;
        this.isDebug = isDebug;
        this.reportEnabled = reportEnabled;
    }

    public final JSONObject getExtras() {
        return extras;
    }

    public final boolean isDebug() {
        return isDebug;
    }

    public final boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * 打印RtLog，并上报
     */
    public final void log(RtLog rtLog) {
        // A null record is printed as an error through the sink, if one is set, and nothing is
        // sent to the reporter.
        if (rtLog == null) {
            if (logger != null)
                logger.printError("KSCommercialLogger", "rl rtLog is null please check it");
            return;
        }

        printLog(rtLog);

        // The report is sent whenever a reporter is set. The key comes from the record and the
        // payload is the record's toString text.
        if (reporter != null)
            reporter.report(rtLog.getReportKey(), rtLog.toString());
    }

    private void printLog(RtLog rtLog) {
        if (logger == null) {
            return;
        }

        String tag = rtLog.getTag();
        // A null category, subcategory or type becomes an empty string, so the line keeps its
        // field positions. For example, a missing category makes the line start with a space.
        String category = rtLog.getCategory() == null ? "" : rtLog.getCategory().value;
        // the remaining fields are formatted and printed after the category
        Object[] fields = {rtLog.getSubCategory() == null ? "" : rtLog.getSubCategory().value,
                rtLog.getType() != null ? rtLog.getType().getValue() : "",
                rtLog.getEvent(),
                LogUtils.toText(rtLog.getMessage()),
                LogUtils.toText(rtLog.getExtra())};
        // The printed text is the category, then the five fields joined by single spaces.
        logger.print(tag, category + " " + TextUtils.join(" ", fields));
    }

    static final class InstanceHolder {
        private static CommercialLogger instance;

        public static CommercialLogger getInstance() {
            // The instance is built on the first call and returned unchanged on every later call.
            if (instance == null) {
                instance = new CommercialLogger();
            }

            return instance;
        }
    }
}
