// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime is not served): the
// component handed to bindings; the app declares no binding adapters that need one.
package androidx.databinding;

public interface DataBindingComponent {
}
