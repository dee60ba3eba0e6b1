/*
 * Gathers the result page's views in one mapBindings pass: the included title bar as its own
 * binding, the status bar space, two lists, the sound section title, the empty-state image and
 * text, and the ad container. The page's RecordViewModel and click proxy are only stored and
 * returned. Nothing here reads them, attaches a listener or binds an expression, so the rebind
 * methods are empty.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.sleep.ui.fragment.SleepRecordResultFragment;
import com.garrilix.walk.sleep.viewmodel.RecordViewModel;

/**
 * Binding of R.layout.fragment_sleep_record_result: the included title bar, the night's figures,
 * the recordings or the empty note, and the ad container; vm and click hold the page's
 * RecordViewModel and click proxy.
 */
public class FragmentSleepRecordResultBinding extends ViewDataBinding {
    /**
     * Nine slots: 0 is the root, 1 the included title bar, and 2 to 8 the seven id'd views below;
     * mapBindings receives the same count.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include tagged layout_title_bar under the root is bound as a LayoutTitleBarBinding
        // into slot 1, which the constructor casts to that type.
        sIncludes.setIncludes(0, new String[] {"layout_title_bar"}, new int[] {1},
                new int[] {R.layout.layout_title_bar});
        sViewsWithIds.put(R.id.statusBar, 2);
        sViewsWithIds.put(R.id.topRv, 3);
        sViewsWithIds.put(R.id.sleepSoundTitle, 4);
        sViewsWithIds.put(R.id.emptyIv, 5);
        sViewsWithIds.put(R.id.emptyTv, 6);
        sViewsWithIds.put(R.id.resultRv, 7);
        sViewsWithIds.put(R.id.ttExpressContainer, 8);
    }

    @NonNull
    public final LayoutTitleBarBinding titleLayout;

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final RecyclerView topRv;

    @NonNull
    public final TextView sleepSoundTitle;

    @NonNull
    public final ImageView emptyIv;

    @NonNull
    public final TextView emptyTv;

    @NonNull
    public final RecyclerView resultRv;

    @NonNull
    public final FrameLayout ttExpressContainer;

    @Nullable
    private RecordViewModel mVm;

    @Nullable
    private SleepRecordResultFragment.ClickProxy mClick;

    public FragmentSleepRecordResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSleepRecordResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        titleLayout = (LayoutTitleBarBinding) bindings[1];
        // Links the included title bar as a child binding, so its rebind requests go through this
        // one.
        setContainedBinding(titleLayout);
        statusBar = (FrameLayout) bindings[2];
        // topRv and resultRv arrive as bare RecyclerViews; no adapter or layout manager is set
        // here.
        topRv = (RecyclerView) bindings[3];
        sleepSoundTitle = (TextView) bindings[4];
        emptyIv = (ImageView) bindings[5];
        emptyTv = (TextView) bindings[6];
        resultRv = (RecyclerView) bindings[7];
        ttExpressContainer = (FrameLayout) bindings[8];
        setRootTag(root);
    }

    @Nullable
    public RecordViewModel getVm() {
        return mVm;
    }

    /**
     * Stores the model only; this binding updates no view from it.
     */
    public void setVm(@Nullable RecordViewModel vm) {
        mVm = vm;
    }

    @Nullable
    public SleepRecordResultFragment.ClickProxy getClick() {
        return mClick;
    }

    public void setClick(@Nullable SleepRecordResultFragment.ClickProxy click) {
        mClick = click;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // vm and click are the two accepted ids, and either returns true once stored; any other id
        // returns false and leaves both fields unchanged.
        if (BR.vm == variableId) {
            setVm((RecordViewModel) variable);
        } else if (BR.click == variableId) {
            setClick((SleepRecordResultFragment.ClickProxy) variable);
        } else {
            return false;
        }
        return true;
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
