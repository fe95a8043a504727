package com.garvotor.outsdk;

import android.util.Log;

/**
 * Logs the calling class, method and line at a level; the calls carry no message.
 */
public final class DebugLog {
    private static final String TAG = "outsdk";

    /**
     * Every public method must call print directly; an extra frame would move index 2 off the real
     * caller.
     */
    public static void trace() {
        print(Log.VERBOSE);
    }

    public static void log() {
        print(Log.DEBUG);
    }

    public static void info() {
        print(Log.INFO);
    }

    public static void error() {
        print(Log.ERROR);
    }

    private static void print(int level) {
        // [0] is print, [1] the level method, [2] its caller
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        // getLineNumber is negative when no line information is available.
        Log.println(level, TAG, caller.getClassName() + "." + caller.getMethodName()
                + ":" + caller.getLineNumber());
    }
}
