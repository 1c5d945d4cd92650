/*
 * Builds the ordered list of guide screens, with one GuideActivityRegistry.GuideActivityIndex per
 * screen. Each entry holds four numbers, the screen's activity class, a step number and a flag.
 * Every invoke returns a new ArrayList, so a caller that changes it does not affect later calls.
 * The four numbers act as one counter per section. Within a section, that section's counter rises
 * in roughly equal steps to 100. Counters of earlier sections stay at 100, and counters of later
 * sections stay at 0.
 */
package app.core;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAgeActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowFourActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowOneActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowThreeActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowTwoActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideConcernsActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideDailyRoutineActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFaceRelaxActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFitzpatrickSkinActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusOnGoalActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideGenderActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideGoalsActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideHourScreenActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideMainGoalActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideMakeUpActivityNew;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideMotivateActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuidePart1Activity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuidePart2Activity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuidePart3Activity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuidePart4Activity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideReady1Activity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideReportDescriptionActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinIncludeActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinTypeActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSleepNightActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideTakePhotoActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideUsuallyExerciseActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideWaterIntakeActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideYourDietActivity;

import java.util.ArrayList;

public final class GuideStepsProvider implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        // Entries are appended in ascending step order, so list position follows step number.
        ArrayList array = new ArrayList();
        // The first two entries leave all four counters at 0.
        array.add(new GuideActivityRegistry.GuideActivityIndex(0, 0, 0, 0, GuideReady1Activity.class, 1, false));
        // The flag is true only for the four Part screens and GuideScanningActivity. Each Part
        // screen repeats the counters of the entry before it; for Part1, those are the zeros of
        // step 1.
        array.add(new GuideActivityRegistry.GuideActivityIndex(0, 0, 0, 0, GuidePart1Activity.class, 2, true));
        // The first counter rises over three screens in steps of about a third of 100: 33, 66,
        // then 100.
        array.add(new GuideActivityRegistry.GuideActivityIndex(33, 0, 0, 0, GuideMotivateActivity.class, 3, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(66, 0, 0, 0, GuideMainGoalActivity.class, 4, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 0, 0, 0, GuideFocusActivity.class, 5, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 0, 0, 0, GuidePart2Activity.class, 6, true));
        // The second counter rises over four screens in steps of 25: 25, 50, 75, then 100.
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 25, 0, 0, GuideSkinTypeActivity.class, 7, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 50, 0, 0, GuideFitzpatrickSkinActivity.class, 8, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 75, 0, 0, GuideConcernsActivity.class, 9, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 0, 0, GuideGoalsActivity.class, 10, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 0, 0, GuidePart3Activity.class, 11, true));
        // The third counter rises over nine screens in steps of 11, ending at 100 rather than 99:
        // 11, 22, and so on up to 88, then 100.
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 11, 0, GuideDailyRoutineActivity.class, 12, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 22, 0, GuideSkinIncludeActivity.class, 13, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 33, 0, GuideMakeUpActivityNew.class, 14, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 44, 0, GuideFaceRelaxActivity.class, 15, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 55, 0, GuideHourScreenActivity.class, 16, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 66, 0, GuideSleepNightActivity.class, 17, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 77, 0, GuideUsuallyExerciseActivity.class, 18, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 88, 0, GuideWaterIntakeActivity.class, 19, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 0, GuideYourDietActivity.class, 20, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 0, GuidePart4Activity.class, 21, true));
        // The fourth counter follows the same nine-step pattern, from 11 at GuideGenderActivity up
        // to 100 at GuideTakePhotoActivity.
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 11, GuideGenderActivity.class, 22, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 22, GuideAgeActivity.class, 23, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 33, GuideBelowOneActivity.class, 24, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 44, GuideBelowTwoActivity.class, 25, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 55, GuideBelowThreeActivity.class, 26, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 66, GuideBelowFourActivity.class, 27, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 77, GuideReportDescriptionActivity.class, 28, false));
        // Step numbers go from 28 to 30 at this entry. Up to this point each step number is its
        // zero-based list index plus one; from here on it is the index plus two.
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 88, GuideFocusOnGoalActivity.class, 30, false));
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 100, GuideTakePhotoActivity.class, 31, false));
        // The scanning screen keeps the first three counters at 100 but resets the fourth to 0,
        // and it carries the flag like the Part screens.
        array.add(new GuideActivityRegistry.GuideActivityIndex(100, 100, 100, 0, GuideScanningActivity.class, 32, true));
        // The list holds 31 entries.
        return array;
    }
}
