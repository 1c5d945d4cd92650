/*
 * Callback that receives text one chunk at a time through accept.
 */
package app.audio2;

public interface StringConsumer {
    void accept(String chunk);
}
