/*
 * Captures an index at construction, and when invoked with an AnalysisLogger it calls select with
 * that index.
 */
package app.events;

import app.ui.text.DetailFragment;
import app.ui3.MediaPlayer2;

// Selects a captured index on the analysis logger.
public final class IntArgInvoker implements DetailFragment.Invoker {
    public final int index;

    public IntArgInvoker(AnalysisLogger.Entry entry, int i, MediaPlayer2.Listener listener, MediaPlayer2.Listener listener2) {
        this.index = i;
    }

    @Override
    public final void invoke(Object obj) {
        AnalysisLogger logger = (AnalysisLogger) obj;
        logger.getClass();
        logger.select(this.index);
    }
}
