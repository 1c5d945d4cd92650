package random

import app.random.RandomBase

/** The app's shared random number source. */
object RandomSource {
    @JvmField
    val shared: RandomBase.Default = RandomBase.INSTANCE
}
