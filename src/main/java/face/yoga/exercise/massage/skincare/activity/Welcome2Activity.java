/*
 * Plays a five-page timed welcome sequence and then hands off to GuideActivity. initViews finds
 * the five page views and builds five step controllers, each from a Config holding the current and
 * next page, a start and end time in milliseconds, an index and a string resource, chained so that
 * each step ends where the next begins. The last step's finish listener and the close button share
 * one exit that starts GuideActivity and finishes. onCreate uses launchFlag and the open checkers
 * to decide whether the first onResume skips posting timeoutTask, whose delay comes from a stored
 * preference. Handlers are cleared in onPause, finish and onDestroy.
 */
package face.yoga.exercise.massage.skincare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.AnalyticsSetup;
import app.core.EventLogger;

import app.integrity2.IntegrityCheck;

import base.BaseActivity;

import clicks.ActivityClickListener;

import com.airbnb.lottie.LottieAnimationView;

import common.LayoutTask;

import app.music2.PreferenceManager;

import cipher.StringCipher;

import face.yoga.exercise.massage.skincare.R;

import launch.FirstOpenChecker;
import launch.SecondOpenChecker;

import runners.DeferredTask;
import runners.PostedTask;
import runners.QueuedTask;

import tasks.PendingTask;

import timers.TimeoutTask;

import utils.ConfigKeys;
import utils.OnSingleClickListener;
import utils.ScreenUtils;
import app.core.WeakHandler;

import welcome.StepFive;
import welcome.StepFour;
import welcome.StepOne;
import welcome.StepThree;
import welcome.StepTwo;
import welcome.WelcomeStep;

import app.systembars.StatusBarHelper;

/**
 * Acts as the WeakHandler host; its own handler, mainHandler and the five step handlers carry
 * every timed action, and isNavigating lets the hand-off to GuideActivity start at most once per
 * resume.
 */
public final class Welcome2Activity extends BaseActivity implements WeakHandler.Host
{
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public WeakHandler<Welcome2Activity> handler;
    /**
     * Set when navigation to GuideActivity begins and cleared in onResume; both exit paths check
     * it, so a close tap and the last step finishing cannot both start GuideActivity.
     */
    public boolean isNavigating;
    public boolean stateFlag;
    public boolean launchFlag;
    /**
     * While true, onResume does not post the timeout; both exit paths clear it before navigating.
     */
    public boolean holdAutoNext;
    public View pageOne;
    public View pageTwo;
    public View pageThree;
    public View pageFour;
    public View pageFive;
    public View closeView;
    public View rootView;
    public StepOne stepOne;
    public StepTwo stepTwo;
    public StepThree stepThree;
    public StepFour stepFour;
    public StepFive stepFive;
    public TextView testFullView;
    /**
     * Computed in onCreate and consumed by the next onResume, which resets it to false, so at most
     * the first resume after creation skips the automatic timeout.
     */
    public boolean skipAutoNext;
    /**
     * Posted on mainHandler in onResume after the configured delay.
     */
    public final TimeoutTask timeoutTask = new TimeoutTask(this, 0);

    public static final int DEFAULT_MODE;

    static
    {
        DEFAULT_MODE = 0;
        StringCipher.decode("", "");
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_welcome_2;
    }

    @Override
    public final void initViews()
    {
        StatusBarHelper.apply(this);
        IntegrityCheck.INSTANCE.verifySignature(this);
        handler = new WeakHandler<>(this);
        if (!ScreenUtils.isTallScreen(this))
        {
            ScreenUtils.isShortScreen(this);
        }
        pageOne = findViewById(R.id.include_welcome_1);
        pageTwo = findViewById(R.id.include_welcome_2);
        pageThree = findViewById(R.id.include_welcome_3);
        pageFour = findViewById(R.id.include_welcome_4);
        pageFive = findViewById(R.id.include_welcome_5);

        TextView textView = (TextView) findViewById(R.id.test_full);
        testFullView = textView;
        if (textView != null)
        {
            // 8 is View.GONE, so the view is hidden and takes no layout space.
            textView.setVisibility(8);
        }

        TextView textView2 = testFullView;
        if (textView2 != null)
        {
            textView2.setOnClickListener(new ActivityClickListener(this, 1));
        }

        closeView = findViewById(R.id.iv_welcome_close);
        rootView = findViewById(R.id.root_view);

        View view = pageOne;
        View view2 = pageTwo;
        // Each step gets a time window whose start equals the previous step's end: 0 to 1240, 1240
        // to 2900, 2900 to 5560, 5560 to 8400 and 8400 to 10600 ms, with indices 0 to 4 and one
        // string resource each.
        Long l = 1240L;
        WelcomeStep.Config config1 = new WelcomeStep.Config(view, view2, 0L, l, StringCipher.decode("", ""), 0,
                getResources().getString(2131887320), 0L);
        stepOne = new StepOne(config1, this);

        View view3 = pageTwo;
        View view4 = pageThree;
        Long l2 = 2900L;
        WelcomeStep.Config config2 = new WelcomeStep.Config(view3, view4, 1240L, l2, StringCipher.decode("", ""), 1,
                getResources().getString(2131887321), 960L);
        stepTwo = new StepTwo(config2, this);

        View view5 = pageThree;
        View view6 = pageFour;
        Long l3 = 5560L;
        WelcomeStep.Config config3 = new WelcomeStep.Config(view5, view6, 2900L, l3, StringCipher.decode("", ""), 2,
                getResources().getString(2131887322),
                1240L);
        stepThree = new StepThree(config3, this);

        View view7 = pageFour;
        View view8 = pageFive;
        Long l4 = 8400L;
        WelcomeStep.Config config4 = new WelcomeStep.Config(view7, view8, 5560L, l4, StringCipher.decode("", ""), 3,
                getResources().getString(2131887323), 1080L);
        stepFour = new StepFour(config4, this);

        View view9 = pageFive;
        Long l5 = 10600L;
        // The fifth step has no following page, so its next view is null and the sequence ends
        // through onFinishListener instead.
        WelcomeStep.Config config5 = new WelcomeStep.Config(view9, null, 8400L, l5, StringCipher.decode("", ""), 4,
                getResources().getString(2131887324), 880L);
        StepFive lastStep = new StepFive(config5, this);
        stepFive = lastStep;
        WelcomeStep.OnFinishListener listener = new WelcomeStep.OnFinishListener()
        {
            @Override
            public final void onFinish()
            {
                // Ignores a finish that arrives after the activity is destroyed or finishing, so
                // no new activity is started from a closing screen.
                if (isClosing()) return;
                if (!isNavigating)
                {
                    holdAutoNext = false;
                    isNavigating = true;
                    GuideActivity.Companion.start(Welcome2Activity.this);
                    finish();
                }
            }
        };
        StringCipher.decode("", "");
        // Only the last step gets a listener, so only step five finishing ends the sequence.
        lastStep.onFinishListener = listener;
        View view10 = closeView;
        if (view10 != null)
        {
            view10.setOnClickListener(new OnSingleClickListener()
            {
                @Override
                public final void onSingleClick(View clicked)
                {
                    // Logs two events, one with a name and label and one with a single-entry
                    // bundle; these are logged on every tap, even when navigation is already under
                    // way.
                    String name = StringCipher.decode("", "");
                    String label = StringCipher.decode("", "");
                    EventLogger.logEvent(Welcome2Activity.this, name, label);
                    String eventName = StringCipher.decode("", "");
                    String value = StringCipher.decode("", "");
                    String key = StringCipher.decode("", "");
                    StringCipher.decode("", "");
                    StringCipher.decode("", "");
                    StringCipher.decode("", "");
                    Bundle bundle = new Bundle();
                    bundle.putString(key, value);
                    EventLogger.logBundleEvent(Welcome2Activity.this, bundle, eventName);
                    if (!isNavigating)
                    {
                        holdAutoNext = false;
                        isNavigating = true;
                        GuideActivity.Companion.start(Welcome2Activity.this);
                        finish();
                    }
                }
            });
        }

        // View.post queues these tasks on the main thread, so they run after initViews returns;
        // pageThree gets no task.
        View view11 = pageOne;
        if (view11 != null) view11.post(new PostedTask(this, 2));

        View view12 = pageTwo;
        if (view12 != null) view12.post(new QueuedTask(this, 4));

        View view13 = pageFour;
        if (view13 != null) view13.post(new QueuedTask(this, 2));

        View view14 = pageFive;
        if (view14 != null) view14.post(new PendingTask(this, 3));

        View view15 = rootView;
        if (view15 != null) view15.post(new LayoutTask(this, 2));
    }

    @Override
    public final boolean hasLaunchFlag()
    {
        return launchFlag;
    }

    public final void applyTopMargin(View view, int topMargin)
    {
        // Returns when rootView was not found; a view whose params are not ConstraintLayout ones
        // is left unchanged.
        if (rootView == null) return;
        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)
        {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams2 =
                    (ConstraintLayout.LayoutParams) layoutParams;
            layoutParams2.topMargin = topMargin;
            // -1 is ConstraintLayout's UNSET and 0 is PARENT_ID, so the view is released from its
            // bottom constraint and pinned to the parent's top at the given margin.
            layoutParams2.bottomToBottom = -1;
            layoutParams2.topToTop = 0;
            view.setLayoutParams(layoutParams2);
        }
    }

    public final boolean isClosing()
    {
        // True once the activity is destroyed or finishing; the step finish listener checks it
        // before navigating.
        return isDestroyed() || isFinishing();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        boolean booleanExtra;
        // Saved state takes precedence over the intent, so a recreated activity keeps the flag it
        // was first started with; with neither present the flag is false.
        if (bundle != null)
        {
            booleanExtra = bundle.getBoolean(
                    StringCipher.decode("", ""));
        } else
        {
            Intent intent = getIntent();
            booleanExtra = false;
            if (intent != null && intent.getBooleanExtra(
                    StringCipher.decode("", ""), false))
            {
                booleanExtra = true;
            }
        }
        launchFlag = booleanExtra;
        boolean is_yogaCustom = true;
        // With launchFlag set, skipAutoNext stays true if FirstOpenChecker or SecondOpenChecker
        // returns true, and the second is checked only when the first returns false; without
        // launchFlag it is false.
        if (launchFlag)
        {
            // Creates the shared checker instances on first use.
            if (FirstOpenChecker.instance == null)
            {
                FirstOpenChecker.instance = new FirstOpenChecker();
            }
            FirstOpenChecker firstOpenUtils = FirstOpenChecker.instance;
            if (!firstOpenUtils.check(this))
            {
                if (SecondOpenChecker.instance == null)
                {
                    SecondOpenChecker.instance = new SecondOpenChecker();
                }
                SecondOpenChecker secondOpenUtils = SecondOpenChecker.instance;
                if (!secondOpenUtils.check(this))
                {
                    is_yogaCustom = false;
                }
            }
        }
        else
        {
            is_yogaCustom = false;
        }
        skipAutoNext = is_yogaCustom;
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Clearing each step's handler drops its pending page transitions, so none run against a
        // destroyed activity.
        StepOne first = stepOne;
        if (first != null)
        {
            first.handler.removeCallbacksAndMessages(null);
        }
        StepTwo second = stepTwo;
        if (second != null)
        {
            second.handler.removeCallbacksAndMessages(null);
        }
        StepThree third = stepThree;
        if (third != null)
        {
            third.handler.removeCallbacksAndMessages(null);
        }
        StepFour fourth = stepFour;
        if (fourth != null)
        {
            fourth.handler.removeCallbacksAndMessages(null);
        }
        StepFive fifth = stepFive;
        if (fifth != null)
        {
            fifth.handler.removeCallbacksAndMessages(null);
        }
        WeakHandler<Welcome2Activity> weakHandler = handler;
        if (weakHandler != null)
        {
            weakHandler.removeCallbacksAndMessages(null);
        }
        return;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Clears only the activity's own handler; mainHandler and the step handlers keep their
        // posted work.
        WeakHandler<Welcome2Activity> weakHandler = handler;
        if (weakHandler != null)
        {
            weakHandler.removeCallbacksAndMessages(null);
        }
        return;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Re-enables navigation each time the screen returns to the foreground.
        isNavigating = false;
        if (!skipAutoNext && !holdAutoNext)
        {
            Handler main = mainHandler;
            AnalyticsSetup.ensure();
            String baseKey = ConfigKeys.baseKey;
            String defaultValue = StringCipher.decode("", "");
            // A stored "3000" gives a 3000 ms delay; an empty stored value falls back to a second
            // default string; text that does not parse as a long leaves the delay at 5000 ms.
            String configured = PreferenceManager.getInstance().getString(ConfigKeys.welcomeDelayKey, defaultValue);
            String delayText = TextUtils.isEmpty(configured) ? StringCipher.decode("", "") : configured;
            long delay = 5000L;
            try
            {
                delay = Long.parseLong(delayText);
            } catch (Exception e)
            {
                // keep the default delay when the value is not a number
            }
            main.postDelayed(timeoutTask, delay);
            // A DeferredTask runs 50 ms later on the same main handler.
            main.postDelayed(new DeferredTask(this, 2), 50L);
        }
        // Reset here so that only one resume after onCreate can be skipped.
        skipAutoNext = false;
        return;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate reads back on recreation.
        outState.putBoolean(StringCipher.decode("", ""),
                launchFlag);
        return;
    }

    public static void setLottieSize(LottieAnimationView v, float dimens, float ratio)
    {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Height is dimens and width is dimens / ratio, both truncated to int: dimens 300 with
        // ratio 1.5 gives 300 high by 200 wide.
        layoutParams.height = (int) dimens;
        layoutParams.width = (int) (dimens / ratio);
        v.setLayoutParams(layoutParams);
    }

    @Override
    public final void finish()
    {
        super.finish();
        // Adds a slide transition to the exit, then clears the activity's handler so nothing it
        // posted runs after finishing.
        overridePendingTransition(R.anim.td_slide_in_right,
                R.anim.td_slide_out_left);
        WeakHandler<Welcome2Activity> weakHandler = handler;
        if (weakHandler != null)
        {
            weakHandler.removeCallbacksAndMessages(null);
        }
        return;
    }

    @Override
    public final void onSkipped()
    {
        return;
    }
}
