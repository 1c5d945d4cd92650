package com.google.android.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that pages like a view pager: one item per swipe, snapped by its
 * {@link #carousel}, telling its {@link #onViewPagerListener} of the pages shown and released.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /** Tells the listener when pages are laid out and released. */
    public LineListener lineListener;
    /** Snaps the list to whole pages. */
    public Carousel carousel;
    public OnViewPagerListener onViewPagerListener;
    /** The direction of the last scroll: positive towards the next page. */
    int drift;

    public ViewPagerLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (carousel != null) {
            carousel.attachToRecyclerView(view);
        }
        if (lineListener != null) {
            view.removeOnChildAttachStateChangeListener(lineListener);
            view.addOnChildAttachStateChangeListener(lineListener);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || carousel == null || onViewPagerListener == null) {
            return;
        }
        View snapView = carousel.findSnapView(this);
        if (snapView != null) {
            int position = getPosition(snapView);
            onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /** The pages' events. */
    public interface OnViewPagerListener {
        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);
    }

    /** Snaps to one page at a time. */
    public static class Carousel extends PagerSnapHelper {
    }

    /** Hears pages come and go, for the manager's listener. */
    public static class LineListener implements RecyclerView.OnChildAttachStateChangeListener {
        private final ViewPagerLayoutManager manager;

        public LineListener(ViewPagerLayoutManager manager) {
            this.manager = manager;
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (manager.onViewPagerListener != null && manager.getChildCount() == 1) {
                manager.onViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (manager.onViewPagerListener != null) {
                manager.onViewPagerListener.onPageRelease(manager.drift >= 0, manager.getPosition(view));
            }
        }
    }
}
