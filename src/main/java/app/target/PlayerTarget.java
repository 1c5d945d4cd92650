package app.target;

/** What the player plays onto; the player's listeners are told when it changes. */
public class PlayerTarget {
}
