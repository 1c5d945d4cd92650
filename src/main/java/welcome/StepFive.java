/*
 * Adds nothing to WelcomeStep; its Config alone sets when the page shows and ends.
 */
package welcome;

import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;

/** The welcome screen's page five. */
public final class StepFive extends WelcomeStep {
    public StepFive(Config config, Welcome2Activity activity) {
        super(config, activity);
    }
}
