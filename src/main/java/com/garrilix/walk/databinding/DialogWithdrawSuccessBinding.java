/*
 * Finds eight views of the withdraw-success dialog by id. Taps on the button image and the close
 * view go to the ClickHandler in mClickHandler, looked up at tap time. The handler is set directly
 * or through setVariable with BR.clickHandler. The other views, such as the title, message and
 * amount texts, get no listeners and no bound values here.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;

/**
 * The views of R.layout.dialog_withdraw_success, and its "clickHandler" variable, which takes the clicks.
 */
public class DialogWithdrawSuccessBinding extends ViewDataBinding {
    public final FrameLayout flBottomAd;
    public final View clRoot;
    public final TextView tvTitle;
    public final ImageView ivIcon;
    public final TextView tvMessage;
    public final ImageView ivButton;
    public final TextView tvAmount;
    public final View ivClose;

    private WithdrawSuccessDialog.ClickHandler mClickHandler;

    public void setClickHandler(WithdrawSuccessDialog.ClickHandler clickHandler) {
        mClickHandler = clickHandler;
    }

    public DialogWithdrawSuccessBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        flBottomAd = root.findViewById(R.id.flBottomAd);
        clRoot = root.findViewById(R.id.clRoot);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvMessage = root.findViewById(R.id.tvMessage);
        ivButton = root.findViewById(R.id.ivButton);
        tvAmount = root.findViewById(R.id.tvAmount);
        // ivButton and ivClose must exist in the layout, since the next lines call methods on
        // them; the other six lookups may return null without failing here.
        ivClose = root.findViewById(R.id.ivClose);
        // ivButton leads to onConfirmClick and ivClose to onCloseClick; with no handler set,
        // either tap is ignored.
        ivButton.setOnClickListener(v -> {
            if (mClickHandler != null) mClickHandler.onConfirmClick();
        });
        ivClose.setOnClickListener(v -> {
            if (mClickHandler != null) mClickHandler.onCloseClick();
        });
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.clickHandler) {
            setClickHandler((WithdrawSuccessDialog.ClickHandler) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Nothing is bound by expression, so there is never pending work.
     */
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
