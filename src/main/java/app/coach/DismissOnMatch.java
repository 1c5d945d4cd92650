/*
 * Listens for event strings and, when one equals the stored keyword ignoring case, clears the
 * active flag on the given TipManager.
 */
package app.coach;

import app.ads.AdListener;

public final class DismissOnMatch implements AdListener {
    public final TipManager prompt;
    public final String keyword;

    @Override
    public final void onEvent(String str) {
        if (str.equalsIgnoreCase(this.keyword)) {
            this.prompt.active = false;
        }
    }

    public DismissOnMatch(String str, TipManager tipManager) {
        this.keyword = str;
        this.prompt = tipManager;
    }
}
