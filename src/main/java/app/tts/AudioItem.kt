package app.tts

import java.io.File

/** One audio file queued for playing, and who hears when it has finished. */
open class AudioItem(val name: String, val file: File, val listener: Listener) {

    interface Listener {
        fun onFinished(name: String)
    }

    /** Length in milliseconds, read before it is played. */
    var duration = 0

    /** The id the sound pool gave the loaded file; 0 until it is loaded. */
    var soundId = 0

    /** Whether the item plays in a loop, replacing what is playing. */
    var loop = false
}
