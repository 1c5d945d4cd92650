/*
 * Reports list positions that come on screen to a RecommendationClickHandler, each at most once.
 * reportVisibleItems reads the first and last visible positions from a LinearLayoutManager. It
 * passes each new position to the listener and records it in reportedPositions so later calls skip
 * it. Nothing happens until recyclerView is set.
 */
package app.core;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringCodec;
import app.ui8.RecommendationClickHandler;

import java.util.HashSet;

public final class ExposureTracker2 {
   public final androidx.fragment.app.FragmentActivity host;
   public final RecommendationClickHandler listener;
   public RecyclerView recyclerView;
   public NestedScrollView scrollView;
   public final Handler handler;
   public boolean scrollChanged;
   public boolean tracking;
   /**
    * Nothing here clears this set, so each position is reported at most once per tracker.
    */
   public final HashSet<Integer> reportedPositions;
   /** The tracking has ended (the screen went away). */
   public boolean stopped;
   /** The list has been on screen since the tracking began. */
   public boolean exposed;

   public ExposureTracker2(androidx.fragment.app.FragmentActivity host, RecommendationClickHandler listener) {
      super();
      this.host = host;
      this.listener = listener;
      new Rect();
      this.handler = new Handler(Looper.getMainLooper());
      this.reportedPositions = new HashSet<>();
   }

   /** Reports the items now on screen. */
   public final void checkExposure() {
      reportVisibleItems();
   }

   public final void reportVisibleItems() {
      RecyclerView recyclerView = this.recyclerView;
      // The list must be set, visible (0 is View.VISIBLE) and laid out by a LinearLayoutManager.
      if (recyclerView != null && recyclerView.getVisibility() == 0) {
         RecyclerView.LayoutManager manager = this.recyclerView != null ? this.recyclerView.getLayoutManager() : null;
         LinearLayoutManager layoutManager = manager instanceof LinearLayoutManager ? (LinearLayoutManager) manager : null;
         if (layoutManager != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (first <= last) {
               int x = first;

               while (true) {
                  // -1 means no position. With an empty list, first and last are both -1, so the
                  // loop runs once and reports nothing. Example: first 2 and last 4, with 3
                  // already reported, reports 2 and 4.
                  if (!this.reportedPositions.contains(x) && x != -1) {
                     this.reportedPositions.add(x);
                     this.listener.invoke(StringCodec.decode("", ""), x);
                  }

                  if (x == last) {
                     break;
                  }

                  ++x;
               }
            }
         }
      }
   }
}
