package ads.view;

/** The measurement session of an ad card, with its tracker. */
public class SessionData {
    public Object tracker;
}
