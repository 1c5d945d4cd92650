/*
 * Reads a FileEntry from one JSON object, taking the filename string and the Base64 contents and
 * skipping any other key. invoke casts its argument to AnalysisLogger for kind 0, which the
 * AnalysisLogger.Entry constructor sets, and to Tracker for kinds 1 and 2.
 */
package app.events;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;

import app.ui.text.DetailFragment;
import downloads.DownloadEvents;
import files.FileEntry;
import json.JsonMapper;
import tracking.Tracker;

// Parses a FileEntry from a JSON object with filename and Base64-encoded contents.
public final class JsonFileParser implements DetailFragment.Invoker, JsonMapper.Mapper, DownloadEvents.Callback2 {
    public final int kind;

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        String filename = null;
        byte[] contents = null;

        jsonReader.beginObject();
        // Duplicate keys are accepted, and the last value read wins.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "filename":
                    String nextString = jsonReader.nextString();
                    if (nextString == null) {
                        throw new NullPointerException("Null filename");
                    }
                    filename = nextString;
                    continue;
                case "contents":
                    // Malformed Base64 makes Base64.decode throw IllegalArgumentException before
                    // the null check is reached.
                    byte[] decode = Base64.decode(jsonReader.nextString(), 2);
                    if (decode == null) {
                        throw new NullPointerException("Null contents");
                    }
                    contents = decode;
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        // endObject requires every member to be consumed, so the default skipValue keeps unknown
        // keys from leaving the reader mid-object.
        jsonReader.endObject();

        // Absent fields are reported together; an object with neither gives "Missing required
        // properties: filename contents".
        StringBuilder missing = new StringBuilder();
        if (filename == null) {
            missing.append(" filename");
        }
        if (contents == null) {
            missing.append(" contents");
        }
        if (missing.length() == 0) {
            return new FileEntry(filename, contents);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
    }

    public JsonFileParser() {
        kind = 1;
    }

    @Override
    public void invoke(Object v) {

        switch (kind) {
            case 0 -> ((AnalysisLogger) v).getClass();
            default -> ((Tracker) v).getClass();
        }
    }

    public JsonFileParser(AnalysisLogger.Entry e, boolean readInBackground) {
        kind = 0;
    }

    public JsonFileParser(Tracker.Entry entry) {
        kind = 2;
    }
}
