package app.eventstore;

import java.io.File;

/** Where the crash reporter keeps its files: the settings cache among them. */
public final class EventStoreConfig {
    public final File dir;

    public EventStoreConfig(File dir) {
        this.dir = dir;
    }
}
