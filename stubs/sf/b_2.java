// Stand-in for konfetti-core's Size (obfuscated as sf.b_2; konfetti is not served): the size of a
// confetti piece in dp, its mass and the variance of the mass.
package sf;

public final class b_2 {
    public final int sizeInDp;
    public final float mass;
    public final float massVariance;

    public b_2(int sizeInDp, float mass, float massVariance) {
        this.sizeInDp = sizeInDp;
        this.mass = mass;
        this.massVariance = massVariance;
    }

    /** With the default variance of the mass; the last argument marks the defaulted parameters. */
    public b_2(int sizeInDp, float mass, int defaults) {
        this(sizeInDp, mass, 0.2f);
    }
}
