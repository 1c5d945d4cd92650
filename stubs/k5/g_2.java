// Stands in for k5.g_2, media3-extractor's ID3 decoder as obfuscated in the app (media3-extractor is not
// served): only its frame predicate a_2, asked whether a frame (major version and four id bytes) is wanted.
package k5;

public final class g_2 {
    public interface a_2 {
        boolean a(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
