package yc

/** The dialog that asks whether to quit the running exercise. */
object QuitDialog {
    /** Told the user's answer: true to quit the exercise. */
    interface Listener {
        fun onQuitExercise(isQuitExercise: Boolean)
    }
}
