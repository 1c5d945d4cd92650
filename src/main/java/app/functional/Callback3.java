package app.functional;

import kotlin.jvm.functions.Function3;

/** A callback of three values, as a Kotlin function of three arguments. */
public interface Callback3 extends Function3<Object, Object, Object, Object> {
}
