/*
 * Gathers the recording page's status bar space, clock, time-left, wake-up hint and alarm views in
 * one mapBindings pass, and keeps the page's click proxy and RecordViewModel. Only the click proxy
 * touches a view: setClick attaches or removes the alarm text's tap listener, while vm is merely
 * stored. No expressions are bound, so the rebind methods are empty.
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
import com.garrilix.walk.sleep.ui.fragment.SleepRecordingFragment;
import com.garrilix.walk.sleep.viewmodel.RecordViewModel;

/**
 * Binding of R.layout.fragment_sleep_recording: the clock, time left and wake-up hint, and the
 * alarm button, whose click goes to click.toAlarm(); vm holds the page's RecordViewModel.
 */
public class FragmentSleepRecordingBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so the five views take slots 1 to 5 and mapBindings is asked for 6
        // slots.
        sViewsWithIds.put(R.id.statusBar, 1);
        sViewsWithIds.put(R.id.tvCurrentTime, 2);
        sViewsWithIds.put(R.id.tvRestTime, 3);
        sViewsWithIds.put(R.id.tvWakeupHint, 4);
        sViewsWithIds.put(R.id.tvAlarm, 5);
    }

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvRestTime;

    @NonNull
    public final TextView tvWakeupHint;

    @NonNull
    public final TextView tvAlarm;

    @Nullable
    private SleepRecordingFragment.ProxyClick mClick;

    @Nullable
    private RecordViewModel mVm;

    public FragmentSleepRecordingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentSleepRecordingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        statusBar = (FrameLayout) bindings[1];
        tvCurrentTime = (TextView) bindings[2];
        tvRestTime = (TextView) bindings[3];
        tvWakeupHint = (TextView) bindings[4];
        tvAlarm = (TextView) bindings[5];
        setRootTag(root);
    }

    @Nullable
    public SleepRecordingFragment.ProxyClick getClick() {
        return mClick;
    }

    public void setClick(@Nullable SleepRecordingFragment.ProxyClick click) {
        mClick = click;
        // The listener captures the proxy passed in, not the field, so each call replaces it.
        // Passing null removes the listener, and until setClick runs, tvAlarm has no listener from
        // this binding.
        tvAlarm.setOnClickListener(click == null ? null : v -> click.toAlarm());
    }

    @Nullable
    public RecordViewModel getVm() {
        return mVm;
    }

    public void setVm(@Nullable RecordViewModel vm) {
        // No view reads the model in this binding.
        mVm = vm;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // click goes through setClick, so setting it by variable id also wires tvAlarm; vm is only
        // stored, and other ids return false.
        if (BR.click == variableId) {
            setClick((SleepRecordingFragment.ProxyClick) variable);
        } else if (BR.vm == variableId) {
            setVm((RecordViewModel) variable);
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
