/*
 * Immutable record of a module's type, name and id, plus two JSON strings that are parsed only on
 * request. getPayload and getExtra each build a new JSONObject on every call and return null for
 * empty text or malformed JSON. isValid needs a non-negative type and a non-empty id and name.
 */
package workout;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleRecord {
    public final int type;
    public final String name;
    public final String payloadJson;
    public final String extraJson;
    public final String id;

    public ModuleRecord(int type, String name, String payloadJson, String extraJson, String id) {
        this.type = type;
        this.name = name;
        this.payloadJson = payloadJson;
        this.extraJson = extraJson;
        this.id = id;
    }

    public final JSONObject getPayload() {
        if (TextUtils.isEmpty(payloadJson)) {
            return null;
        }
        try {
            return new JSONObject(payloadJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final JSONObject getExtra() {
        if (TextUtils.isEmpty(extraJson)) {
            return null;
        }
        try {
            return new JSONObject(extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean isValid() {
        // Type 0 passes; only negative types are rejected.
        if (type < 0) return false;
        if (TextUtils.isEmpty(id)) return false;
        if (TextUtils.isEmpty(name)) return false;
        return true;
    }
}
