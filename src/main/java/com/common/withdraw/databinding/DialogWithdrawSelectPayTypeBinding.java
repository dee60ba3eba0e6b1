/*
 * Finds the six controls of the pay-type selection dialog in the constructor and exposes them
 * typed as plain View, so only View methods such as click listeners and visibility are reachable
 * without a cast; the layout has no variables and nothing to execute.
 */
package com.common.withdraw.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.common.withdraw.R;

/**
 * The views of R.layout.dialog_withdraw_select_pay_type.
 */
public class DialogWithdrawSelectPayTypeBinding extends ViewDataBinding {
    public final View tvCancel;
    public final View cbWechat;
    public final View cbAlipay;
    public final View tvWxBind;
    public final View tvZfbBind;
    public final View btnWithdraw;

    public DialogWithdrawSelectPayTypeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById returns null for an id missing from this layout, so any of these fields can
        // be null if the layout lacks that view.
        tvCancel = root.findViewById(R.id.tvCancel);
        cbWechat = root.findViewById(R.id.cbWechat);
        cbAlipay = root.findViewById(R.id.cbAlipay);
        tvWxBind = root.findViewById(R.id.tvWxBind);
        tvZfbBind = root.findViewById(R.id.tvZfbBind);
        btnWithdraw = root.findViewById(R.id.btnWithdraw);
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
