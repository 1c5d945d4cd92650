package face.yoga.exercise.massage.skincare.activity.guide.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.analytics.ConfigLoader;
import app.callbacks.ActionRunnable;
import app.dialog.GuideDialog;
import app.model2.TitledOption;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity;
import face.yoga.exercise.massage.skincare.dialog.ConfirmSkipDialog3;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The onboarding steps run a signature check as they start (GuideBaseActivity.initViews), so they are
 * not started here: each step's layout is inflated and its own handlers are driven.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideStepsTest {

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent.getComponent().getClassName();
    }

    /** The age step goes on to the next step of the list and keeps the picked age in the answers. */
    @Test
    public void ageStepOpensNextStepAndKeepsAnswer() {
        GuideAgeActivity activity = Robolectric.buildActivity(GuideAgeActivity.class).get();
        View content = activity.getLayoutInflater().inflate(R.layout.activity_guide_age, null);
        activity.numberPicker = content.findViewById(R.id.picker_age);
        activity.checkBox = content.findViewById(R.id.checkbox);
        activity.numberPicker.setMinValue(6);
        activity.numberPicker.setMaxValue(100);
        activity.numberPicker.setValue(25);

        activity.onNextClicked();
        activity.onPageHidden();

        assertEquals(GuideBelowOneActivity.class.getName(), nextStarted(activity));
        assertEquals(25, ConfigLoader.config.timeout);
        assertFalse(ConfigLoader.config.getVisible());
    }

    /** The exercise-frequency step labels each of its three options with its own number. */
    @Test
    public void exerciseStepLabelsEachOption() {
        GuideExerciseActivity activity = Robolectric.buildActivity(GuideExerciseActivity.class).get();
        ArrayList<TitledOption> options = activity.loadItems("");

        HashSet<String> labels = new HashSet<>();
        for (TitledOption option : options) {
            labels.add(option.label);
        }
        assertEquals(3, labels.size());
    }

    /** Confirming the skip dialog of the face-photo step goes straight to plan generation. */
    @Test
    public void takePhotoSkipDialogConfirmStartsPlanGenerating() {
        GuideTakePhotoActivity activity = Robolectric.buildActivity(GuideTakePhotoActivity.class).get();

        activity.onPageShown();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmSkipDialog3);
        assertTrue(dialog.isShowing());

        ((ConfirmSkipDialog3) dialog).confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PlanGeneratingActivity.class.getName(), nextStarted(activity));
        assertFalse(dialog.isShowing());
    }

    /** Once the analysing animation has run, the guide goes on to plan generation. */
    @Test
    public void analysisAnimationEndsInPlanGenerating() {
        GuideAnalysisAnimActivity activity = Robolectric.buildActivity(GuideAnalysisAnimActivity.class).get();
        View content = activity.getLayoutInflater().inflate(activity.getContentLayoutId(), null);
        activity.animationImage = content.findViewById(2131363114);

        new ActionRunnable(activity, 1).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.animationImage.getVisibility());
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(PlanGeneratingActivity.class.getName(), nextStarted(activity));
    }

    /** The skin-concerns variant asks first in the guide dialog, whose confirm goes on to plan generation. */
    @Test
    public void skinConcernsDialogConfirmStartsPlanGenerating() {
        GuideSkinConcernsActivity activity = Robolectric.buildActivity(GuideSkinConcernsActivity.class).get();

        activity.onPageShown();
        GuideDialog dialog = activity.getDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.getRightTextView().performClick();

        assertEquals(PlanGeneratingActivity.class.getName(), nextStarted(activity));
        assertFalse(dialog.isShowing());
    }

    /** A second confirm of the skip does not start plan generation again. */
    @Test
    public void planGenerationStartsOnceOnRepeatedSkip() {
        GuideTakePhotoActivity activity = Robolectric.buildActivity(GuideTakePhotoActivity.class).get();

        activity.skipListener.onConfirm();
        activity.skipListener.onConfirm();

        assertEquals(PlanGeneratingActivity.class.getName(), nextStarted(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Going on from the last step of the list (the face scan) leads to plan generation. */
    @Test
    public void lastStepOfListLeadsToPlanGenerating() {
        GuideScanningActivity activity = Robolectric.buildActivity(GuideScanningActivity.class).get();

        activity.moveToNextPage(false);

        assertEquals(PlanGeneratingActivity.class.getName(), nextStarted(activity));
    }
}
