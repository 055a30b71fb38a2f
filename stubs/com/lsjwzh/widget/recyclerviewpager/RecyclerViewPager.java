package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.lsjwzh's RecyclerViewPager: a RecyclerView that settles on one page at a
 * time through RecyclerView's own PagerSnapHelper. The trigger offset and fling factor are kept;
 * the snap helper decides the page.
 */
public class RecyclerViewPager extends RecyclerView {
    private float triggerOffset;
    private float flingFactor;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }
}
