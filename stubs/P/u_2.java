// Stands in for P.u_2, a camera-camera2 internal task posted after a capture session closes (obfuscated
// name; its body is the library's): kind selects the step, which the library does not expose.
package P;

public final class u_2 implements Runnable {
    public final Object target;
    public final int kind;

    public u_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
