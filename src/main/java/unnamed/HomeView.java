package unnamed;

import java.util.List;

/**
 * Receives the home models' results: the task list, the time left on the timed task, the gold,
 * or an error, each with the request code it was asked with.
 */
public abstract class HomeView {

    public abstract void showTaskList(List<Object> list, int code);

    public abstract void showResidueTime(int residueTime, int code);

    public abstract void showGold(int gold, int code);

    public abstract void showError(String message, int code);
}
