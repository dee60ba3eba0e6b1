/*
 * Looks up four views of the withdraw dialog by id when constructed. It attaches close and confirm
 * listeners that forward to whatever controller is set at click time. The controller arrives
 * through setController or through setVariable with BR.controller. Nothing is bound by expression,
 * so the rebind methods do nothing.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;

/**
 * The views of R.layout.dialog_home_rta_withdraw, and its "controller" variable, which takes the clicks.
 */
public class DialogHomeRtaWithdrawBinding extends ViewDataBinding {
    public final View adHintTv;
    public final View confirmBtn;
    public final TextView actionBtn;
    public final View closeIv;

    private HomeRtaWithdrawDialog.WithdrawClickController mController;

    public HomeRtaWithdrawDialog.WithdrawClickController getController() {
        return mController;
    }

    public void setController(HomeRtaWithdrawDialog.WithdrawClickController controller) {
        mController = controller;
    }

    public DialogHomeRtaWithdrawBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById returns null for a missing id, so the layout must contain closeIv and
        // confirmBtn, or the listener calls below throw a NullPointerException.
        adHintTv = root.findViewById(R.id.adHintTv);
        confirmBtn = root.findViewById(R.id.confirmBtn);
        actionBtn = root.findViewById(R.id.actionBtn);
        closeIv = root.findViewById(R.id.closeIv);
        // Until a controller is set, taps on these two views are ignored.
        closeIv.setOnClickListener(v -> {
            if (mController != null) mController.onCloseClick();
        });
        confirmBtn.setOnClickListener(v -> {
            if (mController != null) mController.onWithdrawClick();
        });
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.controller) {
            setController((HomeRtaWithdrawDialog.WithdrawClickController) value);
            return true;
        }
        return false;
    }

    /**
     * No expressions are bound here, so there is no pending work: hasPendingBindings reports false
     * and executeBindings is empty.
     */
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
