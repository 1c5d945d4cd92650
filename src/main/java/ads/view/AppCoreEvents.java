package ads.view;

/** Hears the debug events of a native layout. */
public class AppCoreEvents {
}
