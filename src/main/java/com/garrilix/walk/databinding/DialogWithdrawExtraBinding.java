/*
 * Finds six views of the extra-withdraw dialog by id and exposes them as fields. It declares no
 * variables and attaches no listeners, so any click handling has to be attached by the caller.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrilix.walk.R;

/**
 * The views of R.layout.dialog_withdraw_extra.
 */
public class DialogWithdrawExtraBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final View closeIv;
    public final ImageView watchBtn;
    public final TextView submitBtn;
    public final View closeBtn;
    public final View watchVideoBtn;

    /**
     * No lookup is dereferenced in the constructor, so a missing id surfaces as null only when a
     * caller uses that field.
     */
    public DialogWithdrawExtraBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        adContainer = root.findViewById(R.id.adContainer);
        closeIv = root.findViewById(R.id.closeIv);
        watchBtn = root.findViewById(R.id.watchBtn);
        submitBtn = root.findViewById(R.id.submitBtn);
        closeBtn = root.findViewById(R.id.closeBtn);
        watchVideoBtn = root.findViewById(R.id.watchVideoBtn);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no bound expressions, so nothing is ever pending.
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
