// Stands in for A8.j_2, the remote config client of Firebase as obfuscated in the app (firebase-config
// is not served): only the members the app calls. With no remote config here, nothing was fetched:
// the info says so, and activating has nothing to apply.
package A8;

import B8.p_2;

public class j_2 {
    private static final j_2 INSTANCE = new j_2();
    private final p_2 info = new p_2();

    /** The client's single instance. */
    public static j_2 d() {
        return INSTANCE;
    }

    /** Activates the last fetched values: none were fetched. */
    public void b() {
    }

    /** The state of the last fetch. */
    public p_2 c() {
        return info;
    }
}
