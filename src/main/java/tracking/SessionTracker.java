package tracking;

/** The viewability measurement session of one native ad card; {@code active} while it measures. */
public class SessionTracker {
    public boolean active;
}
