/*
 * Unchecked exception for an invalid view state, carrying a message.
 */
package app.core;

public final class InvalidViewStateException extends IllegalStateException {
    public InvalidViewStateException(String s) {
        super(s);
    }

}
