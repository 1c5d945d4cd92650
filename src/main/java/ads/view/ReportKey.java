package ads.view;

/** The key of a report of the ad code. */
public class ReportKey {
}
