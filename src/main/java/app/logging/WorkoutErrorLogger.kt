/*
 * Formats prices and sends workout error events to the log held by WorkoutRepository2; nothing is
 * sent while that log is null. The error helpers build "id_code__message" detail strings. They
 * then call either logEvent or logEventWithVariants. logEvent records every call, or with isAlways
 * only about 1% under a "_s100" name. logEventWithVariants records the base event plus one of two
 * variant names. The object also acts as a Task continuation that logs failed settings fetches.
 */
package app.logging

import android.text.TextUtils
import android.util.Log
import app.workout.repo.WorkoutRepository2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.math.BigDecimal
import java.util.Random

object WorkoutErrorLogger : Continuation<Any?, Any?> {

    @JvmStatic
    fun formatPrice(price: String, amountMicros: Long, rate: Float): String {
        // Micros times rate, divided by one million, rounded to 2 places with mode 4 (HALF_UP).
        // Example: 2,500,000 × 0.8 gives 2.00.
        val amount = BigDecimal(amountMicros * 1.0 * rate / 1000000L).setScale(2, 4)
        // The currency symbol is the text before the first digit, or else after the last digit.
        var symbol = ""
        var index = 0
        // The symbol is the text before the first digit: "$4.99" gives "$".
        while (index < price.length) {
            if (Character.isDigit(price[index])) {
                symbol = price.substring(0, index)
                break
            }
            index++
        }
        if (TextUtils.isEmpty(symbol)) {
            index = 0
            // Fallback scan from the end. For "4,99 €" the first digit found is 2 places from the
            // end, so symbol becomes " €" and the result is " €" followed by the amount.
            while (index < price.length) {
                if (Character.isDigit(price[price.length - index - 1])) {
                    symbol = price.substring(
                        price.length - index,
                        price.length
                    )
                    break
                }
                index++
            }
        }
        // When neither scan finds a symbol, as with an empty or all-digit price, the prefix comes
        // from J.a_2.c.
        return (if (TextUtils.isEmpty(symbol)) J.a_2.c("", "") else symbol) + amount.toPlainString()
    }

    @JvmStatic
    fun logWorkoutDownloadAwsError(id: Long, code: Int, message: String, sampled: Boolean) {
        val event = "WorkoutDownload_aws_error"

        val detail = StringBuilder().append(id).append("_").append(code).append("__")
            .append(message).toString()
        // The base event is always recorded, plus the "_s" variant when sampled is true or the
        // "_m" variant when it is false.
        logEventWithVariants(event, "WorkoutDownload_aws_error_s", "WorkoutDownload_aws_error_m", detail, sampled)
    }

    @JvmStatic
    fun logWorkoutDownloadZipError(code: Int, id: Long, message: String) {
        val msg = StringBuilder().apply {
            append(id)
            append("_")
            append(code)
            append("__")
            append(message)
        }.toString()
        // isAlways is false, so every call is recorded without sampling.
        logEvent("WorkoutDownload_zip_error", msg, false)
    }

    @JvmStatic
    fun logWorkoutLoadError(code: Int, id: Long, message: String) {
        val msg = StringBuilder().apply {
            append(id)
            append("_")
            append(code)
            append("__")
            append(message)
        }.toString()
        logEvent("WorkoutLoad_error", msg, false)
    }


    @JvmStatic
    fun logEvent(name: String, content: String, isAlways: Boolean) {
        if (WorkoutRepository2.getInstance().getLog() != null) {
            if (isAlways) {
                // Roughly one call in a hundred passes; the rest are dropped.
                if (Random().nextDouble() < 0.01) {
                    val sampledName = "${name}_s100"
                    WorkoutRepository2.getInstance().getLog().logEvent(sampledName, content)
                }
            } else {
                WorkoutRepository2.getInstance().getLog().logEvent(name, content)
            }
        }
    }

    @JvmStatic
    fun logEventWithVariants(
        name: String,
        variant1: String,
        variant2: String,
        content: String,
        sampled: Boolean
    ) {
        if (WorkoutRepository2.getInstance().getLog() != null) {
            WorkoutRepository2.getInstance().getLog().logEvent(name, content)
            if (sampled) {
                 WorkoutRepository2.getInstance().getLog().logEvent(variant1, content)
            } else {
                 WorkoutRepository2.getInstance().getLog().logEvent(variant2, content)
            }
        }
    }

    @JvmStatic
    fun logWorkoutDownloadStorageError(id: Long, code: Int, message: String, sampled: Boolean) {
        val event = "WorkoutDownload_storage_error"

        val detail = StringBuilder().append(id).append("_").append(code).append("__")
            .append(message).toString()
        logEventWithVariants(event,"WorkoutDownload_storage_error_s", "WorkoutDownload_storage_error_m", detail,sampled)
    }


    /**
     * Returns null whatever the outcome; only a failed task is logged, together with its
     * exception.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }
}
