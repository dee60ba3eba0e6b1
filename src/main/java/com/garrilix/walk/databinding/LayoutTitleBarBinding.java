/*
 * Wraps the included title-bar layout, whose root view is itself the title bar. There are no
 * variables or observables, so every binding hook does nothing.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

/**
 * Binding of R.layout.layout_title_bar, the title bar the pages include: its root is the bar.
 */
public class LayoutTitleBarBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar titleBar;

    public LayoutTitleBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a TitleBar, or this cast throws a ClassCastException.
        titleBar = (TitleBar) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id, because there is nothing to bind.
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
