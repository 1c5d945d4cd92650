/*
 * Opens a picker of text-to-speech locales for the coach-voice screen, read from a JSON config
 * stored in GuidePrefs under "voice_config". When the config is marked failed or cannot be parsed,
 * it starts the system intent to install TTS data instead. In the failed case it shows a
 * need_google_tts toast if no activity handles that intent. Otherwise each locale tag in the
 * "data" array becomes a display name in the device's current locale, and the saved selection is
 * pre-checked. The choice goes to a VoiceSelectCallback built from the helper, the array, the
 * activity and a CoachVoiceDialogClickListener.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.core.ThrottledViewClick;
import app.voice.GuidePrefs;
import app.speech.SpeechHelper;
import app.voice.VoiceSelectCallback;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoiceConfigClickListener extends ThrottledViewClick {
    public final CoachVoiceActivity activity;

    public VoiceConfigClickListener(CoachVoiceActivity act) {
        this.activity = act;
    }

    @Override
    public void onThrottledClick(View view) {
        CoachVoiceActivity ctx = this.activity;

        SpeechHelper helper = SpeechHelper.getInstance(ctx);
        CoachVoiceDialogClickListener listener = new CoachVoiceDialogClickListener(ctx);

        // Starts as an empty string, so a missing preferences object or stored value still gives
        // the parser non-null input.
        String configJson = "";
        SharedPreferences prefs = GuidePrefs.instance.getPreferences();
        if (prefs != null) {
            String saved = prefs.getString("voice_config", "");
            if (saved != null) {
                configJson = saved;
            }
        }

        Throwable thrown;
        try {
            JSONObject obj = new JSONObject(configJson);
            // A config whose "result" is "failed" sends the user to install TTS data instead of
            // listing voices; a missing "result" key throws JSONException and reaches the outer
            // handler.
            if (configJson.equals("") || obj.getString("result").equals("failed")) {
                try {
                    Intent intent = new Intent();
                    intent.setFlags(268435456);
                    intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                    ctx.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                    CoachVoiceActivity ctx2 = this.activity;
                    // Only this path tells the user; the later install fallbacks just print a
                    // stack trace when no activity handles the intent.
                    Toast.makeText(ctx2, ctx2.getString(R.string.need_google_tts), Toast.LENGTH_LONG).show();
                    return;
                }
            }

            String selectedLocale = GuidePrefs.instance.getSelectedLocale();

            try {
                // Parse locales from JSON array
                JSONArray arr = new JSONArray(obj.getString("data"));
                String[] displayNames = new String[arr.length()];
                // Stays -1 when no tag equals the saved locale, which leaves nothing checked in
                // the list; when a tag repeats, the last match wins.
                int checkedItem = -1;
                for (int i = 0; i < arr.length(); i++) {
                    String localeTag = arr.optString(i);
                    if (localeTag.equals(selectedLocale)) {
                        checkedItem = i;
                    }
                    // Tags are split on hyphens: "en" gives the language alone and "en-US" gives
                    // language plus country, each named in the configuration's locale. Parts after
                    // the second are ignored, and a tag made only of hyphens splits to no parts
                    // and gets an empty name.
                    String[] parts = localeTag.split("-");
                    Resources res = ctx.getResources();
                    Configuration config = res.getConfiguration();
                    Locale displaying = config.locale;
                    if (parts.length == 1) {
                        Locale loc = new Locale(parts[0]);
                        displayNames[i] = loc.getDisplayLanguage(displaying);
                    } else if (parts.length > 1) {
                        Locale loc = new Locale(parts[0], parts[1]);
                        displayNames[i] = loc.getDisplayLanguage(displaying) + " - " + loc.getDisplayCountry(displaying);
                    } else {
                        displayNames[i] = "";
                    }
                }

                // The dialog is built on the helper's activity; when that is null no picker
                // appears and the method simply returns.
                Activity activityRef = helper.getActivity();
                if (activityRef != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityRef);
                    VoiceSelectCallback callback = new VoiceSelectCallback(helper, arr, ctx, listener);

                    int singleChoice = checkedItem;
                    builder.setSingleChoiceItems(displayNames, singleChoice, callback);

                    builder.show();
                }
                return;
            } catch (JSONException parseError) {
                parseError.printStackTrace();
                try {
                    Intent intent = new Intent();
                    intent.setFlags(268435456);
                    intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                    ctx.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e2) {
                    parseError.printStackTrace();
                    return;
                }
            }
        } catch (JSONException e) {
            // Errors from building the outer JSONObject or reading its fields land here and fall
            // through to the install attempt below.
            thrown = e;
        }

        thrown.printStackTrace();
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e2) {
            e2.printStackTrace();
        }
    }
}
