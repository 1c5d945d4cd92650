// Stands in for re.a_2, RxJava's CompositeException as obfuscated in the app (RxJava is not
// served): several errors thrown together.
package re;

import java.util.ArrayList;
import java.util.List;

public final class a_2 extends RuntimeException {
    public final List<Throwable> exceptions;

    public a_2(List<Throwable> errors) {
        super(errors.size() + " exceptions occurred.", errors.isEmpty() ? null : errors.get(0));
        this.exceptions = new ArrayList<>(errors);
        for (int i = 1; i < errors.size(); i++) {
            addSuppressed(errors.get(i));
        }
    }
}
