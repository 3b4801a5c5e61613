/*
 * Writes debug-level log lines tagged with a fixed prefix plus the caller's class name, optionally
 * followed by an exception's full stack trace.
 */
package com.elnovia;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This is the util class for the Logs
 */

public class LogUtil {
    /**
     * ex must be non-null, since getStackTrace calls printStackTrace on it.
     */
    public static void LogError(String stringClassName, String message, Exception ex)
    {
        Log.d("pakplagetypelog_" + stringClassName, message + ": " + getStackTrace(ex));
    }

    public static void LogMessage(String stringClassName, String message)
    {
        Log.d("pakplagetypelog_" + stringClassName, message);
    }

    //to get the stack trace
    private static String getStackTrace(final Throwable throwable)
    {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);
        return sw.getBuffer().toString();
    }
}
