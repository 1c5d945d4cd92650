package protection

import android.content.Context
import integrity.IntegrityChecker
import kotlin.random.Random

/** The signature reader and stop of the welcome screen's signature check. */
object InstallSignature {

    @JvmField
    val random: Random = Random(System.currentTimeMillis())

    @JvmStatic
    fun read(context: Context): String = IntegrityChecker.getSignature(context)

    @JvmStatic
    fun abort(): Nothing = IntegrityChecker.fail()
}
