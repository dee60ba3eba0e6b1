// Stand-in for the GuideView library's guide component (binIoter GuideView, not served): the view a guide
// shows, and where it sits against its anchor.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    /** The guide's view. */
    View getView(LayoutInflater inflater);

    /** Horizontal offset, in dp. */
    int getXOffset();

    /** Vertical offset, in dp. */
    int getYOffset();

    /** Side of the anchor the view sits on. */
    int getAnchor();

    /** How the view is aligned to the anchor. */
    int getFitPosition();
}
