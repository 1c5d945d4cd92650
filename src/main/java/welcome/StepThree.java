/*
 * Adds nothing to WelcomeStep; its timing, fade-in and hand-off all come from Config.
 */
package welcome;

import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;

/** The welcome screen's page three. */
public final class StepThree extends WelcomeStep {
    public StepThree(Config config, Welcome2Activity activity) {
        super(config, activity);
    }
}
