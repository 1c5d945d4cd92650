package runtime;

import kotlin.jvm.internal.Lambda;

/** Base of a lambda of no arguments written as a class. */
public abstract class BaseLambda extends Lambda<Object> {
    protected BaseLambda() {
        super(0);
    }

    protected BaseLambda(int arity) {
        super(arity);
    }
}
