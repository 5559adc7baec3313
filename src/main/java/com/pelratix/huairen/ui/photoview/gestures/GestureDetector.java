package com.pelratix.huairen.ui.photoview.gestures;

import android.view.MotionEvent;

/* GestureDetector.java是一个接口，它有三个方法 */
public interface GestureDetector {

    // 对收到的触摸事件进行处理的方法
    boolean onTouchEvent(MotionEvent ev);

    // 判断是否正在进行缩放操作
    boolean isScaling();

    // 设置手势回调监听
    void setOnGestureListener(com.pelratix.huairen.ui.photoview.gestures.OnGestureListener listener);

}
