package configkeys;

import static app.strings.NetUtils.decodeString;

import app.config.BaseConfig;

/** The remote test that decides where the first workout's skip button is shown. */
public final class ConfigKey extends BaseConfig {

    public static final kotlin.Lazy LAZY_INSTANCE = kotlin.LazyKt.lazy(ConfigKey::new);

    @Override
    public final String getKey() {
        return decodeString("", "");
    }
}
