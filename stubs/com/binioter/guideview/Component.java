// Stand-in for the GuideView library's guide component (binIoter GuideView, not served), in the obfuscated
// names the app calls: the view a guide shows, and where it sits against its anchor.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface u101c {

    /** The guide's view. */
    View ఖ(LayoutInflater inflater);

    /** Horizontal offset, in dp. */
    int ಡ();

    /** Vertical offset, in dp. */
    int လ();

    /** Side of the anchor the view sits on. */
    int డ();

    /** How the view is aligned to the anchor. */
    int რ();
}
