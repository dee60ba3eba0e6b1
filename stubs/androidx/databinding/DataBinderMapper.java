// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime is not served): makes the
// Binding object for a layout id.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** Returns the binding of the layout's root view, or null when the layout is not this module's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
