package ads.view;

/** The key of an event of the ad code: an ad's tracking events are grouped by it. */
public class EventKey {
}
