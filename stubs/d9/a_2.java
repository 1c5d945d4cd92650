// Stands in for d9.a_2, ML Kit face detection's Face under an obfuscated name (com.google.mlkit:face-detection
// is not served): a detected face with its box, head angles, eye probabilities, landmarks and contours.
package d9;

import android.graphics.Rect;
import android.util.SparseArray;

public class a_2 {
    /** The bounding box of the face in the image. */
    public final Rect a;
    /** The head's rotation about the vertical axis (yaw), in degrees. */
    public float f;
    /** The head's rotation about the axis through the image (roll), in degrees. */
    public float g;
    /** The head's rotation about the horizontal axis (pitch), in degrees. */
    public float h;
    /** The landmarks found, by landmark type. */
    public final SparseArray<e_2> i = new SparseArray<>();
    private final SparseArray<b_2> contours = new SparseArray<>();
    private Float leftEyeOpenProbability;
    private Float rightEyeOpenProbability;
    private Float smilingProbability;
    private Integer trackingId;

    public a_2(Rect boundingBox) {
        this.a = boundingBox;
    }

    /** The contour of the given type, or null when it was not found. */
    public b_2 a(int contourType) {
        return contours.get(contourType);
    }

    /** The probability that the left eye is open, or null when not computed. */
    public Float b() {
        return leftEyeOpenProbability;
    }

    /** The probability that the right eye is open, or null when not computed. */
    public Float c() {
        return rightEyeOpenProbability;
    }

    /** The probability that the face is smiling, or null when not computed. */
    public Float d() {
        return smilingProbability;
    }

    /** The id that follows the face from frame to frame, or null when not tracked. */
    public Integer e() {
        return trackingId;
    }
}
