/*
 * Holds one static LinkedHashMap shared across the process, which iterates in insertion order.
 */
package app.analytics;

import java.util.LinkedHashMap;

public final class ParamCache {

    public static final LinkedHashMap cache = new LinkedHashMap<>();
}
