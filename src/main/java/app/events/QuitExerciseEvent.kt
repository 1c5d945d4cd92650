package app.events

/** Posted on the event bus when the user quits the running exercise: the workout screen closes. */
class QuitExerciseEvent
