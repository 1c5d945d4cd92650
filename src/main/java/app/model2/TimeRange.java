package app.model2;

public final class TimeRange extends BaseRange {
    public long startMillis;
    public long endMillis;
}
