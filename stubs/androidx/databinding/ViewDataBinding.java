// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime is not served): maps a
// layout's views into the slots of a Binding class (by "layout/<name>_<n>" and "binding_<n>" tags,
// ids and included layouts) and runs its bindings, posted to the root view or on demand.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseIntArray;
import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View mRoot;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    /**
     * Ignores bindingComponent and localFieldCount, unlike the library, which keeps the component
     * and sizes its field observers by that count.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Nothing registers property callbacks on a binding here, so there is no one to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Only stores the owner. The library also observes its lifecycle and holds rebinds until
        // it is started; requestRebind here posts regardless.
        mLifecycleOwner = lifecycleOwner;
    }

    /** Runs the bindings once the root view is attached; an included binding asks its container. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        mRoot.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        mIsExecutingPendingBindings = true;
        // No rebind callbacks are told or can halt this run, as they can in the library.
        executeBindings();
        mIsExecutingPendingBindings = false;
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) included.mContainingBinding = this;
    }

    /** Marks the root as bound, so that binding it again gives this object. */
    protected void setRootTag(View view) {
        // Puts the binding in the plain tag, replacing the layout tag. The library stores it under
        // a keyed tag (R.id.dataBinding) and leaves the plain tag alone.
        view.setTag(this);
    }

    static ViewDataBinding getBinding(View view) {
        Object tag = view.getTag();
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) return;
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            // Throws NumberFormatException when the text after the last underscore is not a
            // number, where the library skips such a tag.
            int index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
            if (bindings[index] == null) bindings[index] = view;
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        } else if (tag != null && tag.startsWith("binding_")) {
            int index = Integer.parseInt(tag.substring("binding_".length()));
            if (bindings[index] == null) bindings[index] = view;
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            int index = id > 0 && viewsWithIds != null ? viewsWithIds.get(id, -1) : -1;
            if (index >= 0 && bindings[index] == null) bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        String[] layouts = indexInIncludes >= 0 ? includes.layouts[indexInIncludes] : null;
        int minInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            boolean isInclude = false;
            Object childTag = child.getTag();
            if (layouts != null && childTag instanceof String) {
                String ct = (String) childTag;
                if (ct.startsWith("layout") && ct.endsWith("_0") && ct.indexOf('/') > 0) {
                    String name = ct.substring(ct.indexOf('/') + 1, ct.length() - 2);
                    for (int j = minInclude; j < layouts.length; j++) {
                        if (!layouts[j].equals(name)) continue;
                        int index = includes.indexes[indexInIncludes][j];
                        bindings[index] = DataBindingUtil.bind(bindingComponent, child,
                                includes.layoutIds[indexInIncludes][j]);
                        minInclude = j + 1;
                        isInclude = true;
                        break;
                    }
                }
            }
            if (!isInclude) mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** The layouts included in a layout: for the slot of each host view, the included names, slots and ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
