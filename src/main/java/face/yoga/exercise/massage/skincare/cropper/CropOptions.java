package face.yoga.exercise.massage.skincare.cropper;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/** How a picture is cropped: the look of the crop window and the crop it starts with. */
public class CropOptions implements Parcelable {
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public int frameColor = Color.argb(170, 255, 255, 255);
    public int guidelinesColor = Color.argb(170, 255, 255, 255);
    public int borderCornerColor = Color.WHITE;
    public String title = "";
    /** The crop window to start with, in picture pixels; null for the default window. */
    public Rect cropRect;
    /** The rotation to start with; -1 keeps the picture's own. */
    public int rotatedDegrees = -1;
    /** The step of one rotate click. */
    public int rotateDegrees = 90;
    /** Where the crop is saved; Uri.EMPTY for a new file in the cache. */
    public android.net.Uri saveUri = android.net.Uri.EMPTY;
    public android.graphics.Bitmap.CompressFormat saveFormat = android.graphics.Bitmap.CompressFormat.JPEG;
    public int saveQuality = 90;
    /** The size the crop is brought to, as requestSizeOptions says; 0 keeps the crop's own. */
    public int requestWidth;
    public int requestHeight;
    public CropImageView.RequestSizeOptions requestSizeOptions = CropImageView.RequestSizeOptions.NONE;
    /** Whether the crop ends without saving a picture. */
    public boolean skipSaving;

    public CropOptions() {
    }

    protected CropOptions(Parcel in) {
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        cropShape = CropImageView.CropShape.values()[in.readInt()];
        frameColor = in.readInt();
        guidelinesColor = in.readInt();
        borderCornerColor = in.readInt();
        title = in.readString();
        cropRect = in.readParcelable(Rect.class.getClassLoader());
        rotatedDegrees = in.readInt();
        rotateDegrees = in.readInt();
        saveUri = in.readParcelable(android.net.Uri.class.getClassLoader());
        saveFormat = android.graphics.Bitmap.CompressFormat.valueOf(in.readString());
        saveQuality = in.readInt();
        requestWidth = in.readInt();
        requestHeight = in.readInt();
        requestSizeOptions = CropImageView.RequestSizeOptions.values()[in.readInt()];
        skipSaving = in.readByte() != 0;
    }

    /** Ends the setting of the options; they are used as set. */
    public CropOptions build() {
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guidelines.ordinal());
        dest.writeInt(cropShape.ordinal());
        dest.writeInt(frameColor);
        dest.writeInt(guidelinesColor);
        dest.writeInt(borderCornerColor);
        dest.writeString(title);
        dest.writeParcelable(cropRect, flags);
        dest.writeInt(rotatedDegrees);
        dest.writeInt(rotateDegrees);
        dest.writeParcelable(saveUri, flags);
        dest.writeString(saveFormat.name());
        dest.writeInt(saveQuality);
        dest.writeInt(requestWidth);
        dest.writeInt(requestHeight);
        dest.writeInt(requestSizeOptions.ordinal());
        dest.writeByte((byte) (skipSaving ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
