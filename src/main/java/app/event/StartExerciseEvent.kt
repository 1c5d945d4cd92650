package app.event

/** Posted when the rest ends and the next exercise starts. */
class StartExerciseEvent
