/*
 * Runs the guide page shown before taking a face photo. initViews saves a preference and sends a
 * throttled event when a preference flag is set. It then uses a cached feature flag to decide
 * whether the subtitle shows, binds the scan and animation views, and builds a styled title and
 * subtitle from string resources that carry markers. onPageShown shows the confirm-skip dialog
 * only the first time; once a preference records that it was shown, the page goes straight to
 * SkipAction. SkipAction logs an event and launches plan generation. GuideTakePhotoListener routes
 * the dialog's buttons either to SkipAction or to the next button.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import kotlin.Lazy;

import kotlin.Pair;

import app.callbacks.DeferredActionRunnable2;

import app.ui4.CounterUpdateListener;

import app.core.LayoutUtils;

import app.core.AppCoreEventUtils;

import app.core.FeatureFlags;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.text.StringSearch;

import app.text.StringUtils;

import com.airbnb.lottie.LottieAnimationView;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.ConfirmSkipDialog3;

import app.log2.SettingsPrefs;

import app.locale.LanguageManager;

import app.ui.exercise.GuideBaseActivity;

import app.analytics.util.AnalyticsUtilsKt;

import app.strings.NetUtils;

import app.prefs.AppPrefs;

import app.format.StringFormatter;

import androidx.core.content.ContextCompat;

import fonts.FontLoader;

import app.context.AppContextHolder;

import app.core.EventLogger;

import app.carousel.animation.TypefaceStyleSpan;

public final class GuideTakePhotoActivity extends GuideBaseActivity {

  /**
   * Start value of the counter in animateTextNumber.
   */
  public static final int INITIAL_VALUE = 0;
  public LottieAnimationView takePhotoAnimation;
  public View scanFrameOne;
  public View scanFrameTwo;
  public View scanFrameThree;
  public LottieAnimationView pulseAnimationOne;
  public LottieAnimationView pulseAnimationTwo;
  public LottieAnimationView pulseAnimationThree;
  public TextView titleText;
  public TextView subtitleText;
  public TextView hintText;
  public ImageView previewImage;

  /**
   * Shared with GuideTakePhotoListener, so the dialog's confirm button and the already-shown path
   * in onPageShown run the same skip logic.
   */
  public final SkipAction skipListener = new SkipAction();
  /**
   * Lets onResume log its event once per visible period; onStop sets it back to true.
   */
  public boolean firstResume = true;

  static {
    NetUtils.decodeString("", "");
  }

  @Override
  public final int getContentLayoutId() {
    return R.layout.activity_guide_take_photo;
  }

  /**
   * Counts from 0 up to value over 600 ms, and CounterUpdateListener writes each frame's number
   * into textView. For example, value 80 shows 0, then climbs through the intermediate numbers and
   * ends at 80.
   */
  public static void animateTextNumber(TextView textView, int value) {
    ValueAnimator valueAnimator =
        ValueAnimator.ofInt(INITIAL_VALUE, value);
    valueAnimator.setDuration(600);
    valueAnimator.addUpdateListener(new CounterUpdateListener(textView));
    valueAnimator.start();
  }

  /**
   * Makes frame visible and animates two properties, named by decoded strings, through 0 to 1.05
   * and back to 1 together over 500 ms, so the view overshoots slightly before settling. At the
   * same time it starts the Lottie animation loaded from the asset jsonName.
   */
  public static void playEntranceAnimation(
      View frame, LottieAnimationView lottieAnimationView, String jsonName) {
    frame.setVisibility(View.VISIBLE);
    final ObjectAnimator scaleXAnimator =
        ObjectAnimator.ofFloat(frame, NetUtils.decodeString("", ""), 0f, 1.05f, 1f);
    ObjectAnimator scaleYAnimator =
        ObjectAnimator.ofFloat(frame, NetUtils.decodeString("", ""), 0f, 1.05f, 1f);
    scaleXAnimator.setDuration(500);
    scaleYAnimator.setDuration(500);
    // A cubic Bezier curve with control points (0.39, 0) and (0.35, 1), which eases both in and
    // out; the same instance drives both animators so they stay in step.
    PathInterpolator interpolator = new PathInterpolator(0.39f, 0f, 0.35f, 1f);
    scaleXAnimator.setInterpolator(interpolator);
    scaleYAnimator.setInterpolator(interpolator);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
    animatorSet.start();
    lottieAnimationView.setAnimation(jsonName);
    lottieAnimationView.playAnimation();
  }

  @Override
  public final void initViews() {
    super.initViews();
    // Written on every initViews call, not only the first.
    SettingsPrefs.putStringPref(this, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
    if (SettingsPrefs.getBooleanPref(
        AppContextHolder.getContext(), NetUtils.decodeString("", ""), false)) {
      AppCoreEventUtils.sendCoreEventThrottled(
          AppCoreEventUtils.INSTANCE,
          AppContextHolder.getContext(),
          NetUtils.decodeString("", ""));
    }
    AppCompatTextView targetTitle = findViewById(R.id.test_get_ready);
    TextView targetSubTitle = findViewById(R.id.test_get_ready_tip);
    // -1 means the flag has not been read and cached yet
    int variantFlag = FeatureFlags.variantFlag;
    // Only a cached value of exactly 1 shows the subtitle; 0 or any other cached number hides it.
    boolean showSubtitle;
    if (variantFlag != -1) {
      showSubtitle = variantFlag == 1;
    } else {
      String flagKey = NetUtils.decodeString("", "");
      String flagValue = AppPrefs.getString(FeatureFlags.configSource, flagKey);
      // Short-circuit order matters: parseInt runs only on non-empty, digits-only text, and the
      // assignment inside the condition caches the parsed number in FeatureFlags.variantFlag, so
      // later calls skip the preference read. Empty or non-numeric text leaves the cache at -1, so
      // the preference is read again next time.
      if (TextUtils.isEmpty(flagValue)
          || !TextUtils.isDigitsOnly(flagValue)
          || (FeatureFlags.variantFlag = Integer.parseInt(flagValue)) != 1) {
        showSubtitle = false;
      } else {
        showSubtitle = true;
      }
    }
    setSubtitleVisible(showSubtitle);
    scanFrameOne = findViewById(R.id.scan_frame1);
    scanFrameTwo = findViewById(R.id.scan_frame2);
    scanFrameThree = findViewById(R.id.scan_frame3);
    takePhotoAnimation = findViewById(R.id.ic_take_photo_animation);
    pulseAnimationTwo = findViewById(R.id.pulse_animation2);
    pulseAnimationOne = findViewById(R.id.pulse_animation1);
    pulseAnimationThree = findViewById(R.id.pulse_animation3);
    titleText = findViewById(R.id.scan_face_title_txt);
    subtitleText = findViewById(R.id.scan_face_subtitle_txt);
    hintText = findViewById(R.id.scan_face_hint_txt);
    previewImage = findViewById(R.id.active_tv);
    // Views are bound first, so the null-checked cleanup in onDestroy can still reach them. The
    // check only skips the delayed task and the text styling.
    if (isFinishingOrDestroyed()) {
      return;
    }
    Lazy<?> languageDelegate = LanguageManager.delegate;
    LayoutUtils.flipViewForRtl(takePhotoAnimation);
    if (previewImage != null) {
      // Runs after 300 ms, and only when the preview view exists in the layout.
      previewImage.postDelayed(new DeferredActionRunnable2(this, 1), 300);
    }
    String tmpTitle = getString(R.string.layfit_take_a_photo);
    String boldTextLeft = NetUtils.decodeString("", "");
    String launchPlanBoldText = NetUtils.decodeString("", "");
    String replace = StringFormatter.format("", "", tmpTitle, "", "");
    // Indexes are measured in the raw resource text, before the markers are removed below.
    int leftBoldIndex = StringSearch.indexOf((CharSequence) tmpTitle, replace, 0, false, 6);
    int launchPlanBoldTagLen = 3;
    // Subtracting the 3-character opening tag maps the closing marker's raw position onto the
    // stripped text. For example, a closing marker found at index 15 gives a span end of 12,
    // because removing the opening tag shifts everything after it left by 3.
    int rightBoldIndex =
        StringSearch.lastIndexOf((CharSequence) tmpTitle, NetUtils.decodeString("", ""), 6)
            - launchPlanBoldTagLen;
    replace = StringUtils.replace(tmpTitle, boldTextLeft, "");
    replace = StringUtils.replace(replace, launchPlanBoldText, "");
    SpannableString spannedTitle = new SpannableString(replace);
    Typeface boldTypeface =
        FontLoader.load(R.font.mont_bold, this);
    String boldStyle = NetUtils.decodeString("", "");
    TypefaceStyleSpan typefaceBoldSpan = new TypefaceStyleSpan(boldTypeface, boldStyle);
    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge of the range
    // does not take the bold font.
    spannedTitle.setSpan(typefaceBoldSpan, leftBoldIndex, rightBoldIndex, 33);
    targetTitle.setText(spannedTitle);
    // The subtitle goes through the same marker-stripping steps as the title, but the marked range
    // gets a foreground colour instead of the bold font.
    String tmpSubTitle = getString(R.string.ob_face_analytics_subtitle);
    boldTextLeft = NetUtils.decodeString("", "");
    launchPlanBoldText = NetUtils.decodeString("", "");
    replace = StringFormatter.format("", "", tmpSubTitle, "", "");
    leftBoldIndex = StringSearch.indexOf((CharSequence) tmpSubTitle, replace, 0, false, 6);
    rightBoldIndex =
        StringSearch.lastIndexOf((CharSequence) tmpSubTitle, NetUtils.decodeString("", ""), 6)
            - launchPlanBoldTagLen;
    replace = StringUtils.replace(tmpSubTitle, boldTextLeft, "");
    replace = StringUtils.replace(replace, launchPlanBoldText, "");
    spannedTitle = new SpannableString(replace);
    int textColor = ContextCompat.getColor(this, R.color.color_975cdf);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
    spannedTitle.setSpan(colorSpan, leftBoldIndex, rightBoldIndex, 33);
    targetSubTitle.setText(spannedTitle);
  }

  @Override
  public final void onPageShown() {
    // Logic to decide whether to show Confirm Skip Dialog
    final Context context = AppContextHolder.getContext();
    // A set flag means the dialog has been shown on an earlier visit, so the page skips straight
    // away without showing it again.
    boolean dialogAlreadyShown =
        SettingsPrefs.getBooleanPref(
            context, NetUtils.decodeString("", ""), false);
    if (dialogAlreadyShown) {
      skipListener.onConfirm();
      return;
    }
    if (isDestroyed() || isFinishing()) {
      return;
    }
    ConfirmSkipDialog3.ConfirmSkipDialogFactory.create(this, new GuideTakePhotoListener(this)).show();
    // Recorded only after the dialog is actually shown; a finishing or destroyed activity leaves
    // the flag unset, so the dialog can appear on a later visit.
    SettingsPrefs.putBooleanAndNotify(
        AppContextHolder.getContext(), NetUtils.decodeString("", ""), true);
  }

  @Override
  public final void onPageHidden() {
  }

  @Override
  public final boolean isSkinConcernsScreen() {
    return true;
  }

  @Override
  public final void onDestroy() {
    // Each view field is set only in initViews and is null until then, so every cleanup call is
    // null-checked.
    super.onDestroy();
    if (takePhotoAnimation != null) {
      takePhotoAnimation.cancelAnimation();
    }
    if (takePhotoAnimation != null) {
      takePhotoAnimation.clearAnimation();
    }
    if (scanFrameOne != null) {
      scanFrameOne.clearAnimation();
    }
    if (scanFrameTwo != null) {
      scanFrameTwo.clearAnimation();
    }
    if (scanFrameThree != null) {
      scanFrameThree.clearAnimation();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Logs once per period between resume and stop; later resumes in the same period, such as
    // after a dialog, do not log again.
    if (firstResume) {
      EventLogger.logEvent(this, NetUtils.decodeString("", ""),
          "");
      firstResume = false;
    }
  }

  @Override
  public final void onStop() {
    // Reset here so the next return to the foreground logs the event again.
    firstResume = true;
    super.onStop();
  }

  /**
   * The skip path used both by onPageShown and by the confirm button of the confirm-skip dialog.
   */
  public final class SkipAction {

    /**
     * Does nothing on a finishing or destroyed activity; otherwise logs the event and then starts
     * plan generation from this activity.
     */
    public final void onConfirm() {
      if (isDestroyed() || isFinishing()) {
        return;
      }
      AnalyticsUtilsKt.logEvent(
          new Pair<>(NetUtils.decodeString("", ""), NetUtils.decodeString("", "")),
          new Pair<>(NetUtils.decodeString("", ""), NetUtils.decodeString("", "")));
      GuideBaseActivity.launchPlanGenerating(GuideTakePhotoActivity.this, 2, 14);
    }
  }
}
