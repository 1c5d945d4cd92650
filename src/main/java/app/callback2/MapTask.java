/*
 * Two constructors fix the kind and fill the same three fields with different types. Kind 0 sends
 * a name, a Map and a Td_2 to the static Pd_2.c. Kind 1 sends a v6_2 and two strings to v6_2.e.
 */
package app.callback2;

import com.inmobi.media.Pd_2;
import com.inmobi.media.Td_2;
import com.inmobi.media.v6_2;

import java.util.Map;

public final class MapTask
        implements Runnable {
    public final int kind;
    public final String name;
    public final Object values;
    public final Object listener;

    public MapTask(String string, Map map, Td_2 td_2) {
        this.kind = 0;
        this.name = string;
        this.values = map;
        this.listener = td_2;
    }

    /**
     * For kind 1, values holds the v6_2 and listener holds the second String, so run casts them
     * back accordingly.
     */
    public MapTask(v6_2 v6_22, String string, String string2) {
        this.kind = 1;
        this.values = v6_22;
        this.name = string;
        this.listener = string2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                v6_2.e((v6_2) this.values, this.name, (String) this.listener);
                break;
            }
            case 0: {
                Pd_2.c(this.name, (Map) this.values, (Td_2) this.listener);
            }
        }
    }
}
