// Stands in for media3-extractor's TrackOutput (under its obfuscated name): the output of one
// track of an extractor.
package A1;

public interface K_2 {
}
