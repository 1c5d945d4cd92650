package ads.view;

/** Receives the reports and events of the ad code. */
public interface ReportListener {
    void onReport(ReportKey reportKey, int percentage, int interval, String typeTag);

    void onEvent(EventKey eventKey, int suggestedDelayMs, int rate, int random, String typeTag);
}
