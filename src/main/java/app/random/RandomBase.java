/*
 * Picks one backing generator at class load and routes the shared Default instance through it;
 * nextInt(from, until) builds a bounded value from the subclass's nextInt() and nextBits().
 * Serializing Default writes DefaultSerialized, which reads back as the same INSTANCE.
 */
package app.random;

import java.io.Serializable;

public abstract class RandomBase {

    public static final DefaultRandom implementation;

    public static final Default INSTANCE = new Default();

    static {
        // Below SDK 34 RandomProvider is used; from 34 on, each call reaches the calling thread's
        // ThreadLocalRandom.
        Integer num = android.os.Build.VERSION.SDK_INT;
        implementation = (num != null && num.intValue() < 34) ? new RandomProvider() : new DefaultRandom() {
            @Override
            public java.util.Random getImpl() {
                return java.util.concurrent.ThreadLocalRandom.current();
            }
        };
    }

    public abstract int nextBits(int i);

    public abstract int nextInt();

    /** A number from [from] up to, not including, [until]. */
    public int nextIntInRange(int from, int until) {
        return nextInt(from, until);
    }

    public int nextInt(int from, int until) {
        int value;
        if (until <= from) {
            String message = "Random range is empty: [" + from + ", " + until + ").";
            throw new IllegalArgumentException(message.toString());
        }
        int range = until - from;
        // A non-positive range other than MIN_VALUE means until - from overflowed, so plain
        // nextInt() values are drawn until one lands inside.
        if (range <= 0 && range != Integer.MIN_VALUE) {
            do {
                value = nextInt();
            } while (from > value || value >= until);
            return value;
        }
        // Power-of-two range: take the needed number of high bits directly
        if (((-range) & range) == range) {
            // A range of 8 gives 31 - 28 = 3 bits, so a value from 0 to 7 is added to from.
            return from + nextBits(31 - Integer.numberOfLeadingZeros(range));
        }
        while (true) {
            int bits = nextInt() >>> 1;
            int remainder = bits % range;
            // Rejects draws from the last, incomplete block; for range 3, bits 2147483647 leaves
            // remainder 1 and 2147483646 + 2 overflows, so the value is drawn again.
            if ((bits - remainder) + (range - 1) >= 0) {
                return from + remainder;
            }
        }
    }

    public static final class Default extends RandomBase implements Serializable {
        private final Object writeReplace() {
            return DefaultSerialized.INSTANCE;
        }

        @Override
        public final int nextBits(int i) {
            return implementation.nextBits(i);
        }

        @Override
        public final int nextInt() {
            return implementation.nextInt();
        }

        @Override
        public final int nextInt(int from, int until) {
            return implementation.nextInt(from, until);
        }

        public static final class DefaultSerialized implements Serializable {
            private static final long serialVersionUID = 0;

            public static final DefaultSerialized INSTANCE = new DefaultSerialized();

            private final Object readResolve() {
                return RandomBase.INSTANCE;
            }
        }
    }
}
