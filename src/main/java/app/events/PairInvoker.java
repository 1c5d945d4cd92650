/*
 * Holds an entry and a payload from construction, and when invoked with an AnalysisLogger it
 * passes both to process, entry first.
 */
package app.events;

import app.ui.text.DetailFragment;
import items.Payload;

// Passes a captured entry and payload to the analysis logger.
public final class PairInvoker implements DetailFragment.Invoker {
    public final AnalysisLogger.Entry callback;
    public final Payload payload;

    @Override
    public final void invoke(Object obj) {
        ((AnalysisLogger) obj).process(this.callback, this.payload);
    }

    public PairInvoker(AnalysisLogger.Entry callback, Payload payload) {
        this.callback = callback;
        this.payload = payload;
    }
}
