/*
 * The progress view is refreshed only when animate is set and a progress view exists; the timer is
 * always rebound; the full item bind runs only when notify is set.
 */
package app.cosmetics.list;

/**
 * Rebinds a day holder from its adapter, optionally refreshing its progress view first.
 */
public final class HolderBindRunnable implements Runnable {

    public final boolean animate;
    public final DayListAdapter.DayViewHolder holder;
    public final DayListAdapter host;
    public final boolean notify;

    public HolderBindRunnable(boolean animate, DayListAdapter.DayViewHolder holder, DayListAdapter host, boolean notify) {
        this.animate = animate;
        this.holder = holder;
        this.host = host;
        this.notify = notify;
    }

    @Override
    public void run() {
        if (animate && holder.getProgress() != null)
            holder.getProgress().refresh();
        holder.bindTimer(host);
        if (notify) {
            // The callback and show-lock callback are fetched from the adapter when this runs, not
            // when the runnable was created.
            holder.bindItem(host, host.getCallback(), host.getShowLockCallback());
        }
    }
}
