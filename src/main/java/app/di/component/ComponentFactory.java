/*
 * Builds one L7.c_2 object per call to e, taking two dependencies from the given container by
 * class and resolving four executors through the keys passed to the constructor. Only e reads
 * those keys. It casts the first three results to Executor and the last to
 * ScheduledExecutorService, so each key must resolve to an object of that type or the cast throws.
 * The argument order of the constructed object fixes which executor fills which role.
 */
package app.di.component;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements Q7.f_2 {
    public final Q7.z_2 blockingExecutor;
    public final Q7.z_2 lightweightExecutor;
    public final Q7.z_2 backgroundExecutor;
    public final Q7.z_2 scheduledExecutor;

    public ComponentFactory(Q7.z_2 blockingExecutor,
                            Q7.z_2 lightweightExecutor,
                            Q7.z_2 backgroundExecutor,
                            Q7.z_2 scheduledExecutor) {
        this.blockingExecutor = blockingExecutor;
        this.lightweightExecutor = lightweightExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.scheduledExecutor = scheduledExecutor;
    }

    @Override
    public final Object e(Q7.A_2 container) {
        return new L7.c_2(
                container.a(D7.f_2.class),
                container.d(m8.g_2.class),
                (Executor) container.f(blockingExecutor),
                (Executor) container.f(lightweightExecutor),
                (Executor) container.f(backgroundExecutor),
                (ScheduledExecutorService) container.f(scheduledExecutor)
        );
    }


}
