/*
 * Shows one TextView per ViewPager page in a horizontally scrolling LinearLayout and draws an
 * underline, a moving indicator and tab dividers over it. setViewPager must come first: it stores
 * the pager, registers a page listener and builds the tabs, and notifyDataSetChanged reads mPager
 * without a null check. The listener keeps mCurrent and mOffset in step with the pager, and onDraw
 * reads them to place the indicator. updateTabStyles reapplies layout, padding, text size and
 * colours to every tab whenever a page is selected or a per-tab setter runs.
 */
package com.lannovia.yihaomei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager, taken from the adapter's getPageTitle. Clicking a tab
 * selects its page; an indicator bar under the tabs follows the page while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    /**
     * Index of the page being shown, or the left one of two pages while scrolling; it picks the
     * selected text colour and the indicator's start tab.
     */
    private int mCurrent;
    /**
     * Fraction from 0 to 1 of the way from mCurrent to the next page during a scroll; 0 once a
     * page is selected.
     */
    private float mOffset;

    private int mIndicatorColor = 0xff666666;
    private int mUnderlineColor = 0x1a000000;
    private int mDividerColor = 0x1a000000;
    private int mIndicatorHeight = dp(3);
    private int mUnderlineHeight = dp(1);
    /**
     * Converted to pixels once, at construction, with the font scale in effect then.
     */
    private int mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
            getResources().getDisplayMetrics());
    private int mTextColor = 0xff666666;
    private int mSelectedTextColor = 0xff666666;
    /**
     * 0 means no background, since setBackgroundResource(0) removes it.
     */
    private int mTabBackground;
    /**
     * When true, every tab gets an equal share of the width through weight 1; otherwise each tab
     * wraps its text.
     */
    private boolean mShouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the full width when the tabs are narrower than the view,
        // which expanded tabs depend on.
        setFillViewport(true);
        // ViewGroups skip onDraw by default, so this is needed for the underline and the indicator
        // to be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Starting at the pager's page means the right tab is styled before any scroll event
        // arrives.
        mCurrent = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the two on screen, and position+1 is visible for a
                // non-zero offset, so onDraw interpolates from mCurrent toward mCurrent+1; text
                // colours are not touched here.
                mCurrent = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                mOffset = 0;
                // Only a selection recolours the tab texts; scrolling alone just redraws the
                // indicator.
                updateTabStyles();
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls the strip so the selected tab's left edge is at the start of the
                    // visible area, as far as the scroll range allows.
                    smoothScrollTo(tab.getLeft(), 0);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // The tabs are rebuilt from scratch, so calling this after the adapter's count or titles
        // change brings the strip back in line.
        mTabsContainer.removeAllViews();
        int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A final copy, so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab);
        }
        // New tabs have no layout params, padding or colours until this runs.
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setLayoutParams(mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setBackgroundResource(mTabBackground);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setTextColor(i == mCurrent ? mSelectedTextColor : mTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // mCurrent can point past the last tab, for example after the adapter shrank, so drawing
        // stops instead of reading a missing child.
        if (count == 0 || mCurrent >= count) {
            return;
        }
        int height = getHeight();
        // underline over the whole row
        mPaint.setColor(mUnderlineColor);
        // Spans the container's full width, which can be wider than the visible area when the tabs
        // scroll.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        // indicator under the current tab, sliding toward the next one
        View tab = mTabsContainer.getChildAt(mCurrent);
        float left = tab.getLeft();
        float right = tab.getRight();
        // The last tab has no neighbour to slide toward, so it keeps its own bounds.
        if (mOffset > 0 && mCurrent < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrent + 1);
            // Linear interpolation: with the current tab at 0..100, the next at 100..180 and
            // mOffset 0.5, the indicator covers 50..140.
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
        // dividers between tabs
        mPaint.setColor(mDividerColor);
        for (int i = 0; i < count - 1; i++) {
            int x = mTabsContainer.getChildAt(i).getRight();
            // A 1dp bar at each tab's right edge, inset 12dp from top and bottom, giving count−1
            // dividers for count tabs.
            canvas.drawRect(x, dp(12), x + dp(1), height - dp(12), mPaint);
        }
    }

    /**
     * Setters that change per-tab properties go through updateTabStyles; those that only affect
     * onDraw just invalidate.
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        mUnderlineHeight = px;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        mIndicatorHeight = px;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int px) {
        // Applied with COMPLEX_UNIT_PX, so the value is not scaled a second time.
        mTextSize = px;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        updateTabStyles();
    }

    /**
     * Background resource of each tab; 0 for none.
     */
    public void setTabBackground(int resId) {
        mTabBackground = resId;
        updateTabStyles();
    }
}
