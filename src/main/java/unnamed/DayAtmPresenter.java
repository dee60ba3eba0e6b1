/*
 * Connects DayAtmFragment to an AtmModel built with this presenter. requestData reads the stored
 * user token and passes it to the model, while showTip and onDataReceived accept messages and
 * results. A DayAtmBean is shown on the fragment, and an AtmRewardBean leads to a fresh request.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.walk.AtmRewardBean;
import com.garrilix.common.bean.walk.DayAtmBean;
import com.garrilix.walk.plays.fragment.DayAtmFragment;

public class DayAtmPresenter {
    private AtmModel model;
    private DayAtmFragment fragment;
    public DayAtmPresenter(Context context, DayAtmFragment fragment){
        this.fragment = fragment;
        model = new AtmModel(this);
    }

    public void release(){
        if(model != null){
            model.release();
        }
    }

    public void showTip(String msg, int code){
        if(fragment != null){
            fragment.showTip(msg);
        }
    }

    public void requestData(){
        String token = ConfigManager.getInstance().getUserToken();
        if(model != null){
            model.requestData(token);
        }
    }
    public void onDataReceived(Object obj){
        if(obj instanceof DayAtmBean){
            DayAtmBean bean = (DayAtmBean)obj;
            if(fragment != null){
                fragment.showDayAtm(bean);
            }
        }else if(obj instanceof AtmRewardBean){
            // The refresh is posted with a 200 ms delay rather than run at once, and it reuses
            // requestData, so the token is read again at that time.
            ThreadHelper.postDelayed(new Task() {
                @Override
                public void run() {
                    requestData();
                }
            }, 200L);
        }
    }
}
