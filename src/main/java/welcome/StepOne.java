/*
 * Adds nothing to WelcomeStep; the given Config decides when this page shows and ends.
 */
package welcome;

import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;

/** The welcome screen's page one. */
public final class StepOne extends WelcomeStep {
    public StepOne(Config config, Welcome2Activity activity) {
        super(config, activity);
    }
}
