package app.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.audio2.AudioFileUtil

/** Gives the fragment its arguments the safe way: see AudioFileUtil.setArgumentsSafely. */
fun Fragment.setArgumentsSafely(args: Bundle) {
    AudioFileUtil.setArgumentsSafely(this, args)
}
