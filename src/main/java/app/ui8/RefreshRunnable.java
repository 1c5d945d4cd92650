/*
 * Copies the stats fragment's pending items into its displayed list, then updates stats with the
 * force flag.
 */
package app.ui8;

public final class RefreshRunnable implements Runnable {
    public final boolean force;
    public final StatsFragment owner;

    public RefreshRunnable(StatsFragment statsFragment, boolean z) {
        this.owner = statsFragment;
        this.force = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StatsFragment statsFragment = this.owner;
        // The list is cleared first so it matches the pending items exactly instead of
        // accumulating.
        statsFragment.listItems.clear();
        statsFragment.listItems.addAll((java.util.Collection) statsFragment.pendingItems);
        statsFragment.updateStats(this.force);
    }
}
