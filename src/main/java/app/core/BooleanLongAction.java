/*
 * Callback that takes a Boolean flag and a Long time; only a true flag leads to a further call,
 * and it always returns Unit.
 */
package app.core;

import app.strings.NetUtils;

public final class BooleanLongAction implements kotlin.jvm.functions.Function2 {
    public BooleanLongAction() {
    }

    @Override
    public final Object invoke(Object obj, Object time) {
        // Both casts throw ClassCastException if the arguments are not a Boolean and a Long.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ((Long) time).longValue();
        if (booleanValue) {
            NetUtils.decodeString("", "");
        }
        return kotlin.Unit.INSTANCE;
    }
}
