// Stands in for p2.f_2, the privacy sandbox ads library's TopicsManager for AdServices extension 4
// as obfuscated in the app (androidx.privacysandbox.ads is not served).
package p2

import android.adservices.topics.TopicsManager

class f_2(manager: TopicsManager?) : r_2(manager)
