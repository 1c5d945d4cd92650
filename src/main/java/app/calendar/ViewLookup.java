package app.calendar;

import app.core.ExerciseCollection;

import kotlin.jvm.functions.Function0;

import android.widget.TextView;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

/**
 * Function0 whose result depends on kind. Kind 0 maps a DiscoverHorizontalViewHandler's type to a
 * count. Any other kind looks up a TextView in a FeedbackActivity. The target must be of the class
 * matching its kind, or the cast fails.
 */
public final class ViewLookup implements Function0 {
    public final int kind;
    public final Object target;

    public ViewLookup(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                // Type 1 gives 2, type 4 gives 10, type 5 gives 15, and any other type gives -1;
                // the int is boxed on return.
                int type = ((DiscoverHorizontalViewHandler) target).getType();
                int count;
                if (type != 1) {
                    if (type != 4) {
                        if (type != 5) {
                            count = -1;
                        } else {
                            count = 15;
                        }
                    } else {
                        count = 10;
                    }
                } else {
                    count = 2;
                }

                return count;
            }
            // Every kind other than 0 lands here.
            default:
                ExerciseCollection collection = FeedbackActivity.p;
                return (TextView) ((FeedbackActivity) target).findViewById(2131362109);
        }
    }
}
