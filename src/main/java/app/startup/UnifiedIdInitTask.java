/*
 * Runnable whose run calls InMobiUnifiedIdService.a() each time it runs and keeps no state.
 */
package app.startup;

import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class UnifiedIdInitTask implements Runnable {
    @Override
    public final void run() {
        InMobiUnifiedIdService.a();
    }
}
