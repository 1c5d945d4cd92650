/*
 * Handles the ready callback for the TextToSpeech held by a PackageMonitor. It applies the saved
 * guide language and decides whether the current voice is usable. It reports that result to the
 * monitor's listener and then shuts the engine down. When the voice is usable, it also clears
 * pending handler work and moves the monitor to CHECK_COMPLETE.
 */
package app.tts2;

import app.voice.GuidePrefs;
import guide.LocaleUtils;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final PackageMonitor holder;

    public TtsInitListener(PackageMonitor packageMonitor) {
        this.holder = packageMonitor;
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int i) {
        String language = GuidePrefs.INSTANCE.getLanguage();
        PackageMonitor packageMonitor = this.holder;
        Locale locale = LocaleUtils.getLocale(packageMonitor.context, language);
        TextToSpeech textToSpeech = packageMonitor.textToSpeech;
        if (textToSpeech != null) {
            // The result of isLanguageAvailable is discarded; setLanguage below selects the
            // locale.
            textToSpeech.isLanguageAvailable(locale);
        }
        TextToSpeech textToSpeech2 = packageMonitor.textToSpeech;
        if (textToSpeech2 != null) {
            textToSpeech2.setLanguage(locale);
        }
        TextToSpeech textToSpeech3 = packageMonitor.textToSpeech;
        // The voice counts as ready only if it exists and no feature reports it as not installed
        boolean z = false;
        if (textToSpeech3 != null) {
            Voice voice = textToSpeech3.getVoice();
            // Example: features {"networkTimeoutMs", "notInstalled"} give false, while null or
            // empty features give true. The match is case-sensitive.
            if (voice != null) {
                z = true;
                Set<String> features = voice.getFeatures();
                if (features != null) {
                    Iterator<String> it = features.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String next = it.next();
                        if (next != null && StringsKt.contains(next, "notInstalled", false)) {
                            z = false;
                            break;
                        }
                    }
                }
            }
        }
        PackageMonitor.StepListener stepListener = packageMonitor.listener;
        stepListener.onVoiceDataChecked(z);
        if (z) {
            // A null token removes every pending callback and message, so no queued step runs
            // after completion.
            packageMonitor.handler.removeCallbacksAndMessages(null);
            packageMonitor.step = CheckStep.CHECK_COMPLETE;
            stepListener.onStepChanged(CheckStep.CHECK_COMPLETE);
        }
        TextToSpeech textToSpeech4 = packageMonitor.textToSpeech;
        if (textToSpeech4 != null) {
            // Shuts down and clears the engine whether or not the voice was ready, so the monitor
            // keeps no engine afterwards.
            textToSpeech4.shutdown();
        }
        packageMonitor.textToSpeech = null;
    }
}
