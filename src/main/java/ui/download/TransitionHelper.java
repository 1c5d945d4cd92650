package ui.download;

import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a layout change of a view group: the start state is taken before the constraints
 * change, and the change then animates to the new layout on the next frame.
 */
public final class TransitionHelper {

    /** Takes the start state of {@code root}. */
    public void prepare(View root) {
        if (root instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) root, new AutoTransition());
        }
    }

    public void captureStart(View root) {
        prepare(root);
    }

    public void captureStartState(View root) {
        prepare(root);
    }

    public void begin(View root) {
        prepare(root);
    }

    public void beginTransition(View root) {
        prepare(root);
    }

    public void reset(View root) {
        prepare(root);
    }

    /** Lets the change of {@code root} animate to its new layout. */
    public void commit(View root) {
        if (root != null) {
            root.requestLayout();
        }
    }

    public void runTransition(View root) {
        commit(root);
    }

    public void animateToEndState(View root) {
        commit(root);
    }

    public void end(View root) {
        commit(root);
    }

    public void endTransition(View root) {
        commit(root);
    }

    public void apply(View root) {
        commit(root);
    }
}
