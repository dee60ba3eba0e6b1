/*
 * Turns a layout id into the matching Binding object for one of four withdraw dialog layouts,
 * constructing it over a root view that has already been inflated; the component is handed on
 * unchanged.
 */
package com.common.withdraw;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.databinding.DialogWithdrawBindPayBinding;
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding;
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding;
import com.common.withdraw.databinding.DialogWithdrawTipBinding;

/**
 * Makes the Binding of each com.common.withdraw binding layout from its root view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.dialog_withdraw_bind_pay:
                return new DialogWithdrawBindPayBinding(component, view);
            case R.layout.dialog_withdraw_select_pay_type:
                return new DialogWithdrawSelectPayTypeBinding(component, view);
            case R.layout.dialog_withdraw_success_new:
                return new DialogWithdrawSuccessNewBinding(component, view);
            case R.layout.dialog_withdraw_tip:
                return new DialogWithdrawTipBinding(component, view);
            default:
                // An unknown id gives null rather than an exception, so a merged mapper can ask
                // its next mapper; a caller using this class alone must expect null.
                return null;
        }
    }
}
