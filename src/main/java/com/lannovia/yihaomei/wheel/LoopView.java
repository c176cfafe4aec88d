/*
 * Draws a list of strings as a vertical wheel and turns touches into a selected index. mSelected
 * is the settled index and mOffset is the live drag distance; onDraw derives a fractional centre
 * position from the two. onTouchEvent changes mOffset while the finger moves. On lift or cancel it
 * folds the offset into a new index and resets it to zero. select calls the listener only when the
 * index changes, whereas setItems and setInitPosition write mSelected directly. Every index that
 * is written passes through clamp, which yields 0 for an empty list.
 */
package com.lannovia.yihaomei.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the items are drawn one under another, centred on the selected one between two
 * lines. Dragging or flinging moves the wheel, a tap on a row moves it to that row, and the
 * listener hears the new index when the wheel settles on another item. setInitPosition selects
 * without telling the listener.
 */
public class LoopView extends View {

    /**
     * Sets both the requested height (seven rows) and the span of rows onDraw walks around the
     * centre.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int COLOR_CENTER = 0xff313131;
    private static final int COLOR_OUTER = 0xffafafaf;
    private static final int COLOR_LINE = 0xffd0d0d0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height is 2.2 times the 18sp text size and is fixed at construction. All drawing
     * positions and touch maths convert between pixels and rows using it.
     */
    private final int mItemHeight;
    /**
     * A gesture whose up point lies within this system slop of its down point counts as a tap.
     */
    private final int mTouchSlop;
    private List<String> mItems = new ArrayList<String>();
    private OnItemSelectedListener mListener;
    private int mSelected;
    /**
     * Drag distance in pixels, positive while the items are pulled down.
     */
    private float mOffset;
    /**
     * mDownY is kept for tap detection. mLastY is the previous event's y, so each move adds only
     * the new delta.
     */
    private float mDownY, mLastY;
    /**
     * Obtained on the first event of a gesture and recycled when the gesture ends.
     */
    private VelocityTracker mVelocityTracker;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (textSize * 2.2f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setItems(List<String> items) {
        // The list is stored as given, and null becomes an empty list. A shorter list pulls the
        // selection back to its last item, and any drag in progress is dropped.
        mItems = items == null ? new ArrayList<String>() : items;
        mSelected = clamp(mSelected);
        mOffset = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selects position (kept within the items) without calling the listener.
     */
    public void setInitPosition(int position) {
        mSelected = clamp(position);
        mOffset = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return mSelected;
    }

    /**
     * Example: with 5 items, 7 becomes 4 and -2 becomes 0. With no items every index becomes 0,
     * because the lower bound is applied last.
     */
    private int clamp(int index) {
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is seven rows unless the parent's spec limits it. Width takes the spec size for
        // both exact and at-most specs.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        mPaint.setColor(COLOR_LINE);
        // Two lines, one row apart, frame the centre slot.
        canvas.drawLine(0, center - mItemHeight / 2f, getWidth(), center - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, center + mItemHeight / 2f, getWidth(), center + mItemHeight / 2f, mPaint);
        // fractional index now at the centre
        float pos = mSelected - mOffset / mItemHeight;
        // Because the value is rounded, the dark centre colour passes to the next item once the
        // drag goes beyond half a row.
        int centerIndex = Math.round(pos);
        // Shifts the baseline using the font's ascent and descent, so each text is vertically
        // centred on its row's y.
        float baseline = -(mPaint.descent() + mPaint.ascent()) / 2;
        // Walks three rows either side of the centre plus one extra each way, so rows partly in
        // view at the edges are drawn during a drag. Indices outside the list are skipped.
        for (int i = centerIndex - VISIBLE_ITEMS / 2 - 1; i <= centerIndex + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= mItems.size()) {
                continue;
            }
            mPaint.setColor(i == centerIndex ? COLOR_CENTER : COLOR_OUTER);
            // Each item sits (i - pos) rows from the centre. With pos 2.5, item 2 is drawn half a
            // row above the centre and item 3 half a row below.
            canvas.drawText(mItems.get(i), getWidth() / 2f, center + (i - pos) * mItemHeight + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel returns false, so it never receives the rest of the gesture.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = y;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += y - mLastY;
                mLastY = y;
                // keep the first and last items from leaving the centre
                mOffset = Math.max((mSelected - (mItems.size() - 1)) * (float) mItemHeight,
                        Math.min(mOffset, mSelected * (float) mItemHeight));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                // Cancel settles on the nearest row to where the drag stopped. An up within the
                // slop is a tap: a finger 1.4 rows below the centre rounds to the item after
                // mSelected.
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    target = Math.round(mSelected - mOffset / mItemHeight);
                } else if (Math.abs(y - mDownY) < mTouchSlop) {
                    // a tap: the row under the finger
                    target = mSelected + Math.round((y - getHeight() / 2f) / mItemHeight);
                } else {
                    // Velocity is in pixels per second, and 0.15 of it is added as extra drag. A
                    // 1000 px/s downward fling adds 150px, which is three 50px rows back.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float fling = mVelocityTracker.getYVelocity() * 0.15f;
                    // Example: with mSelected 5, mOffset -60 and fling -90 on 50px rows, target is
                    // round(5 + 3) = 8 before clamping.
                    target = Math.round(mSelected - (mOffset + fling) / mItemHeight);
                }
                // The tracker is released on both up and cancel, and the next down obtains a fresh
                // one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Zeroing the offset before select makes the wheel snap straight to the new row,
                // with no animation.
                mOffset = 0;
                // clamp keeps tap and fling targets inside the list.
                select(clamp(target));
                invalidate();
                break;
        }
        return true;
    }

    private void select(int index) {
        // Settling back on the same item calls no listener.
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }
}
