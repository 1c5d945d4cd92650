package app.ui9

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Hosts the exercise player's fragments; the fragments reach their host through it to leave the
 * workout and to clear the like and dislike marks.
 */
abstract class WorkoutActivity : AppCompatActivity() {

    /** The fragment now shown. */
    var currFragment: Fragment? = null

    /** Opens the screen that asks whether to quit the workout. */
    abstract fun launchExitActivity()

    /** Forgets the likes and dislikes given during this workout. */
    abstract fun clearLikeData()
}
