package app.functions;

import kotlin.jvm.functions.Function2;

/** A function of two arguments, such as a suspending block with its receiver and continuation. */
public interface Callable2 extends Function2<Object, Object, Object> {
}
