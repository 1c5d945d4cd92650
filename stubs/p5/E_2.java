// Stands in for p5.E_2, the media player library's track group as obfuscated in the app (the served
// media3 1.4.1 TrackGroup has no bundle creator): h rebuilds one from a Bundle.
package p5;

import android.os.Bundle;

import M4.g_2;

public final class E_2 implements g_2 {
    public static final g_2.a_2 h = bundle -> new E_2();
}
