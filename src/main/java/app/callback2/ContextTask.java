/*
 * Picks one of two actions by kind, using the target and flag fixed at construction. Kind 0 casts
 * the target to Context and passes it with the flag to the static ab_2.a. Any other kind casts the
 * target to AnalysisLogger and invokes it with the flag.
 */
package app.callback2;

import android.content.Context;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import com.inmobi.media.ab_2;

import app.core.ExerciseCollection;
import app.feedback2.AnalysisLogger;

public final class ContextTask
        implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * The arguments come as target, flag, kind, which is not the field order, so callers must pass
     * the kind last.
     */
    public ContextTask(Object object, boolean bl, int n) {
        this.kind = n;
        this.target = object;
        this.flag = bl;
    }

    @Override
    public final void run() {
        Object object = this.target;
        boolean bl = this.flag;
        switch (this.kind) {
            default: {
                // Reading the static field makes sure FeedbackActivity is initialised.
                ExerciseCollection collection = FeedbackActivity.p;
                ((AnalysisLogger) object).invoke(bl);
                break;
            }
            case 0: {
                ab_2.a((Context) object, bl);
            }
        }
    }
}
