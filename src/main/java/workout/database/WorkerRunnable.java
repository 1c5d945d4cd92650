package workout.database;

/** Runs first on the queue's thread and marks that thread as the queue's own. */
public final class WorkerRunnable implements Runnable {
    public final WorkoutDaoImpl queue;
    public final int kind;

    public WorkerRunnable(WorkoutDaoImpl queue, int kind) {
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ThreadLocal<Boolean>) queue.deleteAdapter).set(Boolean.TRUE);
    }
}
