// Stands in for com.my.target.k0_2 of the myTarget ads SDK (obfuscated internal name), which the
// build cannot obtain: its MRAID "expand" handling, whose callback loads the expanded url into the
// ad's web view, or reports the failure and closes the expanded dialog.
package com.my.target;

import android.app.Dialog;

public final class k0_2 {

    /** The ad's web view bridge. */
    public interface Bridge {
        /** Loads the url. */
        void k(String url);

        /** Reports that the command failed. */
        void g(String command, String message);
    }

    public static final class c_2 {
        public final Bridge a;
        public final Dialog d;

        public c_2(Bridge a, Dialog d) {
            this.a = a;
            this.d = d;
        }
    }
}
