// Stands in for a camera-core internal class (obfuscated in the app under this name): the analyzer
// whose focus animation a deferred task triggers.
package app.runnables;

public final class AnalyzerHolder {
    public Analyzer analyzer;

    public static final class Analyzer {
        public Picker picker;
    }

    public static final class Picker {
        public Animator animator;
    }

    public interface Animator {
        void trigger();
    }
}
