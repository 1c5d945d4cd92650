/*
 * Orders files by the first 15 characters of their names (EventStore.prefixLength). A name shorter
 * than that makes substring throw.
 */
package app.eventstore;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        String name = ((File) obj).getName();
        int i = EventStore.prefixLength;
        return name.substring(0, i).compareTo(((File) obj2).getName().substring(0, i));
    }
}
