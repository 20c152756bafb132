/*
 * A ViewPager that ignores all touch input, so pages change only when code calls it, for example
 * through setCurrentItem. Its page animations run for a fixed duration. The constructor uses
 * reflection to replace the pager's internal scroller with FixedSpeedScroller, and if that swap
 * throws, the default scroller is kept.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {
    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initScroller();
    }

    private void initScroller() {

        try {
            // Swaps the ViewPager field named "mScroller" for a fixed-speed scroller. If that field is not
            // found, the stack trace is printed and the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);

             field.set(this, new FixedSpeedScroller(getContext()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent means drags are never handled by the pager, so
        // the user cannot swipe between pages.
        return false;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every requested duration is replaced by 350 ms, so a page change animates for the
            // same length however far it moves.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
