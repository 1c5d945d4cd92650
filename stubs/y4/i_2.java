// Stands in for y4.i_2, the data transport runtime's creation-context factory as obfuscated in the app
// (transport-runtime is not on the build's class path): the application context and the two clocks
// that transport backends are created with.
package y4;

import android.content.Context;

public final class i_2 {
    public final Context context;
    public final G4.c_2 wallClock;
    public final G4.b_2 monotonicClock;

    public i_2(Context context, G4.c_2 wallClock, G4.b_2 monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
