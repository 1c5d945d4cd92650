// Stands in for A7.c_2, a library's int-array helper as obfuscated in the app (no served artifact has
// it under this name): f gives the values of an int array as a list.
package A7;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public static List<Integer> f(int[] values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }
}
