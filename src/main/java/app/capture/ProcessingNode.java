package app.capture;

import androidx.camera.core.ImageProxy;

/**
 * The step of a capture pipeline that turns a taken image into its results: its output format, and
 * the operations that make the postview packet and its bitmap.
 */
public class ProcessingNode {

    /** One operation of the pipeline. */
    public interface Operation {
        Object apply(Object input) throws Exception;
    }

    /** The output the pipeline was set up for; outputFormat is an ImageFormat. */
    public static final class OutputConfig {
        public final int outputFormat;

        public OutputConfig(int outputFormat) {
            this.outputFormat = outputFormat;
        }
    }

    /** A taken image with the callback its results go to. */
    public static class InputPacket {
        private final PictureCallback callback;
        private final ImageProxy imageProxy;

        public InputPacket(PictureCallback callback, ImageProxy imageProxy) {
            this.callback = callback;
            this.imageProxy = imageProxy;
        }

        public PictureCallback getCallback() {
            return callback;
        }

        public ImageProxy getImageProxy() {
            return imageProxy;
        }
    }

    public final OutputConfig outputConfig;
    public final Operation postviewProcessor;
    public final Operation bitmapConverter;

    public ProcessingNode(OutputConfig outputConfig, Operation postviewProcessor, Operation bitmapConverter) {
        this.outputConfig = outputConfig;
        this.postviewProcessor = postviewProcessor;
        this.bitmapConverter = bitmapConverter;
    }
}
