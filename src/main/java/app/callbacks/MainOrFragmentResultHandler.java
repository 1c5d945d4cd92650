/*
 * Boolean callback with two bodies chosen by kind: kind 0 serves MainActivity and every other kind
 * serves PaySuccessFragment. The argument is unboxed first, so a null or non-Boolean value throws
 * before either branch runs. A false value makes both branches return Unit without acting.
 */
package app.callbacks;

import android.app.Activity;

import app.audio2.AudioFileUtil;
import app.iap.discount.PaySuccessFragment;
import app.subscription.SubscriptionChecker;
import face.yoga.exercise.massage.skincare.App;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainOrFragmentResultHandler implements Function1 {
    public final int kind;
    public final Object target;

    public MainOrFragmentResultHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final Object invoke(Object obj) {
        Object target2 = this.target;
        int kind2 = this.kind;
        boolean ready = ((Boolean) obj).booleanValue();
        switch (kind2) {
            case 0:
                MainActivity.MainLauncher mainLauncher = MainActivity.launcher;
                // A true value resets App.networkReady to false and only then asks the activity to
                // check pending dialogs, so the flag is already false during that check.
                if (ready) {
                    App.networkReady.setValue(false);
                    ((MainActivity) target2).checkPendingDialogs();
                }
                return Unit.INSTANCE;
            default:
                int i = PaySuccessFragment.NO_VALUE;
                if (ready) {
                    PaySuccessFragment paySuccessFragment = (PaySuccessFragment) target2;
                    // When isFragmentAlive reports true for the fragment, the branch returns
                    // without finishing anything.
                    if (AudioFileUtil.isFragmentAlive(paySuccessFragment, true)) {
                        return Unit.INSTANCE;
                    }
                    // The host activity is finished only when the fragment has a context and
                    // SubscriptionChecker reports a subscription; a null activity skips finish.
                    if (paySuccessFragment.getContext() != null && SubscriptionChecker.isSubscribed(paySuccessFragment.getContext())) {
                        Activity activity = paySuccessFragment.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
