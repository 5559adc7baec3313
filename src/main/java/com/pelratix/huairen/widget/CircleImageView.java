/*
 * Draws the network-loaded image clipped to a centred circle whose diameter is the view's shorter
 * side.
 */
package com.pelratix.huairen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形头像: 图片裁剪在内切圆中显示, 也可用 ApplicationData.setImageView 加载网络图片
 */
public class CircleImageView extends NetworkImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused on each draw; reset clears the previous circle so it can be rebuilt
        // for the current size.
        mClipPath.reset();
        // Example: a 200x100 view clips to a circle of radius 50 centred at (100, 50).
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        // save and restore limit the clip to this image's own drawing.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
