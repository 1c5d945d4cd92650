/*
 * Runnable that performs one deferred action picked by kind. Kind 0 refreshes a search activity's
 * history list and reruns its current keyword, kind 1 reports an ErrorEvent.Detail through the
 * reporter's logger, kind 2 calls S0_2.b, and any other kind calls onCameraUnavailable with a
 * String. Target and payload are cast per case, so they must match the kind or the cast throws.
 */
package app.cosmetics.list;

import app.callbacks.ResultForwarder;

import android.text.TextUtils;

import z.w_2;

import com.inmobi.media.S0_2;
import com.inmobi.media.ec_2;

import config.Constants;

import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity;

import reporting.ErrorEvent;
import reporting.ErrorReporter;

import java.util.ArrayList;

/**
 * Runs one of several deferred actions, selected by kind.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        var payload = this.payload;
        var target = this.target;
        switch (kind) {
            case 0 -> {
                var outer = (DisSearchV2Activity) ((ResultForwarder) target).target;
                var list = (ArrayList) payload;
                // With no history adapter yet, the whole case does nothing, including the keyword
                // search.
                if (outer.historyAdapter != null) {
                    // Clearing and refilling keeps the same items list the adapter reads;
                    // notifyDataSetChanged then redraws every row because no finer change is
                    // reported.
                    outer.historyAdapter.items.clear();
                    outer.historyAdapter.items.addAll(list);
                    outer.historyAdapter.notifyDataSetChanged();
                    // The search reruns only when a search view exists and the keyword is neither
                    // null nor empty.
                    if (outer.searchView != null && !TextUtils.isEmpty(outer.keyword)) {
                        outer.search(outer.keyword);
                        if (outer.searchView != null) {
                            // Passing false only fills in the text without submitting, so the
                            // query is not run a second time.
                            outer.searchView.setQuery(outer.keyword, false);
                        }
                    }
                }
            }
            case 1 -> {
                int value = Constants.value;
                var t = (ErrorEvent.Detail) payload;
                ErrorReporter reporter = (ErrorReporter) target;
                reporter.binding.outer.logger.report(t);
            }
            case 2 -> S0_2.b((S0_2) target, (ec_2) payload);
            // Any kind other than 0, 1 and 2 ends here, so target must be a w_2.a_2 and payload a
            // String.
            default -> ((w_2.a_2) target).b.onCameraUnavailable((String) payload);
        }
    }
}
