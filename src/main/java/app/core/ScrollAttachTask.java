/*
 * When run, it reads the NestedScrollView's hit rectangle into a shared Rect. It then attaches a
 * listener to each ViewPager, each ViewPager2 and each horizontal RecyclerView in the given array.
 * Each listener carries the view's array index and both callbacks. Once every view has been
 * handled, the currently visible views are reported a single time through ViewVisibility. Only the
 * Rect instance is shared: each run refills it, and the RecyclerView listeners keep the reference.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import java.util.ArrayList;

public final class ScrollAttachTask implements Runnable {
    public final NestedScrollView scrollView;
    /**
     * Filled by run and held by reference by the scroll listeners, so it must not be replaced with
     * a new Rect instance.
     */
    public final Rect hitRect;
    public final View[] views;
    public final Function3 scrollListener;
    public final Function4 pageListener;

    public ScrollAttachTask(NestedScrollView scrollView, Rect hitRect, View[] views, Function3 scrollListener, Function4 pageListener) {
        this.scrollView = scrollView;
        this.hitRect = hitRect;
        this.views = views;
        this.scrollListener = scrollListener;
        this.pageListener = pageListener;
    }

    @Override
    public final void run() {
        Rect hitRect = this.hitRect;
        // getHitRect writes the scroll view's bounds in its parent's coordinates into the shared
        // Rect before any listener is made.
        this.scrollView.getHitRect(hitRect);

        View[] views = this.views;
        int length = views.length;
        int index = 0;
        int position = 0;

        Function3 scrollListener = this.scrollListener;
        Function4 pageListener = this.pageListener;

        while (index < length) {
            View view = views[index];
            // The position counts every array slot, including views that get no listener, so a
            // callback's position always equals the view's index in the array.
            int currentPos = position;
            position++;

            if (view instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) view;
                PageSelectListener pl = new PageSelectListener(currentPos, scrollListener, pageListener, viewPager);
                // Removing before adding means that a listener equal to one already registered is
                // kept only once on the pager.
                viewPager.removeOnPageChangeListener(pl);
                viewPager.addOnPageChangeListener(pl);
            } else if (view instanceof ViewPager2) {
                ViewPager2 viewPager2 = (ViewPager2) view;
                PagerSelectCallback psc = new PagerSelectCallback(currentPos, scrollListener, pageListener, viewPager2);
                viewPager2.unregisterOnPageChangeCallback(psc);
                viewPager2.registerOnPageChangeCallback(psc);
            } else if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        // Orientation 0 is horizontal. Vertical lists and RecyclerViews without a
                        // layout manager get no listener.
                        if (llm.getOrientation() == 0) {
                            VisibleItemScrollListener vis = new VisibleItemScrollListener(hitRect, currentPos, scrollListener, pageListener);
                            recyclerView.removeOnScrollListener(vis);
                            recyclerView.addOnScrollListener(vis);
                        }
                    }
                    else if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager glm = (GridLayoutManager) layoutManager;
                        if (glm.getOrientation() == 0) {
                            VisibleItemScrollListener vis = new VisibleItemScrollListener(hitRect, currentPos, scrollListener, pageListener);
                            recyclerView.removeOnScrollListener(vis);
                            recyclerView.addOnScrollListener(vis);
                        }
                    }
                }
            }
            index++;
        }
        // This initial report runs after attaching, so visibility is delivered once even before
        // the user scrolls or pages.
        ViewVisibility.reportVisibleViews(views, scrollListener, pageListener);
    }
}
