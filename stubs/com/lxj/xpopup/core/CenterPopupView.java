// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served): a popup in the middle of the
// screen; all of its work is in the BasePopupView stand-in.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
