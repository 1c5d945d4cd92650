package events;

/** The values an ads event carries. */
public class EventData {
}
