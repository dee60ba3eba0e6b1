package unnamed;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/**
 * What the home page hands on to its host: refreshes, clicks, gold and the sign-in task.
 */
public interface HomeStepListener {

    void refreshHome();

    void onFloatingWidgetClick();

    void onTaskClick(MainHeaderTaskBean bean);

    void updateGold(String gold);

    void onSignTask();

    /**
     * fromSignIn tells the host whether the dialog follows the sign-in task.
     */
    void showGoldDialog(String gold, boolean fromSignIn);

    void onAdLoad();

    void onLoadFinish();
}
