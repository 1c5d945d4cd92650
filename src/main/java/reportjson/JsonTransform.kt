package reportjson

import android.util.JsonReader
import java.io.IOException

/** Reading report objects from JSON. */
class JsonTransform {
    /** Reads one object from [reader]. */
    interface ObjectParser {
        @Throws(IOException::class)
        fun readFrom(reader: JsonReader): Any
    }
}
