/*
 * Callback pair for a gold request: success gets the GoldBean and a message, failure gets only a
 * message.
 */
package unnamed;

import com.garrilix.common.bean.GoldBean;

public interface GoldCallback {

    public void onSuccess(GoldBean rsp, String msg);
    public void onFailure(String msg);
}
