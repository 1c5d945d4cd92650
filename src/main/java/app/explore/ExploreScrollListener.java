/*
 * Sends an "explore_page_scroll_up" event at most once per user drag. It fires when the list
 * scrolls with positive dy, the owner's activity is still reachable and ExploreData.analytics is
 * set. A drag state arms the flag, and the first matching scroll disarms it.
 */
package app.explore;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.explore2.ErrorReporter;

import face.yoga.exercise.massage.skincare.App.AppContextBridge;

import java.lang.ref.SoftReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExploreScrollListener extends RecyclerView.OnScrollListener {
  public boolean dragging = false;
  public final ExploreModuleList owner;

  public ExploreScrollListener(ExploreModuleList owner) {
    this.owner = owner;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so only touch drags arm the flag, not
    // programmatic scrolls.
    if(newState == 1) {
      this.dragging = true;
    }

  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // Positive dy means the content moved up. Clearing the flag at the first such scroll limits
    // reporting to one event per drag.
    if(dy > 0) {
      if(this.dragging) {
        this.dragging = false;
        SoftReference<Activity> activityRef = this.owner.activityRef;
        if(activityRef != null && activityRef.get() != null) {
          Context context = this.owner.activityRef.get();
          CopyOnWriteArrayList reporters = ErrorReporter.reporters;

          AppContextBridge bridge = ExploreData.analytics;
          // If analytics is null, nothing is reported, yet the flag is already cleared for this
          // drag.
          if(bridge != null) {
            bridge.reportEvent("explore_page_scroll_up", "pv");
          }
        }

      }
    }
  }
}
