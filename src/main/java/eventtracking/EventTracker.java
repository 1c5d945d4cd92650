package eventtracking;

/** Turns the object of a tracked event into the value that is tracked. */
public interface EventTracker {
    Object apply(Object input);
}
