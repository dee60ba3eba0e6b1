/*
 * Collects the tip dialog's title, message and two action views under the given root at
 * construction; the class only gives access to views and binds no data.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.common.withdraw.R;

/**
 * The views of R.layout.dialog_withdraw_tip.
 */
public class DialogWithdrawTipBinding extends ViewDataBinding {
    public final TextView tvTipTitle;
    public final TextView tvTipMsg;
    public final View ivClose;
    public final View tvGoGet;

    public DialogWithdrawTipBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvTipTitle = root.findViewById(R.id.tvTipTitle);
        tvTipMsg = root.findViewById(R.id.tvTipMsg);
        // ivClose is also an id in the bind-pay layout; this lookup only searches this root, so
        // the two dialogs keep separate views.
        ivClose = root.findViewById(R.id.ivClose);
        tvGoGet = root.findViewById(R.id.tvGoGet);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
