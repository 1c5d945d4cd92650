package app.packet;

/** One image on its way through a capture pipeline, with what the next step needs to know of it. */
public class ImagePacket {
    public final Object data;

    public ImagePacket(Object data) {
        this.data = data;
    }
}
