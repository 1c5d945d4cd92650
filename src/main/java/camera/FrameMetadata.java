package camera;

/** What the camera tells about one frame: how far it is turned from upright. */
public final class FrameMetadata {
    private final int rotationDegrees;

    public FrameMetadata(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
