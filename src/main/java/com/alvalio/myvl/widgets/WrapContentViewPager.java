/*
 * Lets a ViewPager take its height from its first child rather than from the parent's height
 * constraint.
 */
package com.alvalio.myvl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            // Size the pager to the height of its first child.
            View child = WrapContentViewPager.this.getChildAt(0);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            // With no children getChildAt(0) returns null, the resulting exception is caught, and
            // the height from the first super.onMeasure call stands.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
