package app.functions;

import kotlin.jvm.functions.Function0;

/** A function of no arguments, such as a lazy initializer. */
public interface Callable0 extends Function0<Object> {
}
