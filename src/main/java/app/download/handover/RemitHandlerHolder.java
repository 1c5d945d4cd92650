/*
 * Pairs a new RemitHandler, whose constructor starts its thread, with the 1500 ms delay that
 * RemitStore waits before persisting a started task.
 */
package app.download.handover;

public final class RemitHandlerHolder {
    public final RemitHandler handler;
    public final long delayMillis;

    public RemitHandlerHolder(RemitStore remitStore) {
        RemitHandler remitHandler = new RemitHandler(remitStore);
        this.handler = remitHandler;
        this.delayMillis = 1500L;
    }
}
