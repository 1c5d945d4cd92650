// Stand-in for com.inmobi.unifiedId.InMobiUserDataModel of InMobi's ads SDK, which the build cannot obtain.
package com.inmobi.unifiedId;

public final class InMobiUserDataModel {
}
