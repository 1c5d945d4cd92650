package actions;

/** An action handed to a runnable to be carried out when it runs. */
public interface PendingAction {
    void execute();
}
