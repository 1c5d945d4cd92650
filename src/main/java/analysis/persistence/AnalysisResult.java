/*
 * This face analysis moves three ways: it is read from a JSON object, written to and read back
 * from a Parcel, and Java-serialized. The four sample lists stay lists in memory, but they cross
 * the Parcel as JSON strings through PointListJsonCodec. Their JSON arrays are read back through
 * that same codec. The per-side factors are not stored: each getter works them out from its list
 * on every call, so they follow any list that is replaced.
 */
package analysis.persistence;

import android.os.Parcel;
import android.os.Parcelable;

import app.model2.ListEntry;
import app.strings.NetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One face analysis: the samples measured on each side of the face, the photo and the report. */
public class AnalysisResult extends ListEntry implements Parcelable, Serializable {
    private static final long serialVersionUID = 1;

    /**
     * This reads in exactly the order writeToParcel writes: two longs, an int, four sample
     * strings, then five strings. Changing one side without the other shifts every later field.
     */
    public static final Parcelable.Creator<AnalysisResult> CREATOR = new Parcelable.Creator<AnalysisResult>() {
        @Override
        public AnalysisResult createFromParcel(Parcel parcel) {
            AnalysisResult result = new AnalysisResult();
            result.timestamp = parcel.readLong();
            result.duration = parcel.readLong();
            result.score = parcel.readInt();
            result.leftSamples = PointListJsonCodec.fromJson(parcel.readString());
            result.rightSamples = PointListJsonCodec.fromJson(parcel.readString());
            result.topSamples = PointListJsonCodec.fromJson(parcel.readString());
            result.bottomSamples = PointListJsonCodec.fromJson(parcel.readString());
            result.imagePath = parcel.readString();
            result.notes = parcel.readString();
            result.label = parcel.readString();
            result.summary = parcel.readString();
            result.details = parcel.readString();
            return result;
        }

        @Override
        public AnalysisResult[] newArray(int size) {
            return new AnalysisResult[size];
        }
    };

    /**
     * The timestamp also serves as the row key; AnalysisIdInsertAdapter binds it to delete this
     * result.
     */
    public long timestamp;
    public long duration;
    public int score;
    public ArrayList<MeasurementSample> leftSamples;
    public ArrayList<MeasurementSample> rightSamples;
    public ArrayList<MeasurementSample> topSamples;
    public ArrayList<MeasurementSample> bottomSamples;
    public String imagePath;
    public String notes;
    public String label;
    public String summary;
    public String details;

    /**
     * This is Serializable so that a Java-serialized AnalysisResult can carry its sample lists.
     */
    public static class MeasurementSample implements Serializable {
        private static final long serialVersionUID = 1;
        public double left;
        public double top;
        public double right;
        public double bottom;
        public int count;
        public double confidence;
    }

    public AnalysisResult() {
    }

    public AnalysisResult(JSONObject jsonObject) {
        readFromJson(jsonObject);
    }

    /**
     * Missing keys give 0 for the numbers, null for the lists (through readSamples) and null for
     * the strings, because of the explicit null fallback. An exception stops the reading at that
     * field, so earlier fields are already set and later ones keep their old values.
     */
    public final void readFromJson(JSONObject jsonObject) {
        try {
            this.timestamp = jsonObject.optLong(NetUtils.decodeString("", ""));
            this.duration = jsonObject.optLong(NetUtils.decodeString("", ""));
            this.score = jsonObject.optInt(NetUtils.decodeString("", ""));
            this.leftSamples = readSamples(jsonObject.optJSONArray(NetUtils.decodeString("", "")));
            this.rightSamples = readSamples(jsonObject.optJSONArray(NetUtils.decodeString("", "")));
            this.topSamples = readSamples(jsonObject.optJSONArray(NetUtils.decodeString("", "")));
            this.bottomSamples = readSamples(jsonObject.optJSONArray(NetUtils.decodeString("", "")));
            this.imagePath = jsonObject.optString(NetUtils.decodeString("", ""), null);
            this.notes = jsonObject.optString(NetUtils.decodeString("", ""), null);
            this.label = jsonObject.optString(NetUtils.decodeString("", ""), null);
            this.summary = jsonObject.optString(NetUtils.decodeString("", ""), null);
            this.details = jsonObject.optString(NetUtils.decodeString("", ""), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ArrayList<MeasurementSample> readSamples(JSONArray array) {
        // A null array keeps the list null rather than empty. Otherwise the array is turned back
        // into text so the codec that parses Parcel strings can parse it too.
        return array == null ? null : PointListJsonCodec.fromJson(array.toString());
    }

    // The factor of a side is the mean confidence of the samples measured there
    private static float factor(List<MeasurementSample> samples) {
        // A missing or empty side gives 0 instead of dividing by zero.
        if (samples == null || samples.isEmpty()) {
            return 0f;
        }
        double sum = 0;
        for (MeasurementSample sample : samples) {
            sum += sample.confidence;
        }
        // For example, confidences 0.8 and 0.6 sum to 1.4, and 1.4 divided by 2 gives 0.7.
        return (float) (sum / samples.size());
    }

    public final float getLeftFactor() {
        return factor(this.leftSamples);
    }

    public final float getTopFactor() {
        return factor(this.topSamples);
    }

    public final float getRightFactor() {
        return factor(this.rightSamples);
    }

    public final float getBottomFactor() {
        return factor(this.bottomSamples);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.timestamp);
        parcel.writeLong(this.duration);
        parcel.writeInt(this.score);
        // A null list is written as a null string, so the reader still finds one string in this
        // slot and the field order stays in step with CREATOR.
        parcel.writeString(this.leftSamples == null ? null : PointListJsonCodec.toJson(this.leftSamples));
        parcel.writeString(this.rightSamples == null ? null : PointListJsonCodec.toJson(this.rightSamples));
        parcel.writeString(this.topSamples == null ? null : PointListJsonCodec.toJson(this.topSamples));
        parcel.writeString(this.bottomSamples == null ? null : PointListJsonCodec.toJson(this.bottomSamples));
        parcel.writeString(this.imagePath);
        parcel.writeString(this.notes);
        parcel.writeString(this.label);
        parcel.writeString(this.summary);
        parcel.writeString(this.details);
    }
}
