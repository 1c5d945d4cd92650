package ui.download;

import app.ui.fragment.ActionContract;
import app.workout.session.WorkoutSession;

/**
 * The voice coach of the ready page of the exercise player.
 */
public class DownloadPresenter extends ActionContract.Presenter {
    public DownloadPresenter(WorkoutSession session) {
        super(session);
    }
}
