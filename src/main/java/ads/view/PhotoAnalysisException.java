package ads.view;

import java.util.ArrayList;
import java.util.List;

/** Keeps the native ad cards whose impressions are watched, with the time each batch came in. */
public final class PhotoAnalysisException {
    public static final PhotoAnalysisException instance = new PhotoAnalysisException();

    private final ArrayList<Object[]> registered = new ArrayList<>();

    private PhotoAnalysisException() {
    }

    public synchronized void register(List<NativeAdCards> cards, long timestamp) {
        registered.add(new Object[]{new ArrayList<>(cards), timestamp});
    }
}
