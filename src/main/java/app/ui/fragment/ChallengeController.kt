package app.ui.fragment

import app.workout.session.WorkoutSession

/**
 * The voice and timing of the one-minute challenge: the name is spoken when the action starts and
 * each second is passed on as a step of the action.
 */
class ChallengeController(session: WorkoutSession?) : ActionContract(session)
