package hashing

import android.content.Context
import integrity.IntegrityChecker
import kotlin.random.Random

/** The signature reader and stop of the onboarding's signature check. */
object HashGuard {

    @JvmField
    val random: Random = Random(System.currentTimeMillis())

    @JvmStatic
    fun readSignature(context: Context): String = IntegrityChecker.getSignature(context)

    @JvmStatic
    fun halt(): Nothing = IntegrityChecker.fail()
}
