package app.config;

import app.rate.RateConfig;

/** The rate dialog's settings as the rate helper fills them in. */
public class RateDialogConfig extends RateConfig {
}
