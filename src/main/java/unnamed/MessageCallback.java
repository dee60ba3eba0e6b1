package unnamed;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/**
 * Results the home page receives from its rows and its host: a header task tapped, an error, gold
 * loaded, the sign-in task, the end of a load.
 */
public interface MessageCallback {

    void onTaskClick(MainHeaderTaskBean bean);

    /**
     * The error comes as message text only, without a code, unlike the page's other views.
     */
    void onError(String errMsg);

    void onGoldLoaded(GoldBean goldBean, String source);

    void onSignTask(HomeSignTask taskBean);

    void onLoadFinish();
}
