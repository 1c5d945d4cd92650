/*
 * Checks pending progress and duration stats against a value taken from a weakly held container
 * view at each update from previousX to x. Progress stats live in pendingStats.file and duration
 * stats in pendingTrackers.file. Both lists are consumed as stats fire or are dropped. Stats that
 * fire are sent together through NativeAdTracker.instance, with pendingStats.callback as the
 * EventKey. setContainer must be called first, because without a live view no context is found and
 * no stat is sent.
 */
package ads.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ViewabilityTracker {

    /**
     * Its file must hold an ArrayList of ProgressStat and its callback an EventKey, since both are
     * cast unchecked.
     */
    public final FeedbackUploader pendingStats;
    /**
     * Its file must hold an ArrayList of DurationStat, since it is cast unchecked.
     */
    public final FeedbackUploader pendingTrackers;
    public WeakReference<ViewGroup> viewRef;

    public ViewabilityTracker(FeedbackUploader pendingStats, FeedbackUploader pendingTrackers) {
        this.pendingStats = pendingStats;
        this.pendingTrackers = pendingTrackers;
    }

    public final void updateViewability(float previousX, float x) {
        double correctedY = 0.0;
        Context context = null;

        WeakReference<ViewGroup> weakReference = viewRef;
        if(weakReference != null) {
            View view = weakReference.get();
            if(view != null) {
                // This value from com.my.target.k.a is compared with each stat's minPercent.
                correctedY = com.my.target.k.a(view);
                context = view.getContext();
            }
        }

        ArrayList<ProgressStat> listHolder = (ArrayList<ProgressStat>) pendingStats.file;
        boolean temporaryWasBoolean = listHolder.isEmpty();
        ArrayList<DurationStat> keyStore = (ArrayList<DurationStat>) pendingTrackers.file;
        // Nothing happens when both lists are empty.
        if (!temporaryWasBoolean || !keyStore.isEmpty()) {
            if (context != null) {
                ArrayList container = new ArrayList<>();
                // Stats are taken from the end of the list, so the list order decides which come
                // due first. The loop stops at the first stat whose compare with previousX returns
                // 1.
                while (!listHolder.isEmpty()) {
                    int listSize = listHolder.size();
                    ProgressStat stat = listHolder.get(listSize - 1);
                    if (PagingSourceBase.compare(stat.position, previousX) == 1) {
                        break;
                    }
                    stat = listHolder.remove(listSize - 1);
                    int statPercent = stat.minPercent;
                    boolean equals = stat.requiresViewable;
                    boolean condition1 = (double) statPercent <= correctedY;
                    // A stat is sent only if reaching minPercent matches requiresViewable, and it
                    // is removed either way. Example: minPercent 50, value 60 and requiresViewable
                    // true is sent, while value 40 drops it silently.
                    if (condition1 && equals || !condition1 && !equals) {
                        container.add(stat);
                    }
                }

                float y = x - previousX;
                for(Iterator<DurationStat> it = keyStore.iterator(); it.hasNext();)
                {
                    DurationStat item = it.next();
                    int pixelLimit = item.minPercent;
                    float val = item.viewStart;
                    boolean isAboveMax = correctedY < (double) pixelLimit;
                    boolean isStale = val < 0.0f;
                    boolean crossesTrigger = PagingSourceBase.compare(y, item.duration) == -1;
                    boolean isExpired = item.requiresViewable;

                    // If x - previousX is below the duration while the view is under the threshold
                    // or not being timed, the stat is removed and sent only when requiresViewable
                    // is false.
                    if(crossesTrigger && (isAboveMax || isStale)) {
                        if(!isExpired) {
                            container.add(item);
                        }
                        it.remove();
                    } else if(isAboveMax) {
                        // Below the threshold, the timing restarts from scratch.
                        item.viewStart = -1.0f;
                    } else if(isStale) {
                        // A visible stat that was not being timed starts timing at previousX.
                        item.viewStart = previousX;
                    } else  {
                        // A stat that is visible and being timed completes once previousX -
                        // viewStart reaches the duration, and is sent only if requiresViewable is
                        // true. Example: viewStart 1.0, previousX 3.5 and duration 2.0 give 2.5 >=
                        // 2, so the stat fires.
                        boolean pleaseDoNotRemoveThisItemToo = PagingSourceBase.compare(previousX - val, item.duration) != -1;
                        if (pleaseDoNotRemoveThisItemToo) {
                            if (isExpired) {
                                container.add(item);
                            }
                            it.remove();
                        }
                    }
                }
                if (!container.isEmpty()) {
                    NativeAdTracker.instance.sendStats(container, null, (EventKey) pendingStats.callback, 1, context);
                }
            } else {

                // Without a live view, every duration stat's timing is reset, and progress stats
                // stay pending.
                for(Iterator<DurationStat> it = keyStore.iterator(); it.hasNext();)
                {
                    it.next().viewStart = -1.0f;
                }

            }

        }
    }

    /**
     * Passing null clears an existing reference in place. With no earlier reference, null is
     * wrapped in a new WeakReference. Any other view replaces the reference.
     */
    public final void setContainer(ViewGroup container) {
        if (container == null) {
            WeakReference<ViewGroup> containerRef = this.viewRef;
            if (containerRef != null) {
                containerRef.clear();
                return;
            }
        }
        this.viewRef = new WeakReference<>(container);
    }
}
