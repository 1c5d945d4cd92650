package ads.view;

/** The common base of the ad steps that only mark a place by their type. */
public abstract class BaseHolder {
}
