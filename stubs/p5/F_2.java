// Stands in for p5.F_2, the media player library's track group array as obfuscated in the app (the
// served media3 1.4.1 class has no bundle creator): the groups it holds, rebuilt from a Bundle list.
package p5;

import M4.g_2;

public final class F_2 implements g_2 {
    /** The Bundle key of the group list. */
    public static final String e = "0";
    public final E_2[] groups;

    public F_2(E_2... groups) {
        this.groups = groups;
    }
}
