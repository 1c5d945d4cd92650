package app.futures;

/** One step of a chain of futures: makes the next step's future from the input. */
public interface Cancellable {
    Object apply(Object input);
}
