// Stands in for p2.a_2, the privacy sandbox ads library's GetTopicsRequest as obfuscated in the
// app (androidx.privacysandbox.ads is not served): the asking SDK's name and whether the call
// counts as an observation.
package p2;

public class a_2 {
    public final String sdkName;
    public final boolean shouldRecordObservation;

    public a_2(String sdkName, boolean shouldRecordObservation) {
        this.sdkName = sdkName;
        this.shouldRecordObservation = shouldRecordObservation;
    }
}
