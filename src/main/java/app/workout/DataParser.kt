/*
 * Static helpers convert typed JSON values, turn throwables into text, transform OpenGL texture
 * matrices about the centre of the unit square, and create a Preferences DataStore delegate, while
 * the class itself is a Firebase ComponentFactory. The helpers share no state and can be called in
 * any order.
 */
package app.workout

import com.google.firebase.components.ComponentContainer as A_2
import com.google.firebase.components.ComponentFactory
import a9.e_2
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import android.opengl.Matrix
import app.events.PathBuilder
import app.tasks.PathJoiner
import com.google.gson.Gson
import com.google.gson.avo.module.DetailLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.net.UnknownHostException
import java.util.ArrayList

/**
 * A utility class for parsing and processing data related to workout information.
 *
 * Provides several static helper methods for data handling, error conversion, and graphics
 * calculations, particularly for OpenGL matrix manipulations.
 */
class DataParser : ComponentFactory<Any> {
    companion object {
        /**
         * Reads "datavalue" and converts it according to "datatype": 1 a path under [key],
         * 3 a lookup in [outerJson], 7 an integer, 8 an integer list, 11 a [DetailLink].
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseValue(json: JSONObject, key: String?, outerJson: JSONObject?): Serializable {
            // A missing datatype gives -1 and a missing datavalue gives an empty string; unknown
            // types, including -1 and 9, return the raw string.
            val type = json.optInt("datatype", -1)
            val value = json.optString("datavalue", "")
            return when (type) {
                1 -> {
                    val builder = PathBuilder.builderOf(key)
                    PathJoiner.join(
                        File.separator,
                        value,
                        builder
                    )
                }

                3 -> {
                    // outerJson must be non-null here; a missing key yields an empty string.
                    outerJson!!.optString(value)
                }

                7 -> {
                    // Throws NumberFormatException if the value is not an integer, including when
                    // it is empty.
                    Integer.valueOf(value)
                }

                9 -> {
                    value
                }

                8 -> {
                    val resultList: ArrayList<Int> = arrayListOf()
                    // The value must be a JSON array string, or JSONException is thrown; entries
                    // that are not numbers become 0.
                    val jsonArray = JSONArray(value)
                    for (i in 0 until jsonArray.length()) {
                        resultList.add(jsonArray.optInt(i))
                    }
                    resultList
                }

                11 -> {
                    val gson = Gson()
                    gson.fromJson(
                        value,
                        DetailLink::class.java
                    ) as DetailLink
                }

                else -> value
            }

        }

        @JvmStatic
        fun stackTraceToString(throwable: Throwable?): String {
            // Null gives an empty string rather than the text "null".
            if (throwable == null) {
                return ""
            }
            var cause: Throwable? = throwable
            // Walks the whole cause chain; one UnknownHostException anywhere in it suppresses the
            // trace entirely.
            while (cause != null) {
                if ((cause is UnknownHostException)) {
                    return ""
                }
                cause = cause.cause
            }
            val stringWriter = StringWriter()
            val printWriter: PrintWriter = PrintWriter(stringWriter)
            throwable.printStackTrace(printWriter)
            // Flushing makes sure all printed text reaches the StringWriter before it is read.
            printWriter.flush()
            return stringWriter.toString()
        }

        @JvmStatic
        fun rotateAroundCenter(matrix: FloatArray, angle: Float) {
            // translateM multiplies on the right, so points are first moved by -0.5, rotated about
            // z, then moved back, turning the unit square about (0.5, 0.5). Example at 90 degrees:
            // (1, 0.5) becomes (0.5, 0), rotates to (0, 0.5) and ends at (0.5, 1).
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
            Matrix.rotateM(matrix, 0, angle, 0.0f, 0.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
        }

        @JvmStatic
        fun flipVertically(matrix: FloatArray) {
            // Mirrors y about 0.5 so that y becomes 1 - y, while x is unchanged. Example: y = 0.2
            // shifts to -0.3, flips to 0.3 and ends at 0.8.
            Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f)
            Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f)
        }

        @JvmStatic
        fun createDataStore(name: String, legacyPairs: ReplaceFileCorruptionHandler<Preferences>?, flags: Int): ReadOnlyProperty<Context, DataStore<Preferences>> {
            var legacyPairs = legacyPairs
            // Bit 2 of flags drops the corruption handler.
            if ((flags and 2) != 0) {
                legacyPairs = null
            }

            val dispatcher = Dispatchers.IO
            // SupervisorJob keeps a failed child coroutine from cancelling the store's scope; work
            // runs on the IO dispatcher.
            val job = SupervisorJob()
            val scope = CoroutineScope(dispatcher + job)
            // No migrations are run.
            val produceMigrations = { _: Context -> listOf<androidx.datastore.core.DataMigration<Preferences>>() }
            // The returned delegate should be used once per name in a process, because DataStore
            // does not allow two active instances for the same file.
            return preferencesDataStore(
                name,
                legacyPairs,
                produceMigrations,
                scope
            )
        }
    }

    override fun create(container: A_2): Any {
        // The dependency is looked up in the Firebase container each time the component is
        // created.
        return e_2(container.get(V8.i_2::class.java))
    }
}
