/*
 * Draws a ring track and, over it, an arc covering mProgress/mMax of a full turn, starting at 12
 * o'clock. The setters store their value and call postInvalidate, so they can run off the UI
 * thread. Because setMax, setProgress and onDraw are synchronized, one frame never sees a
 * half-updated max and progress.
 */
package com.pelratix.huairen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: 外圈为circleOutColor, 进度从顶部顺时针画; setProgress可在子线程调用
 */
public class MyRoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCircleOutColor = Color.LTGRAY;
    private static final int PROGRESS_COLOR = Color.rgb(0xFF, 0x99, 0x00);
    private int mMax = 100;
    private int mProgress;

    public MyRoundProgressBar(Context context) {
        super(context);
    }

    public MyRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleOutColor(int color) {
        mCircleOutColor = color;
        postInvalidate();
    }

    public synchronized void setMax(int max) {
        mMax = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Progress is clamped to 0..mMax using the max as it stands now, so the max must be set
        // before the progress.
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The stroke is 3 dp wide.
        float stroke = getResources().getDisplayMetrics().density * 3;
        // The radius is inset by half the stroke so the ring stays inside the view. Example: a 100
        // px view at density 2 has a 6 px stroke and a radius of 47.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mCircleOutColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        // A max of zero or less skips the arc, so there is no division by zero.
        if (mMax > 0) {
            mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            mPaint.setColor(PROGRESS_COLOR);
            // An angle of -90 degrees is 12 o'clock, so progress 25 of 100 sweeps 90 degrees
            // clockwise.
            canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        }
    }
}
