// Stands in for B5.y_2, the media player library's track selection override as obfuscated in the app
// (the served media3 1.4.1 one is no bundleable): a track group with the indices of its chosen tracks.
package B5;

import java.util.List;

import M4.g_2;
import p5.E_2;

public final class y_2 implements g_2 {
    /** The Bundle keys of the group and of the track indices. */
    public static final String c = Integer.toString(0, Character.MAX_RADIX);
    public static final String d = Integer.toString(1, Character.MAX_RADIX);

    public final E_2 group;
    public final List<Integer> tracks;

    public y_2(E_2 group, List<Integer> tracks) {
        this.group = group;
        this.tracks = tracks;
    }
}
