package app.consent;

import java.io.IOException;
import java.util.Map;

/** Receives the outcome of a network request: response code, failure, body and headers. */
public interface RequestCallback {
    void onResult(String url, int responseCode, IOException exception, byte[] bytes, Map map);
}
