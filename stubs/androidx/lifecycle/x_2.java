// Stands in for androidx.lifecycle.x_2, the process lifecycle owner of lifecycle-process under its
// obfuscated name (its counters and dispatch flags are package-private in the real class): the
// members the delayed pause/stop dispatch reads and sets.
package androidx.lifecycle;

public class x_2 {
    /** Number of started activities. */
    public int a;
    /** Number of resumed activities. */
    public int b;
    /** Whether ON_PAUSE has been dispatched. */
    public boolean c = true;
    /** Whether ON_STOP has been dispatched. */
    public boolean d = true;
    /** The owner's registry. */
    public Registry f;

    /** The registry of the owner; f hands an event to it. */
    public static class Registry {
        public final LifecycleRegistry registry;

        public Registry(LifecycleRegistry registry) {
            this.registry = registry;
        }

        public void f(Lifecycle.Event event) {
            registry.handleLifecycleEvent(event);
        }
    }
}
