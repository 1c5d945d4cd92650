package app.event

/** Posted when the ready countdown ends and the action starts. */
class StartActionEvent : StartExerciseEvent()
