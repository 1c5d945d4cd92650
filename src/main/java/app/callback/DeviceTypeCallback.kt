/*
 * Bundles several unrelated callback interfaces behind one type code. That code matters only in
 * invoke, where it picks the sink type the argument must have. extract maps the device's system
 * features to a form-factor label for a Firebase library version component. formatValue checks a
 * value for null before formatting separate input text.
 */
package app.callback

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.analytics.AnalyticsSink
import app.dialog.NumberPickerDialog
import app.download.DownloadEvents
import app.events.EventSink
import app.text.TextFormatter
import app.function.Mapper
import com.google.firebase.platforminfo.LibraryVersionComponent
import app.strings.NetUtils
import app.ui.text.ListenerRegistry
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5

class DeviceTypeCallback(@JvmField val type: Int) : Mapper, LibraryVersionComponent.VersionExtractor<Context>,
    ListenerRegistry.Event, DownloadEvents.Event, NumberPickerViewOnly5.OnValueChangeListener {

    // type 2 makes invoke() expect an EventSink, any other type an AnalyticsSink
    constructor(eventInfo: EventSink.EventInfo, first: Int, second: Int) : this(2)

    /**
     * This constructor sets type to 4, so invoke will require an AnalyticsSink.
     */
    constructor(eventInfo: AnalyticsSink.EventInfo, value: Int) : this(4)

    /**
     * The cast only checks that t is a List or null, and every call returns null.
     */
    override fun apply(t: Any?): Any? {
        val info = t as List<*>?
        return null
    }

    /**
     * The features are checked in a fixed order (television, watch, automotive, then embedded),
     * and the first match wins. For example, a device reporting both television and watch gives
     * "tv". Embedded is only checked on API 26 and up, and a device matching none gives an empty
     * string.
     */
    override fun extract(ctx: Context?): String {
        val sdkVersion = Build.VERSION.SDK_INT
        // ctx must be non-null, because the !! throws a NullPointerException otherwise.
        val context = ctx!!

        return if (context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_TELEVISION
            )
        ) "tv" else if (context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_WATCH
            )
        ) "watch" else if (context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_AUTOMOTIVE
            )
        ) "auto" else if (sdkVersion >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_EMBEDDED
            )
        ) "embedded" else ""
    }

    override fun onValueChange(selected: Int, selected2: Int) {
        NumberPickerDialog.FLAG_NONE

    }

    /**
     * Only the casts run here, so a p1 of the wrong sink type for this type ends in
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            2 -> {
                val emitter = p1 as EventSink
            }

            else -> {
                val emitter = p1 as AnalyticsSink
            }
        }
    }

    companion object {
        // Fails with the decoded text when value is null, else formats input
        @JvmStatic
        fun formatValue(key: String, salt: String, value: String?, input: String): String {
            // key and salt only shape the exception message, so the returned text depends on input
            // alone.
            val message = NetUtils.decodeString(key, salt)
            if (value == null) {
                throw NullPointerException(message)
            }
            return TextFormatter.format(input)
        }
    }
}
