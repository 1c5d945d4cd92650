/*
 * Decides when to ask the user to rate the app and builds the star rating dialog, keeping its
 * progress in shared preferences and a few static fields. tryShowRateDialog runs a chain of stored
 * gates against a trigger code. When they pass, it hands a reason code to showRateOrStore, which
 * either shows a RateInquiryDialog or assembles a RateDialog wired to a RateCallback. RateCallback
 * sends five-star ratings to the store and lower ones to feedback, then records the rating through
 * saveRateStage. Once readRateStage returns 1 or more, tryShowRateDialog stops prompting.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.core.EventLogger;
import app.config.RateDialogConfig;
import app.events.PathBuilder;
import app.guide.TagCache;
import app.helpers.ActivityChecker;
import app.helpers.AppHelpers;
import app.helpers.DialogButtonClickListener;
import app.helpers.DialogCancelListener;
import app.helpers.DialogDismissListener;
import app.listeners.RateListener;
import app.locale.LanguageManager;
import app.log2.SettingsPrefs;
import app.prefs.AppPrefs;
import rating.StarRatingHelper;
import app.rate.ui.RateDialog;
import app.strings.NetUtils;
import app.format.StringFormatter;
import face.yoga.exercise.massage.skincare.App;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.RateInquiryDialog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RateAppHelper {
    /**
     * Holds the parsed rate state after the first successful read, and -1 means not loaded yet.
     * Only digit strings are cached, so after loading it can never be -1 again and later changes
     * to the stored value go unseen for the rest of the process.
     */
    public static int cachedRateState = -1;
    /**
     * First argument passed to AppPrefs.getString when getRateState loads the state.
     */
    public static final String configKey = NetUtils.decodeString("", "");
    /**
     * Trigger code that tryShowRateDialog waits for, with 0 meaning none. While it is nonzero,
     * only a call whose trigger equals it can show a prompt. Several refused paths reset it to 0,
     * but a mismatching trigger leaves it in place.
     */
    public static int pendingStage = 0;
    /**
     * Never cleared in this class, so after one prompt from tryShowRateDialog every later call in
     * the same process is refused before any counter is read.
     */
    public static boolean ratePrompted = false;
    public static boolean rateFlag = false;

    /**
     * Read-modify-write of a stored int with default 0, so a fresh install reads 0 and stores 1.
     */
    public static void incrementLaunchCount(Context context) {
        int launchCount = SettingsPrefs.getIntOr(context, 0, NetUtils.decodeString("", ""));
        SettingsPrefs.putIntAndCommit(context, launchCount + 1, NetUtils.decodeString("", ""));
    }

    /**
     * tryShowRateDialog continues only when this returns 1, so a missing or non-numeric value lets
     * it pass the first check. A digit string too large for an int, such as 3000000000, makes
     * parseInt throw to the caller.
     */
    public static int getRateState() {
        if (cachedRateState == -1) {
            String key = NetUtils.decodeString("", "");
            String value = AppPrefs.getString(configKey, key);
            // Anything that is not a plain number falls back to state 1 without caching it.
            if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
                return 1;
            }
            cachedRateState = Integer.parseInt(value);
        }
        return cachedRateState;
    }

    /**
     * Refuses a null, finishing or destroyed activity and a null config before delegating, so a
     * call made during teardown does nothing.
     */
    public static void showConfiguredDialog(final Activity activity, RateDialogConfig config) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || config == null) {
            return;
        }
        AppHelpers.showDialog(activity, config);
    }

    /**
     * Picks one of two flows for a reason code. When a stored flag is unset, the call is not
     * user-initiated and the reason is not -1, it tags and logs the reason and shows a
     * RateInquiryDialog. Otherwise it tags and logs an action and assembles a star RateDialog.
     * Nothing happens once the activity is finishing or destroyed.
     */
    public static void showRateOrStore(final Activity activity, int reason, boolean userInitiated) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (!SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false) && !userInitiated && reason != -1) {
                String source;
                // Reasons 1, 2, 3, 5, 6 and 7 each map to their own source tag. Any other value
                // takes the last branch, including the default 4 that tryShowRateDialog can pass.
                if (reason == 1) {
                    source = NetUtils.decodeString("", "");
                } else if (reason == 2) {
                    source = NetUtils.decodeString("", "");
                } else if (reason == 3) {
                    source = NetUtils.decodeString("", "");
                } else if (reason == 5) {
                    source = NetUtils.decodeString("", "");
                } else if (reason == 6) {
                    source = NetUtils.decodeString("", "");
                } else if (reason == 7) {
                    source = NetUtils.decodeString("", "");
                } else {
                    source = NetUtils.decodeString("", "");
                }
                ConcurrentHashMap<String, Integer> intCache = TagCache.intCache;
                TagCache.putStringTag(source, NetUtils.decodeString("", ""));
                EventLogger.logEvent(activity, NetUtils.decodeString("", ""), source);
                int theme = RateInquiryDialog.DEFAULT_THEME;
                // The inquiry dialog is shown directly and the method returns, so none of the star
                // dialog setup below runs on this path.
                RateInquiryDialog.Factory.create(activity).show();
                return;
            }
            ConcurrentHashMap<String, Integer> intCache = TagCache.intCache;
            // The stored tag leads the event path logged below, followed by a fixed segment and
            // the chosen action.
            String tag = TagCache.getStringTag(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
            String action;
            // Reason -1 is tested before userInitiated, so a user-initiated call with reason -1
            // still logs the -1 action.
            if (reason == -1) {
                action = NetUtils.decodeString("", "");
            } else if (userInitiated) {
                action = NetUtils.decodeString("", "");
            } else {
                action = NetUtils.decodeString("", "");
            }
            TagCache.putStringTag(action, NetUtils.decodeString("", ""));
            EventLogger.logEvent(activity, NetUtils.decodeString("", ""), PathBuilder.start(tag).append(NetUtils.decodeString("", "")).append(action).toString());
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    String language = activity.getResources().getConfiguration().locale.getLanguage().toLowerCase();
                    if (!language.equals("") && !language.equals("") && !language.equals("")) {
                        language.equals("");
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                int flags = activity.getApplicationInfo().flags;
                activity.getPackageName();
                activity.getResources().getString(2132017890);
                // The callback keeps the activity so that rating results can save the stage and
                // launch the follow-up screen.
                RateCallback rateCallback = new RateCallback();
                rateCallback.hostActivity = activity;
                RateDialog rateDialog = new RateDialog();
                rateDialog.iconResId = 0;
                final RateDialogConfig config = new RateDialogConfig();
                config.rtl = false;
                config.flagSet = false;
                config.title = "";
                config.storeUrl = "";
                config.cancelable = false;
                // rtl follows the activity's current language, while flagSet records whether the
                // application flag bit tested below is on. The star order further down reverses
                // only when rtl is true and flagSet is false.
                config.rtl = LanguageManager.isRtlLanguage(activity);
                // ApplicationInfo.FLAG_SUPPORTS_RTL
                config.flagSet = (activity.getApplicationInfo().flags & 0x400000) == 4194304;
                // The store link is built from the running package name, so it follows whatever
                // package the app is installed under.
                config.storeUrl = StringFormatter.join("https://play.google.com/store/apps/details?id=", activity.getPackageName());
                config.cancelable = true;
                // User-initiated calls get one title string and automatic prompts get another.
                config.title = userInitiated ? activity.getResources().getString(R.string.str_rate_one) : activity.getResources().getString(R.string.no_store_apps);
                try {
                    // A restricted activity skips dialog creation and all listener wiring in this
                    // block.
                    if (!ActivityChecker.isRestricted(activity)) {
                        // The star group keeps a reference to this same list, so stars added after
                        // createDialog returns still reach it.
                        ArrayList arrayList = new ArrayList<>();
                        StarRatingHelper starGroup = new StarRatingHelper();
                        starGroup.clickHandler = new StarRatingHelper.ClickHandler(starGroup);
                        // A selectedIndex of -1 together with rated false means no star is chosen
                        // yet.
                        starGroup.selectedIndex = -1;
                        starGroup.rated = false;
                        starGroup.stars = arrayList;
                        rateDialog.starGroup = starGroup;
                        (rateDialog.dialog = rateDialog.createDialog(activity, config, starGroup, rateCallback)).setCanceledOnTouchOutside(config.cancelable);
                        // Right-to-left layouts list the stars in reverse order.
                        if (config.rtl && !config.flagSet) {
                            // In the reversed layout, index 0 holds the fifth star and index 4
                            // holds the first.
                            arrayList.add(rateDialog.starFive);
                            arrayList.add(rateDialog.starFour);
                            arrayList.add(rateDialog.starThree);
                            arrayList.add(rateDialog.starTwo);
                            arrayList.add(rateDialog.starOne);
                        } else {
                            arrayList.add(rateDialog.starOne);
                            arrayList.add(rateDialog.starTwo);
                            arrayList.add(rateDialog.starThree);
                            arrayList.add(rateDialog.starFour);
                            arrayList.add(rateDialog.starFive);
                        }
                        // Cancel, confirm and dismiss all report to the same RateCallback.
                        rateDialog.dialog.setOnCancelListener(new DialogCancelListener(rateCallback));
                        rateDialog.confirmButton.setOnClickListener(new DialogButtonClickListener(config, rateDialog, rateCallback, activity));
                        rateDialog.dialog.setOnDismissListener(new DialogDismissListener(rateCallback));
                    }
                } catch (Exception e) {
                    // A failure while building is printed and swallowed, so the method still goes
                    // on to wire the confirm button and log below.
                    e.printStackTrace();
                }
                // This runs even when building failed or was skipped, and the null check covers a
                // dialog whose button was never created.
                View view = rateDialog.confirmButton;
                if (view != null) {
                    view.setOnClickListener(new DialogButtonClickListener(config, rateDialog, rateCallback, activity));
                }
                // Logged after every star dialog attempt, whether or not the build succeeded.
                EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "");
            }
        }
    }

    /**
     * Only raises the stored stage: when the stored value is already equal or higher, nothing is
     * written. For example, stored 3 with a new stage of 2 keeps 3, while stored 0 with stage 5
     * writes the flag as true and the stage as 5. With nothing stored, a stage of 0 or below
     * writes nothing, because readRateStage then returns 0.
     */
    public static void saveRateStage(int stage, Context context) {
        if (readRateStage(context) >= stage) {
            return;
        }
        try {
            // Both entries go into one JSON string that is saved under a single preference key.
            JSONObject json = new JSONObject();
            json.put(NetUtils.decodeString("", ""), stage >= 1);
            json.put(NetUtils.decodeString("", ""), stage);
            SettingsPrefs.putStringPref(context, NetUtils.decodeString("", ""), json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when it has just called showRateOrStore. The gates run in order: rate
     * state 1, an unrestricted activity, a stored stage below 1, no prompt yet in this process, a
     * stored prompt count below 3, and an unset stored flag. Failing any of them ends at the
     * bottom with pendingStage cleared.
     */
    public static boolean tryShowRateDialog(final Activity activity, int trigger) {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        int rateState = getRateState();
        boolean shown = true;
        if (rateState == 1 && !ActivityChecker.isRestricted(activity)) {
            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");
            readRateStage(activity);
            // A saved rating of 1 or more, written by RateCallback through saveRateStage, stops
            // all further prompts here.
            if (readRateStage(activity) < 1) {
                if (ratePrompted) {
                    NetUtils.decodeString("", "");
                    NetUtils.decodeString("", "");
                } else {
                    NetUtils.decodeString("", "");
                    NetUtils.decodeString("", "");
                    SettingsPrefs.getIntOr(activity, 0, NetUtils.decodeString("", ""));
                    int promptCount = SettingsPrefs.getIntOr(activity, 0, NetUtils.decodeString("", ""));
                    // promptLimit is also reused below as reason 3.
                    int promptLimit = 3;
                    if (promptCount < 3) {
                        if (!SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false)) {
                            NetUtils.decodeString("", "");
                            NetUtils.decodeString("", "");
                            NetUtils.decodeString("", "");
                            // Only the combination of the first flag set and the second unset
                            // blocks the call, and trigger 3 is exempt from that block.
                            boolean firstFlag = SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false);
                            boolean secondFlag = SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false);
                            NetUtils.decodeString("", "");
                            NetUtils.decodeString("", "");
                            NetUtils.decodeString("", "");
                            if (firstFlag && !secondFlag && trigger != 3) {
                                NetUtils.decodeString("", "");
                                NetUtils.decodeString("", "");
                                NetUtils.decodeString("", "");
                                if (pendingStage != 0) {
                                    pendingStage = 0;
                                }
                                return false;
                            }
                            int stage = pendingStage;
                            int fallbackReason = 2;
                            int reason = 4;
                            // A pending trigger must match exactly. Trigger 2 maps a stored value
                            // of 1 to reason 3, a stored 3 to reason 5 and anything else to reason
                            // 7. Trigger 3 maps to reason 7 and trigger 4 to reason 6, and any
                            // other matching trigger keeps the default reason 4.
                            if (stage != 0) {
                                if (stage == trigger) {
                                    if (trigger == 2) {
                                        int lastStage = SettingsPrefs.getIntOr(activity, 0, NetUtils.decodeString("", ""));
                                        // For example, a stored value of 3 gives reason 5, and a
                                        // stored 0 gives reason 7.
                                        reason = lastStage != 1 ? lastStage == 3 ? 5 : 7 : promptLimit;
                                    } else if (trigger == 3) {
                                        reason = 7;
                                    } else if (trigger == 4) {
                                        reason = 6;
                                    }
                                    if (reason == 7) {
                                        SettingsPrefs.putBooleanAndNotify(activity, NetUtils.decodeString("", ""), true);
                                    }
                                    // The counter is bumped and ratePrompted is set before
                                    // showing, so an exception thrown inside showRateOrStore still
                                    // counts as a prompt.
                                    SettingsPrefs.putIntAndCommit(activity, SettingsPrefs.getIntOr(activity, 0, NetUtils.decodeString("", "")) + 1, NetUtils.decodeString("", ""));
                                    ratePrompted = true;
                                    showRateOrStore(activity, reason, false);
                                    pendingStage = 0;
                                    return true;
                                }
                                // A mismatching trigger returns without clearing pendingStage, so
                                // a later call with the right trigger can still fire.
                                return false;
                            }
                            // With nothing pending, only trigger 4 can show a prompt, and every
                            // other trigger returns false.
                            if (trigger == 4) {
                                // A value of -1 triggers a load from preferences, and any other
                                // value is reused as it is.
                                if (App.initSdks == -1) {
                                    App.initSdks = SettingsPrefs.getIntOr(activity, 0, NetUtils.decodeString("", ""));
                                }
                                int initSdks = App.initSdks;
                                NetUtils.decodeString("", "");
                                NetUtils.decodeString("", "");
                                // A stored value of 2 shows the prompt with reason 1 and a stored
                                // 4 with reason 2, the fallbackReason. Any other value, including
                                // the default 0, returns false.
                                if (initSdks != 2 && initSdks != 4) {
                                    shown = false;
                                } else {
                                    ratePrompted = true;
                                    SettingsPrefs.putIntAndCommit(activity, SettingsPrefs.getIntOr(activity, 0, NetUtils.decodeString("", "")) + 1, NetUtils.decodeString("", ""));
                                    showRateOrStore(activity, initSdks == 2 ? 1 : fallbackReason, false);
                                }
                                return shown;
                            }
                            return false;
                        }
                        NetUtils.decodeString("", "");
                        NetUtils.decodeString("", "");
                    }
                }
            }
        }
        // Reached when an early gate fails. Clearing the pending trigger here keeps a stale one
        // from firing on a later call.
        if (pendingStage != 0) {
            pendingStage = 0;
        }
        return false;
    }

    /**
     * Returns 0 when nothing is stored, when the stored text is not valid JSON, or when the stage
     * entry is missing or cannot be read as a number, since optInt falls back to 0 in those cases.
     */
    public static int readRateStage(Context context) {
        String stored = SettingsPrefs.getStringPref(context, NetUtils.decodeString("", ""), "");
        JSONObject json = null;
        if (!TextUtils.isEmpty(stored)) {
            try {
                json = new JSONObject(stored);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json != null) {
            return json.optInt(NetUtils.decodeString("", ""));
        }
        return 0;
    }

    /**
     * Receives the star dialog's results for hostActivity. Both methods do nothing while
     * hostActivity is null, and showRateOrStore sets it right after construction.
     */
    public static final class RateCallback implements RateListener {
        public Activity hostActivity;

        /**
         * Stores the rating as the stage, so a dismissal with 0 stars leaves the record untouched,
         * while any rating of 1 or more stops future prompts from tryShowRateDialog.
         */
        @Override
        public final void onDismissed(int rating) {
            Activity activity = this.hostActivity;
            if (activity == null) {
                return;
            }
            RateAppHelper.saveRateStage(rating, activity);
            EventLogger.logEvent(activity, NetUtils.decodeString("", ""), String.valueOf(rating));
        }

        @Override
        public final void onRated(int rating) {
            final Activity activity = this.hostActivity;
            if (activity == null) {
                return;
            }
            // Five stars go to the store page, anything lower opens feedback.
            if (rating > 4) {
                // Posts true to App.networkReady before leaving for the store.
                App.networkReady.postValue(Boolean.TRUE);
                final GooglePlayServicesChecker googlePlayServicesChecker = GooglePlayServicesChecker.getInstance();
                String storeUri = NetUtils.decodeString("", "");
                googlePlayServicesChecker.getClass();
                try {
                    Intent intent = new Intent(NetUtils.decodeString("", ""));
                    intent.setData(Uri.parse(storeUri));
                    intent.setFlags(268435456);
                    // The intent is pinned to GooglePlayServicesChecker.TAG only when
                    // isPlayServicesAvailable returns true. Otherwise any app that handles it may
                    // open the link.
                    if (GooglePlayServicesChecker.isPlayServicesAvailable(activity)) {
                        intent.setPackage(GooglePlayServicesChecker.TAG);
                    }
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "");
            } else {
                FeedbackHelper.launcher.getClass();
                FeedbackHelper.FeedbackLauncher.openFeedback(activity, 2);
                EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "");
            }
            // Saved after either branch, so even a 1-star rating ends future automatic prompts.
            RateAppHelper.saveRateStage(rating, activity);
            EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "");
        }
    }
}
