/*
 * Starts an AudioFocusRequest builder that asks for transient focus gain; callers still have to
 * call build() to get the request.
 */
package app.callback2;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusHelper {
    public static AudioFocusRequest.Builder createFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
}
