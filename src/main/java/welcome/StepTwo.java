/*
 * Adds nothing to WelcomeStep; the Config passed in sets when it shows and ends.
 */
package welcome;

import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;

/** The welcome screen's page two. */
public final class StepTwo extends WelcomeStep {
    public StepTwo(Config config, Welcome2Activity activity) {
        super(config, activity);
    }
}
