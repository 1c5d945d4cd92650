// Stand-in for com.inmobi.unifiedId.InMobiUnifiedIdService of InMobi's ads SDK, which the build cannot
// obtain. No id service is rebuilt: the calls do nothing.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    private InMobiUnifiedIdService() {
    }

    public static void a() {
    }

    public static void a(InMobiUserDataModel userData) {
    }

    public static void b(InMobiUnifiedIdInterface callback) {
    }
}
