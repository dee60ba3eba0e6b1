/*
 * Gathers the ready page's status bar space, start button and included title bar binding in one
 * mapBindings pass, and keeps the page's click handler. setClick only stores the handler for
 * getClick. This binding attaches no listener and binds no expression, so the rebind methods are
 * empty.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.sleep.ui.fragment.SleepRecordReadyFragment;

/**
 * Binding of R.layout.fragment_sleep_record_ready: the status bar space, the included title bar
 * and the start button; the variable click holds the page's click handler.
 */
public class FragmentSleepRecordReadyBinding extends ViewDataBinding {
    /**
     * Four slots: 0 for the root, 1 for the included title bar, and 2 and 3 for the two id'd
     * views; the same count is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Under slot 0 (the root), the include tagged layout_title_bar is bound as a
        // LayoutTitleBarBinding into slot 1 instead of being stored as a plain view.
        sIncludes.setIncludes(0, new String[] {"layout_title_bar"}, new int[] {1},
                new int[] {R.layout.layout_title_bar});
        sViewsWithIds.put(R.id.statusBar, 2);
        sViewsWithIds.put(R.id.startButton, 3);
    }

    @NonNull
    public final LayoutTitleBarBinding titleInclude;

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final TextView startButton;

    @Nullable
    private SleepRecordReadyFragment.ClickHandler mClick;

    public FragmentSleepRecordReadyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSleepRecordReadyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        titleInclude = (LayoutTitleBarBinding) bindings[1];
        // Registers the title bar as a child binding, so its rebind requests are routed through
        // this binding.
        setContainedBinding(titleInclude);
        statusBar = (FrameLayout) bindings[2];
        startButton = (TextView) bindings[3];
        setRootTag(root);
    }

    @Nullable
    public SleepRecordReadyFragment.ClickHandler getClick() {
        return mClick;
    }

    public void setClick(@Nullable SleepRecordReadyFragment.ClickHandler click) {
        mClick = click;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The handler can arrive through setClick or through setVariable with BR.click; other ids
        // return false.
        if (BR.click == variableId) {
            setClick((SleepRecordReadyFragment.ClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
