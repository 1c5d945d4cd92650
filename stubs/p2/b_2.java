// Stands in for p2.b_2, the privacy sandbox ads library's GetTopicsResponse as obfuscated in the
// app (androidx.privacysandbox.ads is not served): the ids of the topics given.
package p2;

import java.util.List;

public class b_2 {
    public final List<Integer> topicIds;

    public b_2(List<Integer> topicIds) {
        this.topicIds = topicIds;
    }
}
