/*
 * Each call to invoke builds a new DayProgressModel2 with mode argument 0 and the context from
 * AppContextHolder. Nothing is cached, so every call returns a different instance.
 */
package app.transfer;

import app.context.AppContextHolder;

import kotlin.jvm.functions.Function0;

import app.workout.progress.DayProgressModel2;

/**
 * Creates a DayProgressModel2 in mode 0.
 */
public final class DefaultJobFactory implements Function0<DayProgressModel2>{
        public DefaultJobFactory(){}
    @Override
    public final DayProgressModel2 invoke() {
        return new DayProgressModel2(0, AppContextHolder.getContext());
    }

}
