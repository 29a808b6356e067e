/*
 * Error logging gated by a static flag: when debug is true it logs at info level and returns
 * Log.i's result, otherwise it returns -1 and logs nothing.
 */
package com.obnolix.zhongchou.image;

import android.util.Log;

public class DebugLog {

    private static boolean debug = false;

    public static int logError(String TAG, String output, Throwable ex) {
        if (debug) {
            return Log.i(TAG, output, ex);
        }
        return -1;
    }

}
