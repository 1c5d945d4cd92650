package utils;

import cipher.StringCipher;

/** Keys of the server-sent settings that the welcome screen reads. */
public final class ConfigKeys {
    private ConfigKeys() {
    }

    public static final String baseKey = StringCipher.decode("", "");

    /** How long the welcome screen waits before moving on by itself, in milliseconds. */
    public static final String welcomeDelayKey = StringCipher.decode("", "");
}
