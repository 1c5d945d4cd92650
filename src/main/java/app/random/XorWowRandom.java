/*
 * Generates ints by xorwow: x to v form a shift register that moves one place per call, v is
 * rebuilt from the old x and v with shifts and xors, and the result adds an addend that grows by
 * 362437 each call.
 */
package app.random;

import java.io.Serializable;

public final class XorWowRandom extends RandomBase implements Serializable {
    private static final long serialVersionUID = 0;
    public int x;
    public int y;
    public int z;
    public int w;
    public int v;
    public int addend;

    @Override // app.random.RandomBase
    public final int nextBits(int k) {
        // Takes the top k bits of nextInt(), or 0 when k is 0.
        return (-k) >> 31 & (nextInt() >>> (32 - k));
    }

    @Override // app.random.RandomBase
    public final int nextInt() {
        int oldX = this.x;
        int t = oldX ^ (oldX >>> 2);
        this.x = this.y;
        this.y = this.z;
        this.z = this.w;
        int oldV = this.v;
        this.w = oldV;
        int mixed = (t ^ (t << 1)) ^ oldV;
        this.v = mixed ^ (oldV << 4);
        int nextAddend = this.addend + 362437;
        this.addend = nextAddend;
        return this.v + nextAddend;
    }
}
