package com.pelratix.huairen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 多行文字: 折叠时最多显示maxLines行, 超出部分截断并在末尾加 ellipsis + ellipsisMore
 * (ellipsisMore 给"展开"按钮留位置); expand() 显示全部, collapse() 再折叠
 */
public class TextViewMultilineEllipse extends View {

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private String mEllipsis = "...";
    private String mEllipsisMore = "";
    private int mMaxLines = Integer.MAX_VALUE;
    private boolean mExpanded;
    private Layout mLayout;

    public TextViewMultilineEllipse(Context context) {
        super(context);
    }

    public TextViewMultilineEllipse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        update();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** size 为像素 */
    public void setTextSize(int size) {
        mPaint.setTextSize(size);
        update();
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        update();
    }

    public void setEllipsis(String ellipsis) {
        mEllipsis = ellipsis;
        update();
    }

    public void setEllipsisMore(String ellipsisMore) {
        mEllipsisMore = ellipsisMore;
        update();
    }

    /** text 在当前宽度下不超过maxLines行(不需要"展开")时为true */
    public boolean isMore(String text) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return makeLayout(text == null ? "" : text, width - getPaddingLeft() - getPaddingRight())
                .getLineCount() <= mMaxLines;
    }

    public boolean getIsExpanded() {
        return mExpanded;
    }

    public void expand() {
        mExpanded = true;
        update();
    }

    public void collapse() {
        mExpanded = false;
        update();
    }

    private void update() {
        requestLayout();
        invalidate();
    }

    private StaticLayout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, mPaint, Math.max(width, 0), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int textWidth = width - getPaddingLeft() - getPaddingRight();
        mLayout = makeLayout(mText, textWidth);
        if (!mExpanded && mLayout.getLineCount() > mMaxLines) {
            int start = mLayout.getLineStart(mMaxLines - 1);
            String last = mText.substring(start, mLayout.getLineEnd(mMaxLines - 1)).trim();
            String tail = mEllipsis + mEllipsisMore;
            while (last.length() > 0 && mPaint.measureText(last + tail) > textWidth) {
                last = last.substring(0, last.length() - 1);
            }
            mLayout = makeLayout(mText.substring(0, start) + last + tail, textWidth);
        }
        int height = mLayout.getHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLayout != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            mLayout.draw(canvas);
            canvas.restore();
        }
    }
}
