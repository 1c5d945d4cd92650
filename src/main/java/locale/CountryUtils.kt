package locale

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** The country the user is in, as an upper-case ISO 3166 code. */
object CountryUtils {

    /** The country of the SIM, else of the network, else of the device's locale; "" when none is known. */
    @JvmStatic
    fun getCountryCode(context: Context): String {
        try {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (telephony != null) {
                val sim = telephony.simCountryIso
                if (!sim.isNullOrEmpty()) return sim.uppercase(Locale.ENGLISH)
                if (telephony.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                    val network = telephony.networkCountryIso
                    if (!network.isNullOrEmpty()) return network.uppercase(Locale.ENGLISH)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Locale.getDefault().country.uppercase(Locale.ENGLISH)
    }
}
