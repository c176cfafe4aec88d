/*
 * Keeps a row of equal-width title TextViews in step with a ViewPager. setDatas builds one
 * clickable title per page, and setViewPager records the pager and registers a page-change
 * listener. Both feed the shared mCurrent and mOffset fields, which highlight and dispatchDraw
 * read. Scrolling only moves the bar, while a newly selected page also recolours the titles. The
 * two setters can be called in either order, because each ends with highlight using whatever
 * titles and current page exist at that moment.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of equal-width titles over a ViewPager. The current page's title is highlighted, a bar
 * under it follows the page while it scrolls, and clicking a title selects its page.
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = 0xff999999;
    private static final int COLOR_SELECTED = 0xff333333;

    /**
     * Its colour is set once to COLOR_SELECTED, so the bar always matches the highlighted title.
     */
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    /**
     * mCurrent is the page the bar starts from. mOffset is the fraction, from 0 up to but not
     * including 1, of the way towards the next page.
     */
    private int mCurrent;
    private float mOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(COLOR_SELECTED);
    }

    /**
     * One title per page, in page order.
     */
    public void setDatas(List<String> titles) {
        // Old titles are removed first, so a second call replaces the row instead of appending to
        // it. An empty list leaves no children, and then no bar is drawn.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of the loop index is captured by the listener, so each title selects
            // its own page.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before setViewPager do nothing.
                    if (mPager != null) {
                        mPager.setCurrentItem(position);
                    }
                }
            });
            // A width of 0 with weight 1 gives every title an equal share of the row, which
            // dispatchDraw relies on when it divides the view width by the child count.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        highlight();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Starting from the pager's current page means the first highlight is right before any
        // scroll event arrives.
        mCurrent = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag from page 1 towards page 2, position stays 1 while positionOffset
                // rises from 0, so only the bar moves and the title colours wait for
                // onPageSelected.
                mCurrent = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                // Zeroing the offset puts the bar exactly under the newly selected title.
                mOffset = 0;
                highlight();
            }
        });
        highlight();
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mCurrent ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // With no titles, or a page index beyond the titles, no bar is drawn.
        if (count == 0 || mCurrent >= count) {
            return;
        }
        // bar under the middle half of the current title
        float width = getWidth() / (float) count;
        // Example: a 400px view with 4 titles gives a width of 100. At mCurrent 1 and mOffset 0.5,
        // the bar spans 175 to 225 px.
        float left = (mCurrent + mOffset) * width + width / 4;
        // The bar is 2dp converted to pixels and is drawn flush with the bottom edge.
        float barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        canvas.drawRect(left, getHeight() - barHeight, left + width / 2, getHeight(), mPaint);
    }
}
