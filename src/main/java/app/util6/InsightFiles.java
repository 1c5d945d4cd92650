package app.util6;

import android.content.Context;

/** Where the downloaded insight (article) packages live: one folder for each id and version. */
public final class InsightFiles {

    private InsightFiles() {
    }

    /** The insight folder, ending with a separator. */
    public static String getInsightDir(Context context) {
        return context.getFilesDir() + "/insight/";
    }

    /** The folder name of one version of an insight package: "id_version". */
    public static String getVersionFileName(int id, int version) {
        return id + "_" + version;
    }
}
