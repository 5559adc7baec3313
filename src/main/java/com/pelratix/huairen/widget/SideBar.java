/*
 * Draws the 26 letters in equal-height cells and maps each touch to a cell. Down and move events
 * report a letter and highlight it only when the cell changes, and any other action clears the
 * highlight. onTouchEvent always returns true, so the bar keeps receiving the moves of a gesture.
 */
package com.pelratix.huairen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧 A-Z 字母索引条; 手指按下或滑到新字母时回调 onTouchingLetterChanged
 */
public class SideBar extends View {

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /**
     * -1 means that no letter is highlighted.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = (float) getHeight() / LETTERS.length;
        // The text size is 80% of the smaller of the cell height and the view width, so a letter
        // fits in its cell.
        mPaint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.BLUE : Color.DKGRAY);
            // The baseline sits half the leftover cell space above the cell's bottom, which
            // roughly centres the glyph vertically.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 1) - (cellHeight - mPaint.getTextSize()) / 2,
                    mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: a 520 px bar has 20 px cells, so y = 45 gives 45/520*26 = 2.25, index 2, which
        // is "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // Indexes out of range, such as from a finger dragged below the bar, are ignored.
            // Staying on the same letter fires no repeat callback.
            if (index != mChoose && index >= 0 && index < LETTERS.length) {
                mChoose = index;
                if (mListener != null) {
                    mListener.onTouchingLetterChanged(LETTERS[index]);
                }
                invalidate();
            }
            break;
        default:
            // Up, cancel and any other action clear the highlight.
            mChoose = -1;
            invalidate();
            break;
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
