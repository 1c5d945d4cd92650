// Stands in for B2.d_2, an obfuscated class of an outside library (not identified) whose animator
// tells its listeners (B2.c_2) when its animation starts and ends.
package B2;

import java.util.ArrayList;

public class d_2 {
    /** The listeners told of the animation. */
    public final ArrayList<c_2> e = new ArrayList<>();
}
