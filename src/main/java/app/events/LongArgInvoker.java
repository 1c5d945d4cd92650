/*
 * Captures an entry, a code and a time at construction, and passes them to AnalysisLogger.schedule
 * when invoked.
 */
package app.events;

import app.ui.text.DetailFragment;

// Schedules on the analysis logger with a captured code, time and entry.
public final class LongArgInvoker implements DetailFragment.Invoker {
    public final AnalysisLogger.Entry listener;
    public final int code;
    public final long timeout;

    public LongArgInvoker(AnalysisLogger.Entry entry, int i, long j, long j2) {
        this.listener = entry;
        this.code = i;
        this.timeout = j;
    }

    @Override
    public final void invoke(Object obj) {
        AnalysisLogger logger = (AnalysisLogger) obj;
        AnalysisLogger.Entry entry;
        long j;
        entry = this.listener;
        int i = this.code;
        j = this.timeout;
        // The argument order differs from the constructor: code, then time, then entry.
        logger.schedule(i, j, entry);
    }
}
