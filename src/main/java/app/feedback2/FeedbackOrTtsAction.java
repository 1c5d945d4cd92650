package app.feedback2;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import app.core.ExerciseCollection;
import app.tts2.PackageMonitor;

import com.google.android.ui.TTSNotFoundActivity;

import Fe.q_2;

public final class FeedbackOrTtsAction implements Se.a_2 {
    public final int kind;
    public final h.c_2 target;

    public FeedbackOrTtsAction(h.c_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        h.c_2 holder = this.target;
        switch (kind) {
            case 0: {
                ExerciseCollection companion = FeedbackActivity.p;
                ((FeedbackActivity) holder).L();
                return q_2.a;
            }
            default: {
                int flag = TTSNotFoundActivity.o;
                TTSNotFoundActivity activity = (TTSNotFoundActivity) holder;
                return new PackageMonitor(activity, activity);
            }
        }
    }
}
