package ui.download;

import app.ui.fragment.ActionContract;
import app.workout.session.WorkoutSession;

/**
 * The voice coach of the action card page: the base coach's prompts for the page's session.
 */
public class ActionPresenter extends ActionContract {
    public ActionPresenter(WorkoutSession session) {
        super(session);
    }
}
