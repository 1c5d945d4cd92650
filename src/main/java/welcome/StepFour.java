/*
 * Adds nothing to WelcomeStep; the Config passed in sets this page's timing and fade-in.
 */
package welcome;

import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;

/** The welcome screen's page four. */
public final class StepFour extends WelcomeStep {
    public StepFour(Config config, Welcome2Activity activity) {
        super(config, activity);
    }
}
