package anr;

/** The main thread did not answer in time (an ANR); the error carries that thread's stack. */
public class AnrError extends Error {

    public AnrError(String message) {
        super(message);
    }
}
