package app.ads;

/**
 * Told the text that the voice coach has just spoken. Implementers override the one method that
 * they need; each of the others passes the text on to the next.
 */
public interface AdListener {
    default void onMatch(String text) {
        onResult(text);
    }

    default void onResult(String text) {
        onEvent(text);
    }

    default void onEvent(String text) {
        onRemoved(text);
    }

    default void onRemoved(String key) {
        onClosed(key);
    }

    default void onClosed(String place) {
        onAdResult(place);
    }

    default void onAdResult(String result) {
        onCallbackResult(result);
    }

    default void onCallbackResult(String result) {
        onTextMatched(result);
    }

    default void onTextMatched(String text) {
    }
}
