// Stand-in for konfetti-core's Position (obfuscated as qf.e_2; konfetti is not served): where the
// pieces start, as a point relative to the view (b_2) or a line between two points (c_2).
package qf;

public abstract class e_2 {

    public static final class b_2 extends e_2 {
        public final double x;
        public final double y;

        public b_2(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class c_2 extends e_2 {
        public final e_2 min;
        public final e_2 max;

        public c_2(e_2 min, e_2 max) {
            this.min = min;
            this.max = max;
        }
    }
}
