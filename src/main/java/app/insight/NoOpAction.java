/*
 * Function0 whose invoke has no effect and returns Unit.INSTANCE.
 */
package app.insight;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpAction implements Function0<Unit> {
    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
