// Stands in for media3-extractor's DiscardingTrackOutput (under its obfuscated name): a track
// output that drops all it is given.
package A1;

public class p_2 implements K_2 {
    public p_2() {
    }
}
