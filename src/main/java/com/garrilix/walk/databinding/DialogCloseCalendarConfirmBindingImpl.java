/*
 * Wires the dialog's two tagged views to one click router. Each view gets an OnClickCallback built
 * with this binding as listener and source id 1 or 2, and _internalCallbackOnClick turns that id
 * into cancel or confirm on the current handler. Listeners are attached on the first rebind after
 * invalidateAll. Later handler changes only update the field, notify observers and request a
 * rebind.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.BR;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

import unnamed.OnClickCallback;

/**
 * Sends the cancel (binding_1) and confirm (binding_2) clicks to the click handler.
 */
public class DialogCloseCalendarConfirmBindingImpl extends DialogCloseCalendarConfirmBinding implements OnClickCallback.Listener {

    /**
     * Bit 0x1 = clickHandler changed, 0x2 = full rebind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final View mboundView2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public DialogCloseCalendarConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so mapBindings fills three slots from the layout's binding tags:
        // the root plus the two tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private DialogCloseCalendarConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickCallback(this, 1);
        mCallback2 = new OnClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit 0x2 and drops any pending 0x1, because 0x2 alone
            // already makes executeBindings attach both listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.clickHandler == variableId) {
            setClickHandler((CloseCalendarConfirmDialog.CloseCalendarClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable CloseCalendarConfirmDialog.CloseCalendarClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // executeBindings does not test bit 0x1. The listeners read mClickHandler when tapped,
            // so a new handler takes effect without rewiring. Example: if a handler is set after
            // the first bind, a tap on source 2 calls its onConfirm.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copy and clear under the lock, so a flag set while the pass runs is kept for the
            // next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        CloseCalendarConfirmDialog.CloseCalendarClickHandler clickHandler = mClickHandler;
        if (clickHandler == null) return;
        // Only id 1 maps to cancel; id 2, and any other id, goes to confirm. With no handler set,
        // the click is dropped.
        if (sourceId == 1) {
            clickHandler.onCancel();
        } else {
            clickHandler.onConfirm();
        }
    }
}
