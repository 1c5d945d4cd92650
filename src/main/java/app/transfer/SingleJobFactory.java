/*
 * Each call to invoke builds a new DayProgressModel2 with mode argument 1 and the context from
 * AppContextHolder, and keeps no reference to it.
 */
package app.transfer;

import app.context.AppContextHolder;

import kotlin.jvm.functions.Function0;

import app.workout.progress.DayProgressModel2;

/**
 * Creates a DayProgressModel2 in mode 1.
 */
public final class SingleJobFactory implements Function0<DayProgressModel2>{
        public SingleJobFactory(){}
    @Override
    public final DayProgressModel2 invoke() {
        return new DayProgressModel2(1, AppContextHolder.getContext());
    }

}
