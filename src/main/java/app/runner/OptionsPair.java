package app.runner;

import androidx.camera.core.impl.P_2;

/**
 * Carries a builder together with its source config as one value handed to config.g().
 */
public final class OptionsPair {
    public final OptionsConfig.Builder builder;
    public final P_2 config;

    public OptionsPair(OptionsConfig.Builder builder, P_2 config) {
        this.builder = builder;
        this.config = config;
    }
}
