// Stands in for app.consent.C1_2, the measurement SDK's event listener as obfuscated in the app (the
// served play-services-measurement-impl keeps its counterpart package-private): told of an event's
// origin, name and parameters.
package app.consent;

import android.os.Bundle;

public interface C1_2 {
    void a(String origin, String name, Bundle params);
}
