package app.runner;

import androidx.camera.core.impl.Config;

/**
 * Carries a builder together with its source config, as the matcher handed to config.findOptions():
 * each matched option is copied into the builder's options with its priority.
 */
public final class OptionsPair implements Config.OptionMatcher {
    public final OptionsConfig.Builder builder;
    public final Config config;

    public OptionsPair(OptionsConfig.Builder builder, Config config) {
        this.builder = builder;
        this.config = config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onOptionMatched(Config.Option<?> option) {
        Config.Option<Object> opt = (Config.Option<Object>) option;
        builder.mutableOptions.insertOption(opt, config.getOptionPriority(opt), config.retrieveOption(opt));
        return true;
    }
}
