package actions;

/** What the tips module does with its tips: the listener that hears their taps and likes. */
public final class TipsActions {
    public Listener listener;

    /** Hears a tip opened or liked. */
    public interface Listener {
        void onClick(int tipsId);

        void onLiked(int isLiked, int tipsId);
    }
}
