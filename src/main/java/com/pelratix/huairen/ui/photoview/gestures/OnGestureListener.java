package com.pelratix.huairen.ui.photoview.gestures;

/* 实现对应的监听操作 */
public interface OnGestureListener {

    // 缩放的同时也可以移动
    // 比例因子，中心点位置(x,y)
    void onScale(float scaleFactor, float focusX, float focusY);

    // 移动的时候，同时也可以缩放
    // 移动的位置
    void onDrag(float dx, float dy);

    // 快速移动的时候速度
    void onFling(float startX, float startY, float velocityX, float velocityY);

}
