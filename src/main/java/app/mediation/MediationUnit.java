package app.mediation;

/**
 * The mediation unit id of a rewarded video placement.
 */
public final class MediationUnit {
    public final String value;

    public MediationUnit(String value) {
        this.value = value;
    }
}
