package events;

/** What an ads event is about. */
public class EventInfo {
}
