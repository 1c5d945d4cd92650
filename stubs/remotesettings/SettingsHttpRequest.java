// Stands in for Firebase Crashlytics' settings request builder (DefaultSettingsSpiCall, internal,
// renamed here; Crashlytics is not served): the query and headers of a settings fetch.
package remotesettings;

import java.util.HashMap;
import java.util.Map;

import network.HttpRequest;

public final class SettingsHttpRequest {
    private SettingsHttpRequest() {
    }

    /** The query of the fetch: the app's build and display versions and its installation. */
    public static Map<String, String> queryParams(SettingsFetchRequest.Info info) {
        HashMap<String, String> params = new HashMap<>();
        params.put("build_version", info.buildVersion);
        params.put("display_version", info.displayVersion);
        params.put("source", Integer.toString(info.source));
        if (info.instanceId != null && !info.instanceId.isEmpty()) {
            params.put("instance", info.instanceId);
        }
        return params;
    }

    /** Adds the app's identity headers to {@code request}. */
    public static void applyInfo(HttpRequest request, SettingsFetchRequest.Info info) {
        request.headers.put("X-CRASHLYTICS-GOOGLE-APP-ID", info.googleAppId);
        request.headers.put("X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        request.headers.put("Accept", "application/json");
        request.headers.put("X-CRASHLYTICS-INSTALLATION-ID", info.installationId);
    }
}
