/*
 * Supplies DefaultRandom with the Random held by a RandomHolder.
 */
package app.random

import java.util.Random

class RandomProvider: DefaultRandom() {

    @JvmField
    val impl = RandomHolder()

    public override fun getImpl(): Random {
        return impl.get();
    }
}
