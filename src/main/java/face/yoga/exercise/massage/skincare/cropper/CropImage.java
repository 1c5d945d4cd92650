/*
 * Carries the crop screen's outcome (the saved file or the error, the crop corners, the rectangle,
 * the turn and the sample size) as a Parcelable so it can go through a Parcel and be rebuilt on
 * the other side. writeToParcel and the Parcel constructor handle the fields in the same order,
 * and CREATOR is what rebuilds an instance.
 */
package face.yoga.exercise.massage.skincare.cropper;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** What the crop screen hands back. */
public final class CropImage {

    private CropImage() {
    }

    /** The cropped picture's file, or the error, with the crop that made it. */
    public static final class CropActivityResult implements Parcelable {
        public final Uri uri;
        public final Exception error;
        public final float[] cropPoints;
        public final Rect cropRect;
        public final int rotation;
        /**
         * The factor the picture was sampled down by when it was decoded.
         */
        public final int sampleSize;

        public CropActivityResult(Uri uri, Exception error, float[] cropPoints, Rect cropRect, int rotation, int sampleSize) {
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.sampleSize = sampleSize;
        }

        /**
         * Reads in exactly the order writeToParcel writes; a new field must be added to both at
         * the same position.
         */
        CropActivityResult(Parcel in) {
            uri = in.readParcelable(Uri.class.getClassLoader());
            // The exception travels through Java serialization, so it and everything it holds,
            // such as its cause, must be serializable.
            error = (Exception) in.readSerializable();
            // Gives back null when a null array was written.
            cropPoints = in.createFloatArray();
            cropRect = in.readParcelable(Rect.class.getClassLoader());
            rotation = in.readInt();
            sampleSize = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
            dest.writeFloatArray(cropPoints);
            dest.writeParcelable(cropRect, flags);
            dest.writeInt(rotation);
            dest.writeInt(sampleSize);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so there are no special contents.
            return 0;
        }

        /**
         * The Parcel machinery looks up this static field to rebuild instances and arrays.
         */
        public static final Creator<CropActivityResult> CREATOR = new Creator<CropActivityResult>() {
            @Override
            public CropActivityResult createFromParcel(Parcel in) {
                return new CropActivityResult(in);
            }

            @Override
            public CropActivityResult[] newArray(int size) {
                return new CropActivityResult[size];
            }
        };
    }
}
