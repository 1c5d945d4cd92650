/*
 * Contract for adding an AnalysisLogger with its Executor and setting a DeviceChecks completion
 * callback.
 */
package net.melsatia;

import java.util.concurrent.Executor;

import app.events.AnalysisLogger;
import device.DeviceChecks;

public interface ExecutorListenerRegistry {
    void addListener(Executor executor, AnalysisLogger progressCallback);

	void setCompletionCallback(DeviceChecks callback);
}
