/*
 * Sends each IAP event to Logger2, tagged "IAP" with an "IapManager=" prefix, and to EventLogger
 * as "IAP_IapManager".
 */
package iap

import app.context.AppContextHolder
import app.core.EventLogger
import app.log.Logger2

object IapLogger {
    fun logIapEvent(event: String) {
        val logMessage = "IapManager=$event"
        Logger2.log(logMessage, "IAP")
        val context = AppContextHolder.getContext()
        EventLogger.logEvent(context, "IAP_IapManager", event)
    }

}
