package unnamed;

import android.view.View;

/**
 * Lets the caller wire up the views of a picker's own layout.
 */
public interface OnLayoutListener {
    /**
     * v is the inflated picker layout, passed before the dialog is built.
     */
    void customLayout(View v);
}
