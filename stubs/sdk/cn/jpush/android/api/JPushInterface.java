// Stand-in for the JPush SDK (a push service): receives nothing, and keeps the stopped/resumed state it is told.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private static boolean pushStopped;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}
