/*
 * Runs a fixed series of NetUtils.decodeString calls once, during class initialization, throws
 * every result away, and only then publishes a Marker in holder. The first read of
 * Bootstrap.holder runs the whole static block before it returns.
 */
package app.config2;

import app.strings.NetUtils;

public final class Bootstrap {

    /**
     * Has no fields or methods, so its instance serves only as an object reference.
     */
    public static final class Marker {}

    public static final Marker holder;

    static {
        // Only the call's side effects count here; if any call throws, class initialization fails
        // and later uses of the class fail too.
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        // Assigned last, so holder can only be read once all calls above have returned.
        holder = new Marker();
    }
}
