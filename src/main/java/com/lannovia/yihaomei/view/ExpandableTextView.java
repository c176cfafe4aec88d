package com.lannovia.yihaomei.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most MAX_COLLAPSED_LINES lines with a 全文 / 收起 toggle under it when it is
 * longer. The text and the toggle are built in code. Each list position keeps its collapsed state
 * in the caller's SparseBooleanArray, so a recycled row shows the right state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    private final TextView mTv;
    private final TextView mToggle;
    private boolean mCollapsed = true;
    /**
     * Set when the text or state changed, so the next measure checks the line count again.
     */
    private boolean mRelayout;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setTextColor(0xff3f8fd2);
        mToggle.setPadding(0, 8, 0, 8);
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(this);
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows text collapsed or expanded as collapsedStatus holds for position (collapsed when
     * unknown). An empty text hides the view.
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        mToggle.setText(mCollapsed ? "全文" : "收起");
        mTv.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        mRelayout = true;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mToggle.setText(mCollapsed ? "全文" : "收起");
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // measure the whole text first to learn whether it needs the toggle
        mToggle.setVisibility(GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
