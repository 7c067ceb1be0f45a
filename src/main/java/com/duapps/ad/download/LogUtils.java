/*
 * Formats log lines as {thread}[target] msg and writes errors with their throwable under one fixed
 * tag; target "Net", msg "fail" on thread main gives "{main}[Net] fail".
 */
package com.duapps.ad.download;

import android.util.Log;

public final class LogUtils {

    public static void logError(String target, String msg, Throwable t) {
        Log.e("Demo-Kit-vSDK", formatMessage(target, msg), t);
    }

    public static String formatMessage(String target, String msg) {
        StringBuffer sb = new StringBuffer();
        sb.append("{").append(Thread.currentThread().getName()).append("}[")
                .append(target).append("] ").append(msg);
        return sb.toString();
    }
}
