package app.random

import java.util.Random

/** One [Random] per thread, made when a thread first asks for it. */
class RandomHolder : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
