/*
 * Abstract state type whose nested final subclasses carry no fields, so the only information an
 * instance holds is which subclass it is.
 */
package app.model2;

public abstract class SessionState {

    public static final class SessionStateA extends SessionState {
    }

    public static final class SessionStateB extends SessionState {
    }

    public static final class SessionStateC extends SessionState {
    }

    public static final class SessionStateD extends SessionState {
    }

    public static final class SessionStateE extends SessionState {
    }

    /** The single row of the plan calendar list. */
    public static final class PlanEntry extends SessionState {
    }
}
