/*
 * Reads asset and file text through a native decoder, returns an AdEntry by key and category, and
 * converts ASCII case. Each native path runs only when Decoder.loaded is set. Any Throwable is
 * printed and the method returns null. readAsset forwards to readAssetJson and readFile forwards
 * to readDecodedFile. readDecodedZipAsset adds a native unzip step and then gunzips through
 * CalendarAssets. The class also implements ReportListener with empty callbacks.
 */
package ads.view;

import android.content.res.AssetManager;
import android.text.TextUtils;

import app.core.CalendarAssets;
import app.util.file.FileStreamUtils;
import model.AdEntry;

import java.io.InputStream;
import java.util.ArrayList;

import ltd.sd.decode.Decoder;

public class DecoderUtils implements ReportListener {

    public static boolean enabled;

    /**
     * Both ReportListener callbacks are empty, so registering this class as a listener discards
     * every report and event.
     */
    @Override
    public void onReport(ReportKey reportKey, int percentage, int interval, String typeTag) {
    }

    @Override
    public void onEvent(EventKey eventKey, int suggestedDelayMs, int rate, int random, String typeTag) {
    }

    /**
     * Compares ASCII letters without regard to case and compares every other char exactly. Both
     * arguments must be non-null, because first.length() and second.length() are called before any
     * null handling.
     */
    public static boolean equalsIgnoreCaseAscii(String first, String second) {
        int len = first.length();
        if(first == second) {
            return true;
        } else if(len != second.length()) {
            return false;
        } else {
            for(int i = 0; i < len; ++i) {
                char c1 = first.charAt(i);
                char c2 = second.charAt(i);
                if(c1 != c2) {
                    // (c | 32) - 97 maps 'A' and 'a' alike to 0. Chars that fold below 'a' wrap to
                    // large unsigned char values, so a mismatch on a non-letter fails the >= 26
                    // test. Example: 'Q' and 'q' both give 16 and pass, while '@' gives 65535 and
                    // returns false.
                    c1 = (char)((c1 | 32) - 97);
                    if(c1 >= 26 || c1 != (char)((c2 | 32) - 97)) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    public static String readAssetJson(AssetManager am, String fileName) {
        try {
            // Any Throwable from the native call is printed and ends as a null result, the same as
            // when the library is not loaded.
            if(Decoder.loaded) {
                return Decoder.getAllJsonNative(am, fileName);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    public static String readAsset(AssetManager am, String fileName) {
        return readAssetJson(am, fileName);
    }

    public static String readFile(String fileName) {
        return readDecodedFile(fileName);
    }

    /**
     * Reads an asset and decodes it with the native zip decoder.
     *
     * @param am asset manager
     * @param fileName asset to read
     * @return decoded text, or null
     */
    public static String readDecodedZipAsset(AssetManager am, String fileName) {
        if(!Decoder.loaded) return null;
        InputStream stream = null;
        try {
            stream = am.open(fileName);
            // The whole asset is read into memory and decoded natively, and the result is
            // gunzipped to text. A null from the decoder gives null.
            byte[] bytes = Decoder.decodeZipNative(FileStreamUtils.readBytes(stream));
            if(bytes != null) {
                return CalendarAssets.INSTANCE.gunzipToString(bytes);
            }
        } catch(Throwable th1) {
            th1.printStackTrace();
        } finally {
            if(stream != null) {
                try {
                    stream.close();
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose key equals key. A null or empty category matches only entries
     * with an empty category. A non-empty category matches entries with the same category or with
     * the category "n". Example: category "x" matches "x" or "n" but not "".
     */
    public static AdEntry findMatchingEntry(String key, String category, ArrayList<AdEntry> items) {
        for(AdEntry entry: items){
            // entry.key is dereferenced, so every entry must have a non-null key. The key argument
            // itself may be null.
            if(entry.key.equals(key)){
                if (TextUtils.isEmpty(category) && TextUtils.isEmpty(entry.category)){
                    return entry;
                }
                else if(!TextUtils.isEmpty(category) && !TextUtils.isEmpty(entry.category) && (category.equals(entry.category) || "n".equals(entry.category))){
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Decode file contents
     *
     * @param fileName file to read
     * @return decoded text, or null
     */
    public static String readDecodedFile(String fileName) {
        try {
            if(Decoder.loaded) {
                return Decoder.readFileNative(fileName);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the same instance when it holds no 'A'-'Z'. Otherwise it copies once at the first
     * uppercase char and flips bit 0x20 on that char and on any later uppercase char, e.g. "aBc"
     * -> "abc". Letters outside ASCII are left unchanged.
     */
    public static String toLowerAscii(String string) {
        int length = string.length();
        for (int index = 0; index < length; index++) {
            char c = string.charAt(index);
            if ('A' <= c && c <= 'Z') {
                char[] array = string.toCharArray();
                for (; index < length; index++) {
                    c = array[index];
                    if ('A' <= c && c <= 'Z') {
                        array[index] = (char) (c ^ 0x20);
                    }
                }

                return String.valueOf(array);
            }
        }

        return string;
    }

    /**
     * Works like toLowerAscii for 'a'-'z', e.g. "aBc" -> "ABC".
     */
    public static String toUpperAscii(String string) {
        int length = string.length();
        for (int index = 0; index < length; index++) {
            char c = string.charAt(index);
            if ('a' <= c && c <= 'z') {
                char[] array = string.toCharArray();
                for (; index < length; index++) {
                    c = array[index];
                    if ('a' <= c && c <= 'z') {
                        array[index] = (char) (c ^ 0x20);
                    }
                }

                return String.valueOf(array);
            }
        }

        return string;
    }
}
