// Stands in for media3-extractor's SeekMap (under its obfuscated name): how positions in a
// stream map to times.
package A1;

public interface G_2 {
}
