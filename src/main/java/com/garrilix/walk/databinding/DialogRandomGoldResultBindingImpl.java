/*
 * Completes the random gold result binding, whose only dynamic part is the included guide layer.
 * The constructor maps the view tree into 19 slots, places the included layout's binding in slot 2
 * inside the container at slot 1, and registers that binding as a contained child. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all pass on to the child so it rebinds
 * along with this binding, which binds nothing to its own views.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;

public class DialogRandomGoldResultBindingImpl extends DialogRandomGoldResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 slots; index 1 (clDialog) holds a single include tagged layer_guide_finger_answer,
        // and that include's binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"layer_guide_finger_answer"},
            new int[] {2},
            new int[] {R.layout.layer_guide_finger_answer});
        sViewsWithIds = new SparseIntArray();
        // Views with ids take slots 3 to 18, matching the casts in the constructor.
        sViewsWithIds.put(R.id.popLightIv, 3);
        sViewsWithIds.put(R.id.topGoldIv, 4);
        sViewsWithIds.put(R.id.goldTv, 5);
        sViewsWithIds.put(R.id.doubleBtnLay, 6);
        sViewsWithIds.put(R.id.ivDouble, 7);
        sViewsWithIds.put(R.id.doubleBtnIv, 8);
        sViewsWithIds.put(R.id.doubleTagPositionView, 9);
        sViewsWithIds.put(R.id.tagLay, 10);
        sViewsWithIds.put(R.id.tagTv, 11);
        sViewsWithIds.put(R.id.tt_express_container, 12);
        sViewsWithIds.put(R.id.titleIv, 13);
        sViewsWithIds.put(R.id.closeCountDownTv, 14);
        sViewsWithIds.put(R.id.closeIv, 15);
        sViewsWithIds.put(R.id.progress, 16);
        sViewsWithIds.put(R.id.progressIndexView, 17);
        sViewsWithIds.put(R.id.userMoneyTv, 18);
    }
    /**
     * Bit 0x1 marks the included binding changed and 0x2 a full invalidate; -1 sets every bit
     * until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogRandomGoldResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogRandomGoldResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: field 0 is layoutGuide, which onFieldChange watches.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.garrilix.walk.databinding.LayerGuideFingerAnswerBinding) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.garrilix.common.widget.bar.StripeProgressBar) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[18]
            );
        this.clDialog.setTag(null);
        // Registers layoutGuide so its change notices arrive in onFieldChange as local field 0 and
        // its bindings run as part of this one.
        setContainedBinding(this.layoutGuide);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so a full refresh reaches the included views.
        layoutGuide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for this binding.
        if (layoutGuide.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Declares no variables, so it stores nothing and returns true for any id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same owner, so any lifecycle-aware observation there
        // follows this binding's owner.
        this.layoutGuide.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only watched field; any other id falls through to false.
                return onChangeLayoutGuide((com.garrilix.walk.databinding.LayerGuideFingerAnswerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutGuide(com.garrilix.walk.databinding.LayerGuideFingerAnswerBinding LayoutGuide, int fieldId) {
        // Only a whole-object change (BR._all) marks 0x1; a change to one property of the child
        // returns false and leaves this binding clean.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, since no view here depends on them; the
            // only work is running the child's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutGuide);
    }

}
