/*
 * Finds five views of the withdraw-failure dialog and sends confirm and cancel taps to the
 * ButtonActions held in mActions, read at tap time. The actions come from setActions or from
 * setVariable with BR.actions. The title and tips texts and the ad container get no listeners or
 * bound values here, and the rebind methods do nothing.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawFailDialog;

/**
 * The views of R.layout.dialog_withdraw_fail, and its "actions" variable, which takes the clicks.
 */
public class DialogWithdrawFailBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final TextView tipsTv;
    public final TextView titleTv;
    public final View confirmBtn;
    public final View cancelBtn;

    private WithdrawFailDialog.ButtonActions mActions;

    public void setActions(WithdrawFailDialog.ButtonActions actions) {
        mActions = actions;
    }

    public DialogWithdrawFailBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        adContainer = root.findViewById(R.id.adContainer);
        tipsTv = root.findViewById(R.id.tipsTv);
        titleTv = root.findViewById(R.id.titleTv);
        // Both button ids must exist in the layout, because their listeners are attached right
        // away and a null lookup would throw.
        confirmBtn = root.findViewById(R.id.confirmBtn);
        cancelBtn = root.findViewById(R.id.cancelBtn);
        // Taps before setActions, or after it is given null, do nothing; a later setActions takes
        // effect without re-registering listeners.
        confirmBtn.setOnClickListener(v -> {
            if (mActions != null) mActions.onConfirm();
        });
        cancelBtn.setOnClickListener(v -> {
            if (mActions != null) mActions.onCancel();
        });
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.actions) {
            setActions((WithdrawFailDialog.ButtonActions) value);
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
