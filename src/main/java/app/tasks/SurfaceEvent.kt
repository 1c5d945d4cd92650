package app.tasks

import android.view.Surface

/** A change of a video surface handed to the player's listeners: its [type] and the [surface]. */
class SurfaceEvent(@JvmField val type: Int, @JvmField val surface: Surface)
