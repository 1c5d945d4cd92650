// Stands in for CameraX's image analysis analyzer (camera-core internal, obfuscated in the app under
// this name): the analyzer an image reader hands its latest image to, and where errors are sent.
package app.runnables;

public abstract class ImageAnalyzer {
    public Picker picker;

    public abstract void analyze(Object image);

    public abstract void send(Object event);

    /** The request the analyzer works for. */
    public static final class Picker {
        public int index;
    }
}
