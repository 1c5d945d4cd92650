package config;

/** The settings that an action's events are tracked with. */
public final class ActionConfig {
}
