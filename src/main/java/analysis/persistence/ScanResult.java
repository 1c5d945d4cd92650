/*
 * Holds one scan record (barcode, brand, score, ingredients and danger indicators) and moves it
 * between JSON, parcels and Java serialization. setDataByJson fills every field from a stored JSON
 * object. setDataByScanInfo fills only the scan-derived fields and leaves id, addTime, state,
 * isFav and favTime unchanged. toJson writes all fields back. The nested Ingredient entries and
 * the integer danger list go through private helpers, each of which turns a missing JSON array
 * into an empty list. Every JSON key comes from NetUtils.decodeString, so the reader and writer
 * must ask for the same keys for a record to round-trip.
 */
package analysis.persistence;

import android.os.Parcel;
import android.os.Parcelable;

import app.model2.BaseContainer;
import app.strings.NetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanResult extends BaseContainer implements Serializable {
    public String brand;
    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;
    public long id;
    public String imageUrl;
    public int isFav;
    /**
     * This is read with optDouble, so a missing key leaves NaN here; isAnalysing tests this field
     * for exactly -1.1.
     */
    public double score;
    /**
     * isDeleted returns true only when this is 1.
     */
    public int state;
    public String title;
    /**
     * Both times stay 0 until setDataByJson sets them; setDataByScanInfo never touches them.
     */
    public long favTime = 0;
    public long addTime = 0;
    public String barcode;
    /**
     * Both lists start empty. Each JSON loader replaces them with new lists, which are empty when
     * the source array is missing.
     */
    public List<Ingredient> ingredients = new ArrayList();
    public List<Integer> dangerIndicator = new ArrayList();

    /**
     * An ingredient entry that can be parceled or serialized. The parcel carries name, type, rank,
     * note and source, in that order, but not id.
     */
    public static final class Ingredient implements Parcelable, Serializable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other shifts every later value. Because id is never parceled, an unparceled
         * Ingredient has id 0.
         */
        public static final Parcelable.Creator<Ingredient> CREATOR = new Parcelable.Creator<Ingredient>() {
            @Override
            public Ingredient createFromParcel(Parcel parcel) {
                Ingredient ingredient = new Ingredient();
                ingredient.name = parcel.readString();
                ingredient.type = parcel.readString();
                ingredient.rank = parcel.readInt();
                ingredient.note = parcel.readString();
                ingredient.source = parcel.readString();
                return ingredient;
            }

            @Override
            public Ingredient[] newArray(int i2) {
                return new Ingredient[i2];
            }
        };
        /**
         * Changing this value makes previously serialized Ingredient data fail to deserialize.
         */
        private static final long serialVersionUID = 1;
        public int id;
        public String name;
        public String note;
        public int rank;
        public String source;
        public String type;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public Ingredient() {
        }

        /** The risk group of the ingredient: its rank. */
        public int getCategory() {
            return rank;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i2) {
            parcel.writeString(this.name);
            parcel.writeString(this.type);
            parcel.writeInt(this.rank);
            parcel.writeString(this.note);
            parcel.writeString(this.source);
        }
    }

    /**
     * Copies each Integer into a JSON array. A null list gives an empty array rather than an
     * error.
     */
    private JSONArray convertDangerListToJsonArray(List<Integer> list) {
        JSONArray jSONArray = new JSONArray();
        if (list != null) {
            for (Integer num : list) {
                jSONArray.put(num);
            }
        }
        return jSONArray;
    }

    /**
     * Builds one JSON object per ingredient with id, name, type, rank, note and source. The list
     * must be non-null because it is iterated directly. A null text field is put as null, which
     * leaves that key out of the object.
     */
    private JSONArray convertIngredientsListToJsonArray(List<Ingredient> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (Ingredient ingredient : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(NetUtils.decodeString("", ""), ingredient.id);
            jSONObject.put(NetUtils.decodeString("", ""), ingredient.name);
            jSONObject.put(NetUtils.decodeString("", ""), ingredient.type);
            jSONObject.put(NetUtils.decodeString("", ""), ingredient.rank);
            jSONObject.put(NetUtils.decodeString("", ""), ingredient.note);
            jSONObject.put(NetUtils.decodeString("", ""), ingredient.source);
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * Reads each element with getInt, which throws JSONException when an element can't be read as
     * an int. A null array yields an empty list.
     */
    private static List<Integer> parseDangerList(JSONArray jSONArray) throws JSONException {
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                arrayList.add(Integer.valueOf(jSONArray.getInt(i2)));
            }
        }
        return arrayList;
    }

    /**
     * Uses the opt getters, so a missing key gives 0 for id and rank and an empty string for the
     * text fields instead of throwing.
     */
    private static Ingredient parseIngredientInfo(JSONObject jSONObject) {
        Ingredient ingredient = new Ingredient();
        ingredient.id = jSONObject.optInt(NetUtils.decodeString("", ""));
        ingredient.name = jSONObject.optString(NetUtils.decodeString("", ""));
        ingredient.type = jSONObject.optString(NetUtils.decodeString("", ""));
        ingredient.rank = jSONObject.optInt(NetUtils.decodeString("", ""));
        ingredient.note = jSONObject.optString(NetUtils.decodeString("", ""));
        ingredient.source = jSONObject.optString(NetUtils.decodeString("", ""));
        return ingredient;
    }

    /**
     * getJSONObject throws JSONException if an element is not an object. A null array yields an
     * empty list.
     */
    private static List<Ingredient> parseIngredientInfoList(JSONArray jSONArray) throws JSONException {
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                arrayList.add(parseIngredientInfo(jSONArray.getJSONObject(i2)));
            }
        }
        return arrayList;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ScanResult scanResult = (ScanResult) obj;
        return Objects.equals(this.barcode, scanResult.barcode) && Objects.equals(this.brand, scanResult.brand) && this.addTime == scanResult.addTime && this.favTime == scanResult.favTime && this.state == scanResult.state && this.isFav == scanResult.isFav && Objects.equals(this.ext1, scanResult.ext1) && Objects.equals(this.ext2, scanResult.ext2) && Objects.equals(this.ext3, scanResult.ext3) && Objects.equals(this.ext4, scanResult.ext4) && Objects.equals(this.ext5, scanResult.ext5);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(Long.valueOf(this.id), this.barcode, this.brand, Long.valueOf(this.addTime), Long.valueOf(this.favTime), Integer.valueOf(this.state), Integer.valueOf(this.isFav), this.ext1, this.ext2, this.ext3, this.ext4, this.ext5);
    }

    public boolean isAnalysing() {
        // This is an exact double comparison: it is true only when score holds -1.1 as parsed or
        // assigned, not for nearby values.
        return this.score == -1.1d;
    }

    public boolean isConfirmed() {
        // The constant is the receiver, so a null ext2 returns false instead of throwing.
        return NetUtils.decodeString("", "").equals(this.ext2);
    }

    public boolean isDeleted() {
        return this.state == 1;
    }

    /**
     * Loads every field from a stored record; a null object changes nothing. Any exception is
     * printed and swallowed, and fields assigned before it keep their new values. For example, a
     * non-numeric element in the danger array leaves id through ingredients already updated, while
     * dangerIndicator and ext1 to ext5 keep their old values.
     */
    public void setDataByJson(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                this.id = jSONObject.optLong(NetUtils.decodeString("", ""));
                this.addTime = jSONObject.optLong(NetUtils.decodeString("", ""));
                this.state = jSONObject.optInt(NetUtils.decodeString("", ""));
                this.isFav = jSONObject.optInt(NetUtils.decodeString("", ""));
                this.favTime = jSONObject.optLong(NetUtils.decodeString("", ""));
                this.title = jSONObject.optString(NetUtils.decodeString("", ""));
                // A missing score becomes NaN here, and toJson cannot then write it.
                this.score = jSONObject.optDouble(NetUtils.decodeString("", ""));
                this.brand = jSONObject.optString(NetUtils.decodeString("", ""));
                this.barcode = jSONObject.optString(NetUtils.decodeString("", ""));
                this.imageUrl = jSONObject.optString(NetUtils.decodeString("", ""));
                this.ingredients = parseIngredientInfoList(jSONObject.optJSONArray(NetUtils.decodeString("", "")));
                this.dangerIndicator = parseDangerList(jSONObject.optJSONArray(NetUtils.decodeString("", "")));
                this.ext1 = jSONObject.optString(NetUtils.decodeString("", ""));
                this.ext2 = jSONObject.optString(NetUtils.decodeString("", ""));
                this.ext3 = jSONObject.optString(NetUtils.decodeString("", ""));
                this.ext4 = jSONObject.optString(NetUtils.decodeString("", ""));
                this.ext5 = jSONObject.optString(NetUtils.decodeString("", ""));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Fills only the fields a scan supplies. Unlike setDataByJson, a JSONException from the list
     * parsers reaches the caller, and the fields before the failing list are already overwritten.
     */
    public void setDataByScanInfo(JSONObject jSONObject) throws JSONException {
        if (jSONObject != null) {
            this.title = jSONObject.optString(NetUtils.decodeString("", ""));
            this.score = jSONObject.optDouble(NetUtils.decodeString("", ""));
            this.brand = jSONObject.optString(NetUtils.decodeString("", ""));
            this.barcode = jSONObject.optString(NetUtils.decodeString("", ""));
            this.imageUrl = jSONObject.optString(NetUtils.decodeString("", ""));
            this.ingredients = parseIngredientInfoList(jSONObject.optJSONArray(NetUtils.decodeString("", "")));
            this.dangerIndicator = parseDangerList(jSONObject.optJSONArray(NetUtils.decodeString("", "")));
            this.ext1 = jSONObject.optString(NetUtils.decodeString("", ""));
            this.ext2 = jSONObject.optString(NetUtils.decodeString("", ""));
            this.ext3 = jSONObject.optString(NetUtils.decodeString("", ""));
            this.ext4 = jSONObject.optString(NetUtils.decodeString("", ""));
            this.ext5 = jSONObject.optString(NetUtils.decodeString("", ""));
        }
    }

    /**
     * Writes all fields in the same set that setDataByJson reads, with the two lists passed
     * through the converters above. If a JSONException occurs, the object is still returned,
     * holding only the keys put before the failure.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(NetUtils.decodeString("", ""), this.id);
            jSONObject.put(NetUtils.decodeString("", ""), this.addTime);
            jSONObject.put(NetUtils.decodeString("", ""), this.state);
            jSONObject.put(NetUtils.decodeString("", ""), this.isFav);
            jSONObject.put(NetUtils.decodeString("", ""), this.favTime);
            jSONObject.put(NetUtils.decodeString("", ""), this.title);
            // JSONObject.put rejects NaN and infinite doubles with JSONException. When score is
            // NaN, the catch below prints the error and the result lacks score and every key after
            // it.
            jSONObject.put(NetUtils.decodeString("", ""), this.score);
            jSONObject.put(NetUtils.decodeString("", ""), this.brand);
            jSONObject.put(NetUtils.decodeString("", ""), this.barcode);
            jSONObject.put(NetUtils.decodeString("", ""), this.imageUrl);
            jSONObject.put(NetUtils.decodeString("", ""), convertIngredientsListToJsonArray(this.ingredients));
            jSONObject.put(NetUtils.decodeString("", ""), convertDangerListToJsonArray(this.dangerIndicator));
            jSONObject.put(NetUtils.decodeString("", ""), this.ext1);
            jSONObject.put(NetUtils.decodeString("", ""), this.ext2);
            jSONObject.put(NetUtils.decodeString("", ""), this.ext3);
            jSONObject.put(NetUtils.decodeString("", ""), this.ext4);
            jSONObject.put(NetUtils.decodeString("", ""), this.ext5);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject;
    }
}
