/*
 * DiaryEntry is a mutable record of one diary day that is moved between four forms: an Android
 * Parcel, a JSON object, Room statements filled by the adapters in this package, and a text form
 * from toString. createFromParcel and writeToParcel must handle the 23 fields in the same order,
 * while readFromJson, toJson and toString build every key or label through NetUtils.decodeString.
 * equals compares content, using isSameSequence and joinSorted so list order does not matter,
 * whereas hashCode feeds every field to Objects.hash. parseStringList turns JSON array text back
 * into the list fields.
 */
package analysis.persistence;

import app.tasks.PathJoiner;

import app.callbacks.CodecSelectorAdapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NetUtils;

public final class DiaryEntry implements Parcelable {
    /**
     * Rebuilds an entry by reading values in exactly the order writeToParcel wrote them; moving
     * one read shifts every later field onto the wrong value. A list written as null comes back as
     * null from createStringArrayList.
     */
    public static final Parcelable.Creator<DiaryEntry> CREATOR = new Parcelable.Creator() {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The int constructor, like the no-argument one, leaves every field at its Java
            // default until the reads below fill it.
            DiaryEntry diaryEntry = new DiaryEntry(0);
            diaryEntry.diaryId = parcel.readLong();
            diaryEntry.createTime = parcel.readLong();
            diaryEntry.updateTime = parcel.readLong();
            diaryEntry.status = parcel.readInt();
            diaryEntry.level = parcel.readInt();
            diaryEntry.ratio = parcel.readFloat();
            diaryEntry.intensity = parcel.readInt();
            diaryEntry.averageScore = parcel.readFloat();
            diaryEntry.count = parcel.readInt();
            diaryEntry.tags = parcel.createStringArrayList();
            diaryEntry.notes = parcel.createStringArrayList();
            diaryEntry.flags = parcel.readInt();
            diaryEntry.images = parcel.createStringArrayList();
            diaryEntry.symptoms = parcel.createStringArrayList();
            diaryEntry.rating = parcel.readInt();
            diaryEntry.products = parcel.createStringArrayList();
            diaryEntry.title = parcel.readString();
            diaryEntry.dayOfWeek = parcel.readInt();
            diaryEntry.content = parcel.readString();
            diaryEntry.summary = parcel.readString();
            diaryEntry.location = parcel.readString();
            diaryEntry.weather = parcel.readString();
            diaryEntry.mood = parcel.readString();
            return diaryEntry;
        }

        @Override
        public final Object[] newArray(int i) {
            return new DiaryEntry[i];
        }
    };
    /**
     * All fields are public and are read and written directly by the parcel, JSON and Room binding
     * code, so none of them passes through a setter or a check.
     */
    public long createTime;
    public float averageScore;
    public int count;
    public String content;
    public int dayOfWeek;
    public long diaryId;
    public int flags;
    public ArrayList<String> images;
    public int intensity;
    public String location;
    public int level;
    public String mood;
    public ArrayList<String> notes;
    public ArrayList<String> products;
    public float ratio;
    public int rating;
    public String summary;
    public ArrayList<String> symptoms;
    public ArrayList<String> tags;
    public String title;
    public long updateTime;
    public String weather;
    public int status;

    public DiaryEntry() {}

    public DiaryEntry(int unused) {}

    /**
     * Never returns null: null or empty input gives an empty list, and so does text the JSONArray
     * constructor rejects, since it throws before any element is added. Each non-null element is
     * turned into text by concatenation, so [3, "7"] yields ["3", "7"].
     */
    public static ArrayList<String> parseStringList(String jsonArray) {
        ArrayList<String> resultList = new ArrayList<>();
        if (TextUtils.isEmpty(jsonArray)) {
            return resultList;
        }

        try {
            JSONArray jsonArrayObj = new JSONArray(jsonArray);
            for (int i = 0; i < jsonArrayObj.length(); i++) {
                Object item = jsonArrayObj.opt(i);
                if (item != null) {
                    resultList.add(item + "");
                }
            }
        } catch (Exception e) {
            // Ignore parsing errors
        }
        return resultList;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    /**
     * Returns false only when level is 0, ratio and intensity are not positive, flags and rating
     * are 0, each of tags, notes, images, symptoms and products is null or empty, and title and
     * content are both empty. Any one value outside that falls through to true, so an otherwise
     * blank entry with rating 3 returns true. summary, location, weather, mood, dayOfWeek, count
     * and averageScore are never consulted.
     */
    public final boolean isEmpty() {
        // Testing !(ratio > 0) makes a NaN ratio, which readFromJson leaves when its key is
        // missing, count the same as zero.
        if (level == 0 && !(ratio > 0) && !(intensity > 0)) {
            List<String> quickRet = this.tags;
            if ((quickRet == null || quickRet.size() <= 0)) {
                quickRet = this.notes;
                if ((quickRet == null || quickRet.size() <= 0)) {
                    if (flags == 0) {
                        quickRet = this.images;
                        if (quickRet == null || quickRet.size() <= 0) {
                            quickRet = this.symptoms;
                            if (quickRet == null || quickRet.size() <= 0) {
                                if (rating == 0) {
                                    quickRet = this.products;
                                    if (quickRet == null || quickRet.size() <= 0) {
                                        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Requires the exact same runtime class, then compares createTime, updateTime, status, level,
     * ratio, intensity, flags, rating, dayOfWeek, the five lists and the six strings. diaryId,
     * averageScore and count take no part, so two entries differing only there are equal.
     */
    @Override
    public final boolean equals(java.lang.Object object) {

        int level2;
        int flags2;
        int rating2;
        if (this == object) {
            return true;
        }
        boolean cond = false;
        if (object != null) {
            Class rcls = this.getClass();
            Class vcls = object.getClass();
            if (rcls == vcls) {
                DiaryEntry other = (DiaryEntry) object;
                if (this.createTime == other.createTime && this.updateTime == other.updateTime && this.status == other.status) {
                    level2 = this.level;
                    int other2 = other.level;
                    // level is compared only when either side is positive: levels 0 and -2 count
                    // as equal, while 0 and 3 do not. flags and rating below follow the same rule.
                    if (level2 > 0 || other2 > 0) {
                        if (level2 != other2) {
                            return false;
                        }
                    }

                    // Float.compare treats two NaN ratios as equal and tells 0.0 from -0.0, unlike
                    // ==.
                    if (Float.compare(other.ratio, this.ratio) == 0 && intensity == other.intensity) {
                        flags2 = this.flags;
                        rating2 = other.flags;
                        if (flags2 > 0 || rating2 > 0) {
                            if (flags2 != rating2) {
                                return false;
                            }
                        }

                        rating2 = this.rating;
                        flags2 = other.rating;
                        if (rating2 > 0 || flags2 > 0) {
                            if (rating2 != flags2) {
                                return false;
                            }
                        }

                        // Lists match when their non-empty elements, sorted numerically and
                        // joined, give the same text, so ["2", "1"] equals ["1", "2", ""].
                        if (dayOfWeek == other.dayOfWeek && isSameSequence(this.tags, other.tags) && isSameSequence(this.notes, other.notes) && isSameSequence(this.images, other.images) && isSameSequence(this.symptoms, other.symptoms) && isSameSequence(this.products, other.products) && java.util.Objects.equals(title, other.title) && java.util.Objects.equals(this.content, other.content) && java.util.Objects.equals(this.summary, other.summary) && java.util.Objects.equals(this.location, other.location) && java.util.Objects.equals(this.weather, other.weather) && java.util.Objects.equals(this.mood, other.mood)) {
                            cond = true;
                        }
                        return cond;
                    }
                }
                return false;
            }
        }
        return false;

    }

    /**
     * Overwrites fields using opt accessors, so a missing key yields a default instead of
     * throwing: 0 for ints and longs, NaN from optDouble for ratio, and an empty string from
     * optString. List fields are read as text and reparsed by parseStringList, so after this call
     * they are never null. An exception is printed and leaves the fields assigned up to that
     * point.
     */
    public final void readFromJson(JSONObject object) {
        JSONObject json = object;
        try {
            this.diaryId = (long) json.optInt(NetUtils.decodeString("", ""));
            this.createTime = json.optLong(NetUtils.decodeString("", ""));
            this.updateTime = json.optLong(NetUtils.decodeString("", ""));
            this.status = json.optInt(NetUtils.decodeString("", ""), 0);
            this.level = json.optInt(NetUtils.decodeString("", ""), 0);
            this.ratio = (float) json.optDouble(NetUtils.decodeString("", ""));
            this.intensity = json.optInt(NetUtils.decodeString("", ""), 0);
            this.averageScore = (float) json.optInt(NetUtils.decodeString("", ""), 0);
            this.count = json.optInt(NetUtils.decodeString("", ""), 0);
            this.tags = parseStringList(json.optString(NetUtils.decodeString("", "")));
            this.notes = parseStringList(json.optString(NetUtils.decodeString("", "")));
            this.flags = json.optInt(NetUtils.decodeString("", ""), 0);
            this.images = parseStringList(json.optString(NetUtils.decodeString("", "")));
            this.symptoms = parseStringList(json.optString(NetUtils.decodeString("", "")));
            this.rating = json.optInt(NetUtils.decodeString("", ""), 0);
            this.products = parseStringList(json.optString(NetUtils.decodeString("", "")));
            this.images = parseStringList(json.optString(NetUtils.decodeString("", "")));
            this.title = json.optString(NetUtils.decodeString("", ""));
            this.dayOfWeek = json.optInt(NetUtils.decodeString("", ""));
            this.content = json.optString(NetUtils.decodeString("", ""));
            this.summary = json.optString(NetUtils.decodeString("", ""));
            this.location = json.optString(NetUtils.decodeString("", ""));
            this.weather = json.optString(NetUtils.decodeString("", ""));
            this.mood = json.optString(NetUtils.decodeString("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every field, putting the lists in as the ArrayList objects themselves. A
     * JSONException, for example from putting a NaN ratio or averageScore, is printed, and the
     * object is returned holding only the keys written before it.
     */
    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(NetUtils.decodeString("", ""), diaryId);
            obj.put(NetUtils.decodeString("", ""), createTime);
            obj.put(NetUtils.decodeString("", ""), updateTime);
            obj.put(NetUtils.decodeString("", ""), status);
            obj.put(NetUtils.decodeString("", ""), level);
            obj.put(NetUtils.decodeString("", ""), ratio);
            obj.put(NetUtils.decodeString("", ""), intensity);
            obj.put(NetUtils.decodeString("", ""), averageScore);
            obj.put(NetUtils.decodeString("", ""), count);
            obj.put(NetUtils.decodeString("", ""), tags);
            obj.put(NetUtils.decodeString("", ""), notes);
            obj.put(NetUtils.decodeString("", ""), flags);
            obj.put(NetUtils.decodeString("", ""), images);
            obj.put(NetUtils.decodeString("", ""), symptoms);
            obj.put(NetUtils.decodeString("", ""), rating);
            obj.put(NetUtils.decodeString("", ""), products);
            obj.put(NetUtils.decodeString("", ""), images);
            obj.put(NetUtils.decodeString("", ""), title);
            obj.put(NetUtils.decodeString("", ""), dayOfWeek);
            obj.put(NetUtils.decodeString("", ""), content);
            obj.put(NetUtils.decodeString("", ""), summary);
            obj.put(NetUtils.decodeString("", ""), location);
            obj.put(NetUtils.decodeString("", ""), weather);
            obj.put(NetUtils.decodeString("", ""), mood);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns the content field as stored; no other field is read.
     */
    public final String getFaceUrl() {
        return content;
    }

    /**
     * Reads the title field, which setNote below writes.
     */
    public final String getNote() {
        return title;
    }

    public final void setNote(String note) {
        title = note;
    }

    /**
     * Gives back isEmpty's result unchanged.
     */
    public final boolean hasData() {
        return isEmpty();
    }

    /**
     * The unchecked cast lets any list through; an element that is not a String raises
     * ClassCastException once joinSorted reads it.
     */
    @SuppressWarnings("unchecked")
    public static boolean isSameList(List<?> list, List<?> list2) {
        return isSameSequence((List<String>) list, (List<String>) list2);
    }

    /**
     * A null list is replaced by a fixed decoded string instead of being joined, and
     * TextUtils.equals compares the two results without failing on null.
     */
    public static boolean isSameSequence(List<String> list, List<String> list2) {
        String s = NetUtils.decodeString("", "");
        String s1 = NetUtils.decodeString("", "");
        return TextUtils.equals(list != null ? joinSorted(list) : s, list2 != null ? joinSorted(list2) : s1);
    }

    /**
     * Copies the non-null, non-empty elements, sorts the copy by integer value and joins it with
     * no separator between decoded prefix and suffix text; the input list is left untouched.
     * Example: ["10", "", "2"] keeps ["10", "2"], sorts to ["2", "10"] and joins to "210" inside
     * the prefix and suffix.
     */
    public static String joinSorted(List<String> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                arrayList.add(list.get(i));
            }
        }

        Collections.sort(arrayList, new Comparator() {

            @Override
            public final int compare(Object obj, Object obj2) {
                int i = 0;
                try {
                    // A pair where either side fails to parse compares as 0, meaning equal, so a
                    // list with no numeric strings keeps its input order under the stable sort.
                    i = Integer.parseInt((String) obj) - Integer.parseInt((String) obj2);
                } catch (Exception unused) {
                }
                return i;
            }
        });

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(NetUtils.decodeString("", ""));
        for (int i = 0; i < arrayList.size(); i++) {
            stringBuffer.append(arrayList.get(i));
        }
        stringBuffer.append(NetUtils.decodeString("", ""));
        return stringBuffer.toString();
    }

    @Override
    public final int hashCode() {
        // Combines all 23 fields through Objects.hash, with each list contributing its own
        // element-order hash.
        return Objects.hash(this.diaryId, this.createTime, this.updateTime, this.status, this.level, this.ratio, this.intensity, this.averageScore, this.count, this.tags, this.notes, this.flags, this.images, this.symptoms, this.rating, this.products, this.title, this.dayOfWeek, this.content, this.summary, this.location, this.weather, this.mood);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(NetUtils.decodeString("", ""));
        sb.append(diaryId);
        sb.append(NetUtils.decodeString("", ""));
        sb.append(createTime);
        sb.append(NetUtils.decodeString("", ""));
        sb.append(updateTime);
        sb.append(NetUtils.decodeString("", ""));
        CodecSelectorAdapter.appendEncoded(sb, status, "", "GTfughHM");
        CodecSelectorAdapter.appendEncoded(sb, level, "", "");
        sb.append(ratio);
        sb.append(NetUtils.decodeString("", ""));
        CodecSelectorAdapter.appendEncoded(sb, intensity, "", "");
        sb.append(averageScore);
        sb.append(NetUtils.decodeString("", ""));
        CodecSelectorAdapter.appendEncoded(sb, count, "", "");
        sb.append(tags);
        sb.append(NetUtils.decodeString("", ""));
        sb.append(notes);
        sb.append(NetUtils.decodeString("", ""));
        CodecSelectorAdapter.appendEncoded(sb, flags, "", "");
        sb.append(images);
        sb.append(NetUtils.decodeString("", ""));
        sb.append(symptoms);
        sb.append(NetUtils.decodeString("", ""));
        CodecSelectorAdapter.appendEncoded(sb, rating, "", "");
        sb.append(products);
        sb.append(NetUtils.decodeString("", ""));
        sb.append(title);
        sb.append('\'');
        sb.append(NetUtils.decodeString("", ""));
        CodecSelectorAdapter.appendEncoded(sb, dayOfWeek, "", "");
        sb.append(content);
        sb.append('\'');
        sb.append(NetUtils.decodeString("", ""));
        sb.append(summary);
        sb.append('\'');
        sb.append(NetUtils.decodeString("", ""));
        sb.append(location);
        sb.append('\'');
        sb.append(NetUtils.decodeString("", ""));
        sb.append(weather);
        sb.append('\'');
        sb.append(NetUtils.decodeString("", ""));
        return PathJoiner.join(mood, "'}", sb);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(diaryId);
        parcel.writeLong(createTime);
        parcel.writeLong(updateTime);
        parcel.writeInt(status);
        parcel.writeInt(level);
        parcel.writeFloat(ratio);
        parcel.writeInt(intensity);
        parcel.writeFloat(averageScore);
        parcel.writeInt(count);
        parcel.writeStringList(tags);
        parcel.writeStringList(notes);
        parcel.writeInt(flags);
        parcel.writeStringList(images);
        parcel.writeStringList(symptoms);
        parcel.writeInt(rating);
        parcel.writeStringList(products);
        parcel.writeString(title);
        parcel.writeInt(dayOfWeek);
        parcel.writeString(content);
        parcel.writeString(summary);
        parcel.writeString(location);
        parcel.writeString(weather);
        parcel.writeString(mood);
    }
}
