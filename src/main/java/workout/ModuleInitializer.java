/*
 * Base for handlers tied to a module type; its init takes an int, a JSON object, an EventParser
 * and a typed argument, and returns a boolean.
 */
package workout;

import app.parser.EventParser;

import org.json.JSONObject;

public abstract class ModuleInitializer<T> {
    public abstract int getModuleType();
    public abstract boolean init(int i, JSONObject json, EventParser eventParser, T arg);
}
