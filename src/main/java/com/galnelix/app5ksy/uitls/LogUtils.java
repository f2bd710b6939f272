/*
 * Wraps android.util.Log and System.out behind one threshold, Constants.DEBUGLEVEL: each method
 * prints only when that level is at least its own LEVEL_ constant.
 */
package com.galnelix.app5ksy.uitls;

import android.util.Log;

import com.galnelix.app5ksy.conf.Constants;

/**
 * 日志打印工具类,由Constants.DEBUGLEVEL控制打印级别(7 全打印 0 全不打印)
 */
public class LogUtils {

    /** 日志输出级别NONE */
    public static final int LEVEL_NONE = 0;
    /** 日志输出级别E */
    public static final int LEVEL_ERROR = 1;
    /** 日志输出级别I */
    public static final int LEVEL_INFO = 3;
    /** 日志输出级别D */
    public static final int LEVEL_DEBUG = 4;
    /** 日志输出级别S(System.out) */
    public static final int LEVEL_SYSTEM = 6;
    /** 日志输出级别ALL */
    public static final int LEVEL_ALL = 7;

    /** 日志输出时的TAG */
    private static final String TAG = "LogUtils";

    /** 以级别为 d 的形式输出LOG */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Example: with DEBUGLEVEL 3, i and e print while d, s and sf stay silent.
        if (Constants.DEBUGLEVEL >= LEVEL_DEBUG) {
            // Appending "" turns a null message into the text "null", so Log is never handed a
            // null message.
            Log.d(tag, msg + "");
        }
    }

    /** 以级别为 i 的形式输出LOG */
    public static void i(String tag, String msg) {
        if (Constants.DEBUGLEVEL >= LEVEL_INFO) {
            Log.i(tag, msg + "");
        }
    }

    /** 以级别为 e 的形式输出LOG */
    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (Constants.DEBUGLEVEL >= LEVEL_ERROR) {
            Log.e(tag, msg + "");
        }
    }

    /** 以级别为 e 的形式输出异常 */
    public static void e(String tag, Throwable tr) {
        if (Constants.DEBUGLEVEL >= LEVEL_ERROR) {
            // Passing the throwable as well makes Log print its stack trace after the message.
            Log.e(tag, String.valueOf(tr), tr);
        }
    }

    /** 以System.out的形式输出LOG */
    public static void s(String msg) {
        // s and sf print only at level 6 or 7.
        if (Constants.DEBUGLEVEL >= LEVEL_SYSTEM) {
            System.out.println(msg);
        }
    }

    /** 以System.out的形式输出醒目的LOG */
    public static void sf(String msg) {
        if (Constants.DEBUGLEVEL >= LEVEL_SYSTEM) {
            System.out.println("==================== " + msg + " ====================");
        }
    }
}
