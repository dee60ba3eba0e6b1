package com.garrilix.walk.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's pages: styles the status bar once the view exists, loads lazily on the first
 * resume, and reports when the page is shown or left.
 */
public class BaseFragment extends Fragment {

    /** The page's name, for statistics. */
    protected String pageTitle;

    /**
     * This is per instance, so a recreated fragment loads again on its first resume.
     */
    private boolean loaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super, so the view exists when the bars are styled.
        initImmersionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, onLazyLoad runs before onVisible.
        if (!loaded) {
            loaded = true;
            onLazyLoad();
        }
        // This runs on every resume, the first one included.
        onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each onVisible from a resume is followed by this onInvisible on pause.
        onInvisible();
    }

    /** Styles the status and navigation bars for this page. */
    public void initImmersionBar() {
    }

    /** Runs once, the first time the page is shown. */
    public void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** True while the page is attached to a live activity and may touch its views. */
    public boolean isFragmentActive() {
        // All four conditions must hold, so a finishing activity counts as inactive.
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }
}
