package app.insight;

import Se.Function0;
import Fe.Unit;

public final class NoOpAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.a;
    }
}
