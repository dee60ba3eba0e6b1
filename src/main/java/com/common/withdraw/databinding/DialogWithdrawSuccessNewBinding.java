/*
 * Holds the views of the withdraw-success dialog, found by id under the inflated root when
 * constructed: four typed as TextView and two as plain View. The binding hooks do nothing because
 * the layout declares no variables.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.common.withdraw.R;

/**
 * The views of R.layout.dialog_withdraw_success_new.
 */
public class DialogWithdrawSuccessNewBinding extends ViewDataBinding {
    public final TextView moneyTv;
    public final TextView subtitleTv;
    public final TextView contentTv;
    public final TextView tagTv;
    public final View autoWithdrawTv;
    public final View returnTv;

    public DialogWithdrawSuccessNewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The assignment casts to TextView; if the view with this id is not a TextView the
        // constructor throws ClassCastException.
        moneyTv = root.findViewById(R.id.moneyTv);
        subtitleTv = root.findViewById(R.id.subtitleTv);
        contentTv = root.findViewById(R.id.contentTv);
        tagTv = root.findViewById(R.id.tagTv);
        autoWithdrawTv = root.findViewById(R.id.autoWithdrawTv);
        returnTv = root.findViewById(R.id.returnTv);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells callers no variable with that id exists, so any value passed is
        // ignored.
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
