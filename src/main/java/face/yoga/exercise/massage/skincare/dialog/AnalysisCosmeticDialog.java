/*
 * Runs the full-screen analysis dialog for a CosmeticInputActivity. It applies its window settings
 * each time it starts. On stop it halts the text switcher and clears the Lottie animation so
 * queued UI work stops once the dialog is hidden. The view fields are public and start null, so
 * onStop checks each one before using it.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.os.Handler;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity;
import face.yoga.exercise.massage.skincare.utils.AutoTextSwitcher;

public final class AnalysisCosmeticDialog extends LifecycleDialog {

    public final CosmeticInputActivity activity;
    public View loadingView;
    public View cancelView;
    public LottieAnimationView animationView;
    public AutoTextSwitcher textSwitcher;

    public AnalysisCosmeticDialog(CosmeticInputActivity activity) {
        super(activity, 2132082988);
        this.activity = activity;
        NetUtils.decodeString("", "");
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs after super.onStart on every start, so the window settings are applied again each
        // time the dialog is shown.
        LifecycleDialog.configureWindow(this, false, 0.0F, 3);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AutoTextSwitcher textSwitcher = this.textSwitcher;
        if (textSwitcher != null) {
            // Stopping the switcher alone would leave already-posted switches queued. Removing
            // every callback and message with a null token, then dropping the handler, ensures no
            // text change fires after stop.
            textSwitcher.setRunning(false);
            Handler handler = textSwitcher.getSwitchHandler();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            textSwitcher.setSwitchHandler(null);
        }
        if (animationView != null) {
            animationView.clearAnimation();
        }
    }

    @Override
    public final View getContentView() {
        // findViewById returns null if the layout has not been set or lacks this id.
        return findViewById(2131364108);
    }
}
