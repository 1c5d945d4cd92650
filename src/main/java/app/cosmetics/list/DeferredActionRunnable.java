/*
 * Runnable that defers one of three actions chosen by kind: 0 rebinds a day holder's timer from
 * its adapter, 1 records an ErrorNote through the ErrorReporter's logger, and any other kind calls
 * we_2.a. The roles of target and payload change per kind, and each case casts them, so a
 * mismatched pair throws ClassCastException when run.
 */
package app.cosmetics.list;

import app.ui7.ErrorNote;

import com.inmobi.media.we_2;

import config.Constants;

import reporting.ErrorReporter;

import java.util.Map;

public final class DeferredActionRunnable implements Runnable {
    public final Object target, payload;
    public final int kind;

    public DeferredActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        var payload = this.payload;
        var target = this.target;
        switch (kind) {
            case 0 -> {
                var bd = (DayListAdapter.DayViewHolder) target;
                var t = (DayListAdapter) payload;
                // Any exception from bindTimer is dropped, so a failed timer bind never propagates
                // out of the deferred task.
                try {
                    bd.bindTimer(t);
                } catch (Exception ignored) {
                }
            }
            case 1 -> {
                // only takes the entry's lock once before reporting it
                synchronized (payload) {
                }
                int value = Constants.value;
                ((ErrorReporter) target).binding.outer.logger.record((ErrorNote) payload);
            }
            default -> {
                // Every kind other than 0 and 1 lands here, so target must then be a we_2 and
                // payload a Map.
                we_2.a((we_2) target, (Map) payload);
            }
        }
    }
}
