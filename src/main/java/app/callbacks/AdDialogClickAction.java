/*
 * Handles throttled clicks for three screens, choosing the action by the kind given to the
 * constructor and casting the stored listener to that screen's type. Kind 0 starts an ad-based
 * unlock from UnLockAdActivity. It wires the activity's UnlockAdController to a
 * SettingsCacheLoader and hides the root view behind a loading dialog. It then either reports
 * failure at once when offline, or asks the interstitial or reward ad manager for an ad and arms a
 * timeout message. Kind 1 aborts a breathing course and closes its dialog, and any other kind
 * moves ScanIntroFragment to page 3. The one controller object carries the ad type, the callback
 * and the timeout handler through these steps.
 */
package app.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.adsession.AdSession;
import request.RequestList;
import ads.AdConfig2;
import ads.AdIds;
import app.adsettings.AdLoadOptions;
import app.adsource.VideoId;
import adunit.AdPosition;
import app.adsource.VideoSource;
import app.adsource.RewardedId;
import app.audio.AdWaterfallHelper;
import app.core.AppUtils;
import app.core.FeatureFlags;
import app.core.ThrottledViewClick;
import app.dialog.BackKeyListener2;
import app.dialog.LoadingDialog;
import app.insets.InsetsListener;
import app.account.VideoAccountRef;
import app.util4.NetworkChecker;
import app.plan.ui.ScanIntroFragment;
import app.prefs.AppPrefs;
import app.strings.StringDecoder;
import app.context.AppContextHolder;
import app.core.EventLogger;
import app.log2.DayStamp;
import app.ads3.InterstitialAdListener;
import app.ads3.InterstitialAdManager;
import app.ads3.RewardAdListener;
import app.ads3.RewardAdManager;
import app.ads3.UnlockAdCallback;
import app.ads3.UnlockAdController;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.UnLockAdActivity;
import face.yoga.exercise.massage.skincare.dialog.BreathingCourseAbortDialog;
import settings.cache.SettingsCacheLoader;

import org.json.JSONObject;

/**
 * Kind and listener are fixed at construction. The listener must be the type its kind expects, or
 * the cast in onThrottledClick throws ClassCastException.
 */
public final class AdDialogClickAction extends ThrottledViewClick {
    /**
     * 0 selects the ad unlock, 1 the breathing abort, and any other value the scan intro page
     * switch.
     */
    public final int kind;
    /**
     * Each case casts this back to its own screen type: UnLockAdActivity,
     * BreathingCourseAbortDialog or ScanIntroFragment.
     */
    public final android.view.View.OnCreateContextMenuListener listener;

    public AdDialogClickAction(android.view.View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.kind = i;
        this.listener = onCreateContextMenuListener;
    }

    @Override
    public final void onThrottledClick(View v) {
        android.view.View.OnCreateContextMenuListener onCreateContextMenuListener = this.listener;
        // Every case returns right after its work, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                Context context = AppContextHolder.getContext();
                String event = StringDecoder.decode("", "");
                UnLockAdActivity.Companion companion = UnLockAdActivity.Companion;
                UnLockAdActivity unLockAdActivity = (UnLockAdActivity)onCreateContextMenuListener;
                EventLogger.logEvent(context, event, unLockAdActivity.getLogTag());
                // The loader wraps the activity and becomes the controller's callback. The dialog
                // step below reads it back through the controller, so this assignment has to come
                // first.
                SettingsCacheLoader settingsCacheLoader = new SettingsCacheLoader(unLockAdActivity);
                UnlockAdController unlockAdController = unLockAdActivity.delayedHandler;
                unlockAdController.callback = settingsCacheLoader;
                DayStamp unlockData = unLockAdActivity.getUnlockData();
                // an unlock of type 1 loads through the reward manager, any other through the interstitial one
                int level = unlockData != null && unlockData.getLevel() == 1 ? 2 : 1;
                FrameLayout frameLayout = unLockAdActivity.adContainer;
                // Both managers' callbacks are cleared first, so the manager not chosen for this
                // unlock keeps no callback from an earlier one. The chosen manager gets a new
                // callback further down.
                InterstitialAdManager.getInstance().callback = null;
                RewardAdManager.getInstance().callback = null;
                // The network branch below reads adType back from the controller to pick the
                // manager.
                unlockAdController.adType = level;
                SettingsCacheLoader loader = unlockAdController.callback;
                // The loader was just assigned, so it is non-null here. The loading dialog is
                // shown only while the target activity is not destroyed.
                if (loader != null) {
                    UnLockAdActivity unLockAdActivity2 = (UnLockAdActivity)loader.target;
                    if (!unLockAdActivity2.isActivityDestroyed()) {
                        View view = unLockAdActivity2.rootView;
                        if (view != null) {
                            // 4 is View.INVISIBLE, so the root view keeps its layout space while
                            // hidden.
                            view.setVisibility(4);
                        }
                        StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        LoadingDialog loadingDialog = new LoadingDialog(unLockAdActivity2);
                        // setCancelable(false) keeps the back key and outside touches from closing
                        // the dialog, and key events also go to BackKeyListener2.
                        loadingDialog.setCancelable(false);
                        loadingDialog.setContentView(R.layout.dialog_loading);
                        loadingDialog.setOnKeyListener(new BackKeyListener2());
                        unLockAdActivity2.setLoadingDialog(loadingDialog);
                        loadingDialog.show();
                    }
                }
                // Offline, a snackbar is shown if the ad container exists and the controller gets
                // handleResult(false) at once. No ad is requested and no timeout is armed.
                if (!NetworkChecker.isConnected(unLockAdActivity)) {
                    if (frameLayout != null) {
                        AppUtils.showSnackbar(frameLayout, unLockAdActivity.getString(R.string.parse_request_load_img_failed_msg));
                    }
                    unlockAdController.handleResult(false);
                } else {
                    int i5 = unlockAdController.adType;
                    // adType 1 goes through the interstitial manager.
                    if (i5 == 1) {
                        // The callback is set before any outcome, so each path below reports
                        // through instance.callback.
                        InterstitialAdManager.getInstance().callback = new InsetsListener(unlockAdController);
                        InterstitialAdManager instance = InterstitialAdManager.getInstance();
                        // With the primary flag off, loading is skipped and the listener gets
                        // onHidden(false) straight away.
                        if (!FeatureFlags.isPrimaryFlagSet(unLockAdActivity)) {
                            StringDecoder.decode("", "");
                            StringDecoder.decode("", "");
                            InsetsListener insetsListener = instance.callback;
                            if (insetsListener != null) {
                                insetsListener.onHidden(false);
                            }
                        } else {
                            // An already loaded ad is released and the loaded flag is reset before
                            // the validity check.
                            if (instance.loaded) {
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                instance.release(unLockAdActivity);
                                instance.loaded = false;
                            }
                            // When the manager is still valid, success is reported through
                            // onHidden(true) without a new load.
                            if (instance.isValid(unLockAdActivity)) {
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                InsetsListener insetsListener2 = instance.callback;
                                if (insetsListener2 != null) {
                                    insetsListener2.onHidden(true);
                                }
                            } else {
                                // An earlier request older than the expiry from AdConfig2 is
                                // released before a new one; lastShown 0 means there was no
                                // earlier request. Example: with an expiry of 60000 ms and a
                                // request made 90000 ms ago, 90000 > 60000, so it is released.
                                if (instance.lastShown != 0L && System.currentTimeMillis() - instance.lastShown > AdConfig2.getExpiryMillis(unLockAdActivity)) {
                                    StringDecoder.decode("", "");
                                    StringDecoder.decode("", "");
                                    instance.release(unLockAdActivity);
                                }
                                // The listener is bound to this manager and activity, and the
                                // RequestList built around it is what the session loads.
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener(instance, unLockAdActivity);
                                RequestList requestList = new RequestList(interstitialAdListener);
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                // lastShown records the time of this request, and it is the value
                                // the expiry check above compares against next time.
                                instance.lastShown = System.currentTimeMillis();
                                // A new AdSession replaces any earlier one on the manager, and
                                // testMode is cleared for this load.
                                AdSession session = new AdSession();
                                instance.adSession = session;
                                instance.testMode = false;
                                // The waterfall request for position R_V_Face is added to the list
                                // before the session starts loading it.
                                requestList.addAll(AdWaterfallHelper.buildVideoRequest(unLockAdActivity, AdIds.sessionId(), new AdPosition("R_V_Face"),
                                        new VideoSource(""),
                                        new VideoSource(""),
                                        new VideoSource(""),
                                        new RewardedId(""), new VideoId(""),
                                        new VideoAccountRef("")));
                                session.load(unLockAdActivity, requestList, AdLoadOptions.forContext(unLockAdActivity));
                            }
                        }
                    } else if (i5 == 2) {
                        RewardAdManager.getInstance().callback = new UnlockAdCallback(unlockAdController);
                        RewardAdManager instance2 = RewardAdManager.getInstance();
                        if (!FeatureFlags.isPrimaryFlagSet(unLockAdActivity)) {
                            StringDecoder.decode("", "");
                            StringDecoder.decode("", "");
                            UnlockAdCallback unlockAdCallback = instance2.callback;
                            if (unlockAdCallback != null) {
                                unlockAdCallback.onResult(false);
                            }
                        } else {
                            if (instance2.loaded) {
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                instance2.release(unLockAdActivity);
                                instance2.loaded = false;
                            }
                            if (instance2.isValid(unLockAdActivity)) {
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                UnlockAdCallback unlockAdCallback2 = instance2.callback;
                                if (unlockAdCallback2 != null) {
                                    unlockAdCallback2.onResult(true);
                                }
                            } else {
                                if (instance2.lastShown != 0L && System.currentTimeMillis() - instance2.lastShown > AdConfig2.getExpiryMillis(unLockAdActivity)) {
                                    StringDecoder.decode("", "");
                                    StringDecoder.decode("", "");
                                    instance2.release(unLockAdActivity);
                                }
                                RewardAdListener rewardAdListener = new RewardAdListener(instance2, unLockAdActivity);
                                RequestList requestList2 = new RequestList(rewardAdListener);
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                instance2.lastShown = System.currentTimeMillis();
                                AdSession session2 = new AdSession();
                                instance2.adSession = session2;
                                instance2.testMode = false;
                                requestList2.addAll(AdWaterfallHelper.buildVideoRequest(unLockAdActivity, AdIds.sessionId(), new AdPosition("R_V_FaceSecond"),
                                        new VideoSource(""),
                                        new VideoSource(""),
                                        new VideoSource(""),
                                        new RewardedId("YOUR_AD_MANAGER_UNIT_PATH"),
                                        new VideoId(""), new VideoAccountRef("")));
                                session2.load(unLockAdActivity, requestList2, AdLoadOptions.forContext(unLockAdActivity));
                            }
                        }
                    }
                    // Every online path, including an adType other than 1 or 2, reaches the
                    // timeout setup. timedOut is cleared before the new timeout is armed.
                    unlockAdController.timedOut = false;
                    // The timeout comes from a JSON string in AppPrefs. An empty or null string, a
                    // parse error, a missing key, or a value of zero or less all leave the default
                    // of 30 seconds.
                    String config = AppPrefs.getString(StringDecoder.decode("", ""), "");
                    int timeoutSeconds = 30;
                    try {
                        if (!TextUtils.isEmpty(config)) {
                            int optInt = new JSONObject(config).optInt(StringDecoder.decode("", ""), 30);
                            if (optInt > 0) {
                                timeoutSeconds = optInt;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: a stored value of 45 gives 45000 ms, and the default gives 30000
                    // ms.
                    long timeoutMillis = timeoutSeconds * 1000;
                    // Message 100 is posted to the controller's timeout handler after that delay.
                    unlockAdController.timeoutHandler.sendEmptyMessageDelayed(100, timeoutMillis);
                }
                return;
            case 1:
                // The abort listener runs before the dialog is dismissed.
                BreathingCourseAbortDialog breathingCourseAbortDialog = (BreathingCourseAbortDialog)onCreateContextMenuListener;
                breathingCourseAbortDialog.abortListener.onAbort();
                breathingCourseAbortDialog.dismiss();
                return;
            // Any other kind switches ScanIntroFragment to page 3.
            default:
                ((ScanIntroFragment)onCreateContextMenuListener).showPage(3);
                return;
        }
    }
}
