// Stands in for x0_2, media3 exoplayer's playback info as obfuscated in the app (the served
// exoplayer keeps that class package-private): only its track selection result (i), whose tracks
// are d.
package app.ui3;

import androidx.media3.common.Tracks;

public final class x0_2 {
    public final Result i;

    public x0_2(Result i) {
        this.i = i;
    }

    public static final class Result {
        public final Tracks d;

        public Result(Tracks d) {
            this.d = d;
        }
    }
}
