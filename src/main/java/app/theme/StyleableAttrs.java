package app.theme;

public final class StyleableAttrs {
    // Attribute ids of a styleable, in resource-id order
    public static final int[] THEME_ATTRS = {
            16843071, 16843072,
            2130968751, 2130968752, 2130968753, 2130968755, 2130968756,
            2130968757, 2130968925, 2130968926, 2130968928, 2130968929, 2130968931
    };

}
