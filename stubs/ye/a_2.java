// Stands in for ye.a_2, RxJava's ObservableCreate as obfuscated in the app (RxJava is not served):
// runs its work with an emitter (a_3) for each observer; b(value) emits, a(error) fails.
package ye;

public final class a_2 extends oe.h_2 {
    private final oe.j_2 source;

    public a_2(oe.j_2 source) {
        this.source = source;
    }

    @Override
    protected void subscribe(we.c_2 observer) {
        a_3 emitter = new a_3(observer);
        try {
            source.a(emitter);
        } catch (Throwable error) {
            emitter.a(error);
        }
    }

    public static final class a_3 {
        private final we.c_2 observer;
        private boolean done;

        a_3(we.c_2 observer) {
            this.observer = observer;
        }

        public void b(Object value) {
            if (!done) {
                observer.next(value);
            }
        }

        public void a(Throwable error) {
            if (!done) {
                done = true;
                observer.error(error);
            }
        }
    }
}
