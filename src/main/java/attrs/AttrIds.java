/*
 * One shared array of eight ids; its elements stay writable by any caller.
 */
package attrs;

public final class AttrIds {
    // Attribute resource ids
    public static final int[] resourceIds = {2130969523, 2130969790, 2130969792, 2130969793, 2130969921, 2130970021, 2130970039,
            2130970045};
}
