/*
 * Runs one of two actions chosen by kind: 0 calls L() on the target as a FeedbackActivity and
 * returns Unit, and any other value builds a PackageMonitor for the target as a
 * TTSNotFoundActivity.
 */
package app.feedback2;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import app.core.ExerciseCollection;
import app.tts2.PackageMonitor;

import com.google.android.ui.TTSNotFoundActivity;

import kotlin.Unit;

public final class FeedbackOrTtsAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity target;

    public FeedbackOrTtsAction(androidx.appcompat.app.AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        androidx.appcompat.app.AppCompatActivity holder = this.target;
        switch (kind) {
            case 0: {
                ExerciseCollection companion = FeedbackActivity.p;
                ((FeedbackActivity) holder).L();
                return Unit.INSTANCE;
            }
            default: {
                int flag = TTSNotFoundActivity.Step.STEP1.ordinal();
                // The target must match the kind, or these casts throw ClassCastException; the
                // same activity fills both PackageMonitor arguments.
                TTSNotFoundActivity activity = (TTSNotFoundActivity) holder;
                return new PackageMonitor(activity, activity);
            }
        }
    }
}
