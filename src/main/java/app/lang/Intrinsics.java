package app.lang;

import kotlin.ResultKt;

/** Helpers of the coroutine bodies written in Java. */
public final class Intrinsics {

    private Intrinsics() {
    }

    /** Throws the exception that a failed coroutine result carries; a success passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
