// Stands in for media3-extractor's ExtractorOutput (under its obfuscated name): where an
// extractor reports its tracks (h = track), the end of its tracks (e = endTracks) and its seek map
// (o = seekMap).
package A1;

public interface s_2 {
    K_2 h(int id, int type);

    void e();

    void o(G_2 seekMap);
}
