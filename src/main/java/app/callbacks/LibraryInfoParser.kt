/*
 * Parses one JSON object into a LibraryRecord by reading libraryName, arch and buildId, skipping
 * any other keys, and fails if any of the three is missing. The same class serves as a ListenerSet
 * event whose invoke only casts the listener to Player.Listener. Its companion's checkView runs a
 * not-null parameter check on a view, using a name decoded from the given strings.
 */
package app.callbacks

import android.util.JsonReader
import android.view.View
import app.strings.NetUtils
import androidx.media3.common.util.ListenerSet
import java.io.IOException
import kotlin.jvm.internal.Intrinsics
import androidx.media3.common.Player.Listener as EventListener
import report.LibraryRecord
import reportjson.JsonTransform
import app.text.StringUtils

class LibraryInfoParser : JsonTransform.ObjectParser, ListenerSet.Event<Any> {
    @Throws(IOException::class)
    override fun readFrom(reader: JsonReader): Any {
        reader.beginObject()
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        while (reader.hasNext()) {
            val name: String = reader.nextName()
            // Skipping unknown keys lets extra fields pass, and a repeated key keeps its last
            // value.
            when (name) {
                "libraryName" -> libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
                "arch" -> arch = reader.nextString() ?: throw NullPointerException("Null arch")
                "buildId" -> buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Collects the name of each missing field; for example, with no arch and no buildId the
        // result is " arch buildId".
        var str = ""
        if (arch == null) str += " arch"
        if (libraryName == null) str += " libraryName"
        if (buildId == null) str = StringUtils.concat(str, " buildId")
        // Any missing field raises IllegalStateException listing them, so the !! calls below are
        // reached only when all three are set.
        if (!str.isEmpty()) throw IllegalStateException("Missing required properties:$str")
        return LibraryRecord(arch!!, libraryName!!, buildId!!)
    }

    override fun invoke(listener: Any) {
        // A listener of any other type throws ClassCastException.
        listener as EventListener
    }

    companion object {
        @JvmStatic
        fun checkView(nameData: String, nameKey: String, view: View?, messageData: String, messageKey: String) {
            // Throws when view is null, with the parameter name decoded from nameData and nameKey.
            Intrinsics.checkNotNullParameter(view, NetUtils.decodeString(nameData, nameKey))
            NetUtils.decodeString(messageData, messageKey)
        }
    }
}
