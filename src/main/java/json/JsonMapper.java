package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reading values out of a JSON stream. */
public final class JsonMapper {

    private JsonMapper() {
    }

    /** Reads one value of the stream into an object of its own type. */
    public interface Mapper {
        Object read(JsonReader jsonReader) throws IOException;
    }

    /**
     * Reads the next JSON value as plain Java values: an object becomes a Map (in the order of
     * its keys), an array a List, a number a Long when it is whole and a Double otherwise.
     */
    public static Object parse(JsonReader jsonReader) throws IOException {
        switch (jsonReader.peek()) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    map.put(name, parse(jsonReader));
                }
                jsonReader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    list.add(parse(jsonReader));
                }
                jsonReader.endArray();
                return list;
            }
            case STRING:
                return jsonReader.nextString();
            case NUMBER: {
                String number = jsonReader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            }
            case BOOLEAN:
                return jsonReader.nextBoolean();
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                jsonReader.skipValue();
                return null;
        }
    }
}
