// Stand-in for com.inmobi.unifiedId.InMobiUnifiedIdInterface of InMobi's ads SDK, which the build cannot
// obtain.
package com.inmobi.unifiedId;

import org.json.JSONObject;

public interface InMobiUnifiedIdInterface {
    void onFetchCompleted(JSONObject response, Error error);
}
