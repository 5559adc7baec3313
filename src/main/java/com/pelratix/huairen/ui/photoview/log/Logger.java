/*
 * Declares a logging interface with v, d, i, w and e levels, each taking a tag and message and
 * optionally a Throwable, and returning an int.
 */
package com.pelratix.huairen.ui.photoview.log;

/*日志打印界面*/
public interface Logger {

    // 打印信息类型
    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

}
