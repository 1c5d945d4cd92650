// Stands in for B5.m_2, the media player library's default track selector as obfuscated in the app
// (the served media3 1.4.1 has no such class): only its track info type h_2, whose c orders two
// infos by their selection score.
package B5;

public class m_2 {
    public static class h_2 {
        public int score;

        public static int c(h_2 first, h_2 second) {
            int a = first == null ? 0 : first.score;
            int b = second == null ? 0 : second.score;
            return Integer.compare(a, b);
        }
    }
}
