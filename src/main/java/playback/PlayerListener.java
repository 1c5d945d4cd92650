package playback;

/**
 * Registered with the music player to hear when its playback starts or stops.
 */
public interface PlayerListener {
}
