package workout;

import java.util.ArrayList;

public final class ResultBundle {
    public final String key;
    public final ArrayList items;

    public ResultBundle(String key, ArrayList items) {
        this.key = key;
        this.items = items;
    }
}
