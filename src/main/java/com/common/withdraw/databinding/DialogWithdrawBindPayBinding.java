/*
 * Looks up five views of the bind-pay dialog once, in the constructor, and keeps them as public
 * fields; nothing is ever bound, so the data-binding hooks report no variables and no pending
 * work.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.common.withdraw.R;

/**
 * The views of R.layout.dialog_withdraw_bind_pay.
 */
public class DialogWithdrawBindPayBinding extends ViewDataBinding {
    public final ImageView ivWithdraw;
    public final TextView tvTagName;
    public final TextView tvTips;
    public final View ivClose;
    public final View tvConfirm;

    public DialogWithdrawBindPayBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observable local fields, matching onFieldChange, which never has
        // one to handle.
        super(component, root, 0);
        ivWithdraw = root.findViewById(R.id.ivWithdraw);
        tvTagName = root.findViewById(R.id.tvTagName);
        tvTips = root.findViewById(R.id.tvTips);
        ivClose = root.findViewById(R.id.ivClose);
        tvConfirm = root.findViewById(R.id.tvConfirm);
        // Tags the root with this binding so it can later be found from the view instead of being
        // built again.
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
