package app.insight;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.a;
    }
}
