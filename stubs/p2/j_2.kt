// Stands in for p2.j_2, the privacy sandbox ads library's TopicsManager for AdServices extension 5
// and later as obfuscated in the app (androidx.privacysandbox.ads is not served).
package p2

import android.adservices.topics.TopicsManager

class j_2(manager: TopicsManager?) : r_2(manager)
