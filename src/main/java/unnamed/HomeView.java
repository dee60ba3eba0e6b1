package unnamed;

import com.garrilix.walk.home.model.HomeTaskModel;

import java.util.List;

/**
 * Receives the home models' results: the task list, the time left on the timed task, the gold,
 * or an error, each with the request code it was asked with. It asks for the home feed through
 * HomeTaskModel for the signed-in user, and keeps the state of the one-time target-user check.
 */
public abstract class HomeView {

    /** Set once the target-user check has run for this page. */
    public boolean targetChecked;

    /** 1 while the target-user check waits for its answer, -1 once it has been answered. */
    public int targetUserState;

    private HomeTaskModel taskModel;

    public abstract void showTaskList(List<Object> list, int code);

    public abstract void showResidueTime(int residueTime, int code);

    public abstract void showGold(int gold, int code);

    public abstract void showError(String message, int code);

    /** Loads the home feed; the code comes back with the result. */
    public void requestHomeData(int code) {
        // The model is created on the first request and then reused, so repeated loads go through
        // one model.
        if (taskModel == null) {
            taskModel = new HomeTaskModel(this);
        }
        // The user id is read afresh on each call, so a new sign-in takes effect on the next load.
        taskModel.loadTasks(ConfigManager.getInstance().getUid(), code);
    }

    /** An extra video was watched to its end. */
    public abstract void onExtraVideoReward();

    /** Checks whether the user is a target of the one-time withdrawal. */
    public abstract void checkTargetUser();
}
