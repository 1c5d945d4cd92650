/*
 * Serves several roles: loadConstructor resolves the MIDI extractor class by name and returns its
 * no-argument constructor, and read passes JSON parsing to JsonMapper.parse. invoke casts its
 * argument to AnalysisLogger for kind 0 and to Tracker for any other kind.
 */
package app.events;

import android.util.JsonReader;

import java.io.IOException;
import java.lang.reflect.Constructor;

import app.ui.text.DetailFragment;
import downloads.DownloadEvents;
import extractors.Extractor;
import extractors.ExtractorFactory;
import items.Payload;
import items.Settings;
import json.JsonMapper;
import loading.Loadable;
import tracking.Tracker;

// Loads the MIDI extractor constructor by reflection and reads JSON through JsonMapper.
public final class MidiExtractorLoader implements DetailFragment.Invoker, ExtractorFactory.Builder.ConstructorSource, JsonMapper.Mapper, DownloadEvents.Callback2, Loadable {
    public final int kind;

    public MidiExtractorLoader(AnalysisLogger.Entry entry, Settings settings, Payload payload) {
        this.kind = 0;
    }

    public MidiExtractorLoader(Tracker.Entry entry, int i, long l, long l2) {
        this.kind = 3;
    }

    @Override
    public Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // The class is looked up by name, so ClassNotFoundException reaches the caller when it is
        // absent. asSubclass throws ClassCastException if the class is not an Extractor.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return JsonMapper.parse(jsonReader);
    }

    public MidiExtractorLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object analysisLogger) {

        switch (kind) {
            case 0 -> ((AnalysisLogger) analysisLogger).getClass();
            default -> ((Tracker) analysisLogger).getClass();
        }
    }
}
