// Stand-in for the page indicator library's CirclePageIndicator: one dot per page, the current one filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * No touch handling: the library's indicator moves the pager when dragged or tapped, and this one
 * never does.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    ViewPager pager;
    int currentPage;
    float pageOffset;
    boolean snap;
    private final float radius;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        currentPage = viewPager.getCurrentItem();
        // The library sets itself as the pager's only page-change listener and forwards to one
        // listener set through it; this adds its own alongside any others.
        viewPager.addOnPageChangeListener(new PageListener(this));
        requestLayout();
        invalidate();
    }

    // With snap the filled dot jumps on page selection; without, it also slides while swiping.
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    private int pageCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageCount() * radius * 3 + getPaddingLeft() + getPaddingRight());
        int height = (int) (radius * 3 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = radius * 3;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * step) / 2 + step / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, y, radius, strokePaint);
        }
        float position = snap ? currentPage : currentPage + pageOffset;
        canvas.drawCircle(left + position * step, y, radius, fillPaint);
    }

    static class PageListener extends ViewPager.SimpleOnPageChangeListener {

        final CirclePageIndicator indicator;
        int scrollState = ViewPager.SCROLL_STATE_IDLE;

        PageListener(CirclePageIndicator indicator) {
            this.indicator = indicator;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!indicator.snap) {
                indicator.currentPage = position;
                indicator.pageOffset = positionOffset;
                indicator.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (indicator.snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
                indicator.currentPage = position;
                indicator.pageOffset = 0;
                indicator.invalidate();
            }
        }
    }
}
