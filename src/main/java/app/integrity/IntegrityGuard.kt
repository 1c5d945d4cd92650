package app.integrity

import android.app.Activity
import android.content.Context
import integrity.IntegrityChecker
import kotlin.random.Random

/** The signature reader and stop of the signature checks in the onboarding and exercise screens. */
object IntegrityGuard {

    @JvmField
    val random: Random = Random(System.currentTimeMillis())

    @JvmStatic
    fun readPayload(context: Context): String = IntegrityChecker.getSignature(context)

    @JvmStatic
    fun fingerprint(context: Context): String = readPayload(context)

    @JvmStatic
    fun signature(context: Context): String = readPayload(context)

    @JvmStatic
    fun fail(): Nothing = IntegrityChecker.fail()

    /** Ends the process when the signature does not match (see IntegrityChecker.verifyIntegrity). */
    @JvmStatic
    fun verify(activity: Activity) = IntegrityChecker.verifyIntegrity(activity)
}
