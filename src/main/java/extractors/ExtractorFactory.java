package extractors;

import java.lang.reflect.Constructor;

/** Makes the extractors of the containers the player reads. */
public final class ExtractorFactory {

    private ExtractorFactory() {
    }

    /** Builds the list of extractors. */
    public static final class Builder {

        private Builder() {
        }

        /** Gives the constructor of an extractor that is loaded only when it is present. */
        public interface ConstructorSource {
            Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException;
        }
    }
}
