package app.tts2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.List;

/**
 * Checks, step by step, that a text-to-speech engine is installed (step 1) and that its voice
 * data for the app's language is ready (step 2), and tells {@link StepListener} the results.
 * It checks again when a package is installed and, while waiting, once a second.
 */
public final class PackageMonitor {
    private static final long WAIT_INTERVAL_MS = 1000L;

    public final Context context;
    public final StepListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextToSpeech textToSpeech;
    public CheckStep step = CheckStep.CHECK_ENGINE_EXIST;

    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkInstalled();
        }
    };

    private final Runnable waitCheck = new Runnable() {
        @Override
        public void run() {
            checkInstalled();
            if (step != CheckStep.CHECK_COMPLETE) {
                handler.postDelayed(this, WAIT_INTERVAL_MS);
            }
        }
    };

    public PackageMonitor(Context context, StepListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Checks the current step again. */
    public void checkInstalled() {
        if (step == CheckStep.CHECK_ENGINE_EXIST) {
            boolean engineExists = hasEngine();
            listener.onStep1Complete(engineExists);
            if (!engineExists) {
                return;
            }
            step = CheckStep.CHECK_DATA;
            listener.onStepChanged(step);
        }
        if (step == CheckStep.CHECK_DATA && textToSpeech == null) {
            // TtsInitListener reports the voice data and releases the engine.
            textToSpeech = new TextToSpeech(context, new TtsInitListener(this));
        }
    }

    /** Checks once a second until every step is done. */
    public void startWaiting() {
        handler.removeCallbacks(waitCheck);
        handler.postDelayed(waitCheck, WAIT_INTERVAL_MS);
    }

    private boolean hasEngine() {
        Intent intent = new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        List<?> services = context.getPackageManager().queryIntentServices(intent, 0);
        return services != null && !services.isEmpty();
    }

    public interface StepListener {
        void onStep1Complete(boolean complete);

        void onStep2Complete(boolean complete);

        void onStepChanged(CheckStep step);

        /** The voice data check of step 2. */
        default void onVoiceDataChecked(boolean ready) {
            onStep2Complete(ready);
        }
    }
}
