/*
 * Finds the target-withdraw dialog's amount text, withdraw button and close image by id, and
 * routes taps on the last two to the ActionHandler held in mClick. The handler can be set directly
 * or through setVariable with BR.click. Nothing is bound by expression.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/**
 * The views of R.layout.dialog_target_withdraw, and its "click" variable, which takes the clicks.
 */
public class DialogTargetWithdrawBinding extends ViewDataBinding {
    public final TextView moneyTv;
    public final View qdtxBtn;
    public final View closeIv;

    private TargetWithdrawDialog.ActionHandler mClick;

    public void setClick(TargetWithdrawDialog.ActionHandler click) {
        mClick = click;
    }

    public DialogTargetWithdrawBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        moneyTv = root.findViewById(R.id.moneyTv);
        qdtxBtn = root.findViewById(R.id.qdtxBtn);
        // A missing id gives null here, and the listener registration below would throw.
        closeIv = root.findViewById(R.id.closeIv);
        // The lambdas read mClick at tap time. A handler set after construction works without
        // re-registering, and taps made before any handler is set do nothing.
        closeIv.setOnClickListener(v -> {
            if (mClick != null) mClick.onCloseClick();
        });
        qdtxBtn.setOnClickListener(v -> {
            if (mClick != null) mClick.onWithdrawClick();
        });
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.click) {
            setClick((TargetWithdrawDialog.ActionHandler) value);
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
