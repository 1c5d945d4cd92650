/*
 * Decides, from an int preference and availability checks, whether the flag set by setTtsEnabled
 * is on and which of two voice variants is used, told apart by AudioParams.isAudioMan.
 * resolveAudioMode only computes a mode code and writes nothing. applyVoiceSelection acts on the
 * preference: it sets AdWaterfallHelper.enabled and the TTS flag, commits a new mode where it
 * switches, and logs the result. Each variant check builds fresh AudioParams with baseDataVersion
 * -1 before calling AudioPrefs.isZipOk.
 */
package app.core;

import android.content.Context;

import java.util.Locale;

import app.ads.AdHelper;
import app.analytics.Controller;
import app.analytics.ToastHelper;
import app.audio.AdWaterfallHelper;
import app.audio2.AudioPrefs;
import app.tracking.EventTracker;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import app.sync.SyncLock;
import app.tts.AudioParams;

public final class VoiceTypeUtils {

    public static final VoiceTypeUtils INSTANCE;

    static {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        INSTANCE = new VoiceTypeUtils();
        new Locale(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        new Locale(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        new Locale(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        kotlin.collections.CollectionsKt.listOf(new String[]{NetUtils.decodeString("", "")});
        kotlin.collections.CollectionsKt.listOf(new String[]{NetUtils.decodeString("", "")});
    }

    public VoiceTypeUtils() {
    }

    public static void setTtsEnabled(boolean enabled) {
        // Acts only when AdHelper.controller is an AdController. customAdsEnabled is stored as the
        // inverse, so setTtsEnabled(true) sets it to false.
        Controller controller = AdHelper.controller;
        if (controller instanceof AdController) {
            NetUtils.decodeString("", "");
            ((AdController) controller).customAdsEnabled = !enabled;
        }
    }

    public static int resolveAudioMode(Context context) {
        // Returns -1, 1 or 2. Value 1 follows ToastHelper.canShow(context, true) and value 2
        // follows canShow(context, false); a stored 0, or any value outside -1 to 2, gives -1.
        int existingMode = SettingsPrefs.getIntOr(context, -1,
                NetUtils.decodeString("", ""));
        int result = -1;
        boolean useAudioMan;
        switch (existingMode) {
            case -1:
                useAudioMan = SettingsPrefs.getIntOr(context, 0,
                        NetUtils.decodeString("", "")) == 1;
                AudioParams params = new AudioParams(0);
                params.baseDataVersion = -1;
                params.isAudioMan = useAudioMan;
                // With no stored mode, a usable zip for the preferred flag that canShow also
                // accepts yields -1. Otherwise the flag set together with canShow(true) yields 1,
                // then canShow(false) yields 2.
                if (AudioPrefs.isZipOk(context, params) && ToastHelper.canShow(context, useAudioMan)) {
                    return result;
                }

                if (useAudioMan && ToastHelper.canShow(context, true)) {
                    return 1;
                }

                if (!ToastHelper.canShow(context, false)) {
                    return result;
                }

                break;
            case 0:
                return result;
            // Mode 1 returns 2 when canShow(false) holds, otherwise 1 when canShow(true) holds,
            // otherwise -1.
            case 1:
                if (!ToastHelper.canShow(context, false)) {
                    if (ToastHelper.canShow(context, true)) {
                        return 1;
                    }
                    return result;
                }
                break;
            // Mode 2 checks the other way round: with canShow(true) false and canShow(false) true,
            // the result is 2.
            case 2:
                if (ToastHelper.canShow(context, true)) {
                    return 1;
                }

                if (!ToastHelper.canShow(context, false)) {
                    return result;
                }
                break;
            default:
                return result;
        }

        return 2;
    }

    public static void applyVoiceSelection(Context context) {
        // The preference defaults to -1, which means no mode has been stored yet.
        int existingMode = SettingsPrefs.getIntOr(context, -1,
                NetUtils.decodeString("", ""));
        boolean autoSelected;
        boolean useAudioMan;

        switch (existingMode) {
            case -1:
                autoSelected = SettingsPrefs.getIntOr(context, 0,
                        NetUtils.decodeString("", "")) == 1;
                AudioParams params = new AudioParams(0);
                params.baseDataVersion = -1;
                params.isAudioMan = autoSelected;
                // The preferred flag is tried first, then its opposite. The first variant whose
                // zip is OK and that canShow accepts becomes AdWaterfallHelper.enabled and turns
                // TTS off, and 2 is committed for the true variant or 1 for the false one.
                if (AudioPrefs.isZipOk(context, params) && ToastHelper.canShow(context, autoSelected)) {
                    AdWaterfallHelper.enabled = autoSelected;
                    setTtsEnabled(false);
                    if (AdWaterfallHelper.enabled) {
                        SettingsPrefs.putIntAndCommit(context, 2,
                                NetUtils.decodeString("", ""));
                    } else {
                        SettingsPrefs.putIntAndCommit(context, 1,
                                NetUtils.decodeString("", ""));
                    }
                    break;
                }
                useAudioMan = !autoSelected;
                AudioParams params1 = new AudioParams(0);
                params1.baseDataVersion = -1;
                params1.isAudioMan = useAudioMan;
                if (AudioPrefs.isZipOk(context, params1) && ToastHelper.canShow(context, useAudioMan)) {
                    AdWaterfallHelper.enabled = useAudioMan;
                    setTtsEnabled(false);
                    if (AdWaterfallHelper.enabled) {
                        SettingsPrefs.putIntAndCommit(context, 2,
                                NetUtils.decodeString("", ""));
                    } else {
                        SettingsPrefs.putIntAndCommit(context, 1,
                                NetUtils.decodeString("", ""));
                    }
                } else {
                    // Neither variant is usable, so TTS is turned on and nothing is committed.
                    setTtsEnabled(true);
                }
                break;
            case 0:
                setTtsEnabled(true);
                break;
            // Mode 1 keeps the false variant when its zip is OK; otherwise it switches to the true
            // variant and commits 2. When neither zip is OK, nothing changes here.
            case 1:
                AudioParams params2 = new AudioParams(0);
                params2.baseDataVersion = -1;
                params2.isAudioMan = false;
                if (AudioPrefs.isZipOk(context, params2)) {
                    setTtsEnabled(false);
                    AdWaterfallHelper.enabled = false;
                } else {
                    AudioParams params3 = new AudioParams(0);
                    params3.baseDataVersion = -1;
                    params3.isAudioMan = true;
                    if (AudioPrefs.isZipOk(context, params3)) {
                        setTtsEnabled(false);
                        AdWaterfallHelper.enabled = true;
                        SettingsPrefs.putIntAndCommit(context, 2,
                                NetUtils.decodeString("", ""));
                    }
                }
                break;
            // Mirrors mode 1 with the variants swapped, committing 1 when it falls back to the
            // false variant.
            case 2:
                AudioParams params4 = new AudioParams(0);
                params4.baseDataVersion = -1;
                params4.isAudioMan = true;
                if (AudioPrefs.isZipOk(context, params4)) {
                    setTtsEnabled(false);
                    AdWaterfallHelper.enabled = true;
                } else {
                    AudioParams params5 = new AudioParams(0);
                    params5.baseDataVersion = -1;
                    params5.isAudioMan = false;
                    if (AudioPrefs.isZipOk(context, params5)) {
                        setTtsEnabled(false);
                        AdWaterfallHelper.enabled = false;
                        SettingsPrefs.putIntAndCommit(context, 1,
                                NetUtils.decodeString("", ""));
                    }
                }
                break;
            default:
                // An unknown mode resets to TTS and commits 0.
                setTtsEnabled(true);
                SettingsPrefs.putIntAndCommit(context, 0,
                        NetUtils.decodeString("", ""));
        }

        // Logs the final state in a form like usingTTS1=false,isPlayAudioMan=true,selectedType=2,
        // where usingTTS1 is the inverse of customAdsEnabled.
        if (AdHelper.controller instanceof AdController) {
            int selectedType = SettingsPrefs.getIntOr(context, -1,
                    NetUtils.decodeString("", ""));
            Controller controller = AdHelper.controller;
            NetUtils.decodeString("", "");
            String message = "usingTTS1=" + !((AdController) controller).customAdsEnabled
                    + ",isPlayAudioMan="
                    + AdWaterfallHelper.enabled
                    + ",selectedType="
                    + selectedType;
            synchronized (SyncLock.class) {
            }
            EventTracker.log(context, NetUtils.decodeString("", ""), message);
        }
    }
}
