package app.event

/** Posted on the event bus when the exercise goes on after a pause. */
class ContinueExerciseEvent
