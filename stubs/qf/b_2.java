// Stand-in for konfetti-core's Party (obfuscated as qf.b_2; konfetti is not served): the sizes and
// colours of the pieces, where they start and how they are emitted.
package qf;

import java.util.List;

public final class b_2 {
    public final List<?> sizes;
    public final List<Integer> colors;
    public final e_2 position;
    public final rf.b_2 emitterConfig;

    public b_2(List<?> sizes, List<Integer> colors, e_2 position, rf.b_2 emitterConfig) {
        this.sizes = sizes;
        this.colors = colors;
        this.position = position;
        this.emitterConfig = emitterConfig;
    }
}
