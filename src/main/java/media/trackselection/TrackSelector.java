package media.trackselection;

import collect.ImmutableArrayList;
import media.source.TrackGroup;

/** Picks the tracks that the player's renderers play. */
public abstract class TrackSelector {

    /** The settings that the selection follows. */
    public static class Parameters {
    }

    /** One track of a group that a renderer could play. */
    public abstract static class TrackInfo {
        public final int rendererIndex;
        public final TrackGroup trackGroup;
        public final int trackIndex;

        protected TrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
            this.rendererIndex = rendererIndex;
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
        }

        /** Makes the infos of the tracks of a group for one renderer. */
        public interface Factory {
            ImmutableArrayList create(int rendererIndex, TrackGroup trackGroup, int[] trackSupports);
        }
    }

    /** A text track, with its format support and the audio language it goes with. */
    public static final class TextTrackInfo extends TrackInfo {
        public final Parameters parameters;
        public final int formatSupport;
        public final String selectedAudioLanguage;

        public TextTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, Parameters parameters,
                int formatSupport, String selectedAudioLanguage) {
            super(rendererIndex, trackGroup, trackIndex);
            this.parameters = parameters;
            this.formatSupport = formatSupport;
            this.selectedAudioLanguage = selectedAudioLanguage;
        }
    }
}
