package app.download;

import android.content.Context;

/**
 * 운동 로딩 수행 추상 클래스
 * Load task.
 */
public abstract class LoadTask {
    public final Context context;
    public final LoadConfig params;

    /**
     * Instantiates a new Load task.
     *
     * @param context the context
     * @param params  the params
     */
    public LoadTask(Context context, LoadConfig params) {
        // Context and params are final, so one task always loads with the same settings.
        this.context = context;
        this.params = params;
    }

    /**
     * Subclasses may override this with a narrower cast of the same object.
     */
    public LoadConfig getParams() {
        return this.params;
    }

    /**
     * 로딩 시작
     * Start.
     */
    public abstract void start();

    /**
     * The type Load params.
     */
    public abstract static class LoadConfig {
        /**
         * Instantiates a new Load params.
         */
        public LoadConfig() {
        }

        /**
         * 작업계획 ID 추출
         * Gets id.
         *
         * @return the id
         */
        public abstract long getId();
    }
}
