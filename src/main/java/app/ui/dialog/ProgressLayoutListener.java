package app.ui.dialog;

/**
 * Hears a progress bar's progress; the bars take one but do not call it.
 */
public interface ProgressLayoutListener {
}
