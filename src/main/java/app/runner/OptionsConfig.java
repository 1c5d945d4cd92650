package app.runner;

import app.tasks.ConfigBuilder;

import androidx.camera.core.impl.P_2;
import androidx.camera.core.impl.j0_2;
import androidx.camera.core.impl.k0_2;
import androidx.camera.core.impl.p0_2;
import androidx.camera.core.impl.x0_2;

/**
 * Wraps a config. l() returns the exact instance passed to the constructor.
 */
public class OptionsConfig implements x0_2 {
    public final P_2 config;

    public OptionsConfig(P_2 config) {
        this.config = config;
    }

    @Override
    public final P_2 l() {
        return this.config;
    }

    public static final class Builder implements ConfigBuilder<OptionsConfig> {
        public final k0_2 mutableOptions = k0_2.O();

        /**
         * Starts from empty mutable options and lets config.g() fill them through an OptionsPair.
         */
        public static Builder fromConfig(P_2 config) {
            Builder builder = new Builder();
            config.g(new OptionsPair(builder, config));
            return builder;
        }

        public final OptionsConfig build() {
            // Each call wraps the options collected so far in a new OptionsConfig.
            return new OptionsConfig(p0_2.N(this.mutableOptions));
        }

        @Override
        public final j0_2 getOptions() {
            throw null;
        }
    }
}
