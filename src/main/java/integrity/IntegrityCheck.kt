package integrity

import android.content.Context
import kotlin.random.Random

/** The signature reader and stop of the skin type screen's signature check. */
object IntegrityCheck {

    @JvmField
    val random: Random = Random(System.currentTimeMillis())

    @JvmStatic
    fun read(context: Context): String = IntegrityChecker.getSignature(context)

    @JvmStatic
    fun fail(): Nothing = IntegrityChecker.fail()
}
