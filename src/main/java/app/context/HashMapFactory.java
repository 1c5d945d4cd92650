/*
 * A Function0 whose invoke() returns a new empty HashMap on every call.
 */
package app.context;

import java.util.HashMap;

public final class HashMapFactory implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        return new HashMap<>();
    }
}
