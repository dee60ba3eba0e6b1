/*
 * Supplies one highlight layer to the guide-view library by inflating the layer_atm_task1 layout
 * without a parent. It hands the library fixed values: x offset 10, y offset 0, and constant
 * anchor and fit-position codes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrilix.walk.R;

public class AtmTaskGuidePage implements com.binioter.guideview.Component {
    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layer_atm_task1, null);
        return layout;
    }

    @Override
    public int getXOffset() {
        return 10;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }
}
