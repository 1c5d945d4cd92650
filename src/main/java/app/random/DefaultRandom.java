/*
 * Delegates to the Random from getImpl(); nextBits keeps the top k bits of nextInt() and yields 0
 * when k is 0.
 */
package app.random;

import java.util.Random;

public abstract class DefaultRandom extends RandomBase {
    public abstract Random getImpl();

    @Override // app.random.RandomBase
    public final int nextBits(int k) {
        return (-k) >> 31 & (getImpl().nextInt() >>> (32 - k));
    }

    @Override // app.random.RandomBase
    public final int nextInt() {
        return getImpl().nextInt();
    }
}
