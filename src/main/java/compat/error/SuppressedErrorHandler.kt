/*
 * Sends addSuppressed either to the parent's handling or to Throwable.addSuppressed, depending on
 * the Android SDK level, which is read once by reflection. Below API 19 the parent handles the
 * call. When the level is unknown, as on a plain JVM, the Throwable method is used.
 */
package compat.error

import platform.PrintSuppressedHandler

open class SuppressedErrorHandler : PrintSuppressedHandler() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkIntHolder.sdkInt
        if (sdkInt != null && sdkInt < 19) { // Before KITKAT
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    private object SdkIntHolder {
        val sdkInt: Int?

        init {
            val sdkInt = try {
                // Reflection avoids a compile-time link to android.os.Build. Off Android the
                // lookup throws, the error is caught, and the level stays null.
                val cls = Class.forName("android.os.Build${'$'}VERSION")
                val value = cls.getField("SDK_INT").get(null)
                if (value is Int) value else null
            } catch (e: Throwable) {
                null
            }

            // Zero or negative levels count as unknown.
            this.sdkInt = if (sdkInt != null && sdkInt > 0)
                sdkInt
            else null
        }
    }

}
