/*
 * Wraps a CameraX Config, and provides a builder that collects options into a mutable bundle and
 * turns them into a config through OptionsBundle.from. The builder can start empty or be seeded
 * from another config's capture-request options.
 */
package app.runner;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.core.ExtendableBuilder;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

/**
 * Wraps a config. getConfig() returns the exact instance passed to the constructor.
 */
public class OptionsConfig implements ReadableConfig {
    public final Config config;

    public OptionsConfig(Config config) {
        this.config = config;
    }

    @Override
    public final Config getConfig() {
        return this.config;
    }

    public static final class Builder implements ExtendableBuilder<OptionsConfig> {
        public final MutableOptionsBundle mutableOptions = MutableOptionsBundle.create();

        /**
         * Starts from empty mutable options and lets config.findOptions() fill them through an OptionsPair.
         */
        public static Builder fromConfig(Config config) {
            Builder builder = new Builder();
            // findOptions visits each option whose id starts with CAPTURE_REQUEST_ID_STEM, and
            // OptionsPair copies that option with its priority, so options outside that stem are
            // left out.
            config.findOptions(Camera2ImplConfig.CAPTURE_REQUEST_ID_STEM, new OptionsPair(builder, config));
            return builder;
        }

        public final OptionsConfig build() {
            return new OptionsConfig(OptionsBundle.from(this.mutableOptions));
        }

        /**
         * Returns the live bundle, so edits made through it appear in the next build().
         */
        @Override
        public final MutableConfig getMutableConfig() {
            return this.mutableOptions;
        }
    }
}
