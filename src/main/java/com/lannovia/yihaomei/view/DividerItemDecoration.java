/*
 * Reserves room after each RecyclerView item and paints a divider drawable into it. getItemOffsets
 * adds the divider's size below each child (vertical) or to its right (horizontal), and onDraw
 * places the drawable in that gap for every attached child. The drawing follows each child's
 * margin and translation, so a divider moves with an animated item. Any orientation value other
 * than VERTICAL is handled as horizontal everywhere.
 */
package com.lannovia.yihaomei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable after every row of a list. The orientation is the list's (1 vertical,
 * 0 horizontal); the third argument is the left inset of a vertical list's divider in pixels
 * (top inset for a horizontal list).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final int mInset;
    /**
     * Only setDivider replaces this, and it ignores null, so mDivider is never null.
     */
    private Drawable mDivider = new ColorDrawable(0xffdddddd);

    public DividerItemDecoration(Context context, int orientation, int inset) {
        mOrientation = orientation;
        mInset = inset;
    }

    public void setDivider(Drawable divider) {
        if (divider != null) {
            mDivider = divider;
        }
    }

    /**
     * The drawable's own height (or width), at least 1px.
     */
    private int getSize() {
        int size = mOrientation == VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            // Every item gets the gap, including the last, so a divider also appears after the
            // final row.
            outRect.set(0, 0, 0, getSize());
        } else {
            outRect.set(0, 0, getSize(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = getSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // The divider begins just below the child's bottom margin, and adding translationY
                // keeps it attached to an item that an animation is moving.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                // It spans the parent's padded width minus mInset on the left; for example,
                // paddingLeft 16 with inset 72 starts it at x = 88.
                mDivider.setBounds(parent.getPaddingLeft() + mInset, top,
                        parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop() + mInset, left + size,
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
