// Stands in for Firebase Crashlytics' HTTP GET request (HttpGetRequest, internal, renamed here;
// Crashlytics is not served): the members the settings fetch uses. It does the request.
package network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequest {
    private final String url;
    private final Map<String, String> queryParams;

    /** The request's headers. */
    public final Map<String, String> headers = new HashMap<>();

    public HttpRequest(String url, Map<String, String> queryParams) {
        this.url = url;
        this.queryParams = queryParams;
    }

    /** Sends the GET request and reads the answer. */
    public Response build() throws IOException {
        StringBuilder full = new StringBuilder(url);
        if (queryParams != null && !queryParams.isEmpty()) {
            char separator = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                full.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(full.toString()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = "";
            if (in != null) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                    body = bytes.toString("UTF-8");
                } finally {
                    in.close();
                }
            }
            return new Response(code, body);
        } finally {
            connection.disconnect();
        }
    }

    /** The status code and body of an answer. */
    public static final class Response {
        public final int code;
        public final String body;

        public Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
