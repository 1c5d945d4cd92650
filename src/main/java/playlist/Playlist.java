/*
 * Holds a serializable list of items with a current index and a play mode that decides how advance
 * moves through them.
 */
package playlist;

import playback.PlayMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public final class Playlist implements Serializable {
    public PlayMode mode;
    public ArrayList<PlaylistItem> items;
    public int index;

    public PlaylistItem current() {
        // An index of -1 means nothing is selected.
        return index != -1 ? items.get(index) : null;
    }

    public boolean hasNext(boolean autoNext) {
        // Only an automatic advance in LIST mode stops at the last item. Every other mode, and any
        // manual request, wraps or shuffles, so the answer is true for any non-empty list.
        if (items.isEmpty()) return false;
        if (autoNext && mode == PlayMode.LIST) {
            return index + 1 < items.size();
        }
        else {
            return true;
        }
    }

    public int pickRandomIndex() {
        // Pick a random index excluding the current one.
        Random r = new Random();
        int next = r.nextInt(items.size());
        // Retries until the pick differs from index. With one item, 0 is returned.
        if (items.size() > 1 && next == index) {
            return pickRandomIndex();
        }
        return next;
    }

    public PlaylistItem advance() {
        if (mode == null) {
            return current();
        }
        switch (mode) {
            case SINGLE:
            case LOOP:
            case LIST:
                // SINGLE, LOOP and LIST all step with wraparound, so index 2 of 3 items goes to 0,
                // and -1 goes to 0. A null mode keeps the current item.
                index++;
                if (index >= items.size()) {
                    index = 0;
                }
                break;
            case SHUFFLE:
                index = pickRandomIndex();
                break;
            default:
                break;
        }
        return items.get(index);
    }

}
