package app.results;

/** The target of an unlock-ad result handler that was made without a controller. */
public final class ResultHolder {
}
