/*
 * Completes the sign-in dialog binding. It maps the dialog_newer_sign_in tree into a 19-slot
 * array, keeps the views it needs, and turns the sign-in day and click handler into view state.
 * Setters record which input changed as a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the views tied to them. Clicks
 * on the close icon and the content area come back through _internalCallbackOnClick with ids 1 and
 * 2, which forward to whatever handler is set at that moment.
 */
package com.garrilix.walk.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;

import unnamed.OnClickCallback;

public class DialogNewerSignInBindingImpl extends DialogNewerSignInBinding implements OnClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 5 to 18; slots 0 to 4 hold the views cast and untagged in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_bg, 5);
        sViewsWithIds.put(R.id.rl_title, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_subscript, 8);
        sViewsWithIds.put(R.id.tv_superscript, 9);
        sViewsWithIds.put(R.id.tv_tip, 10);
        sViewsWithIds.put(R.id.rv_sign_in, 11);
        sViewsWithIds.put(R.id.v_line_two, 12);
        sViewsWithIds.put(R.id.v_line_three, 13);
        sViewsWithIds.put(R.id.clickGetGoldShouZhiTv, 14);
        sViewsWithIds.put(R.id.tv_signin_alert, 15);
        sViewsWithIds.put(R.id.sts_switch_alert, 16);
        sViewsWithIds.put(R.id.tv_alert_word, 17);
        sViewsWithIds.put(R.id.fl_ad_container, 18);
    }
    /**
     * Bit 0x1 marks signInDay changed, 0x2 the listener and 0x4 a full invalidate; -1 starts with
     * every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Text view at slot 3 whose start drawable follows the sign-in day.
     */
    @NonNull
    private final AppCompatTextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Attached to ivClose; reports source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogNewerSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, indices 0 through 18, covering both the tagged views and the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogNewerSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.garrilix.common.widget.SmallTrackSwitch) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            );
        // Clears the tags mapBindings used to locate these views, so each view's tag is null
        // again.
        this.actionText.setTag(null);
        this.contentLayout.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Marks root so a later bind on the same view finds this binding instead of creating
        // another.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickCallback(this, 2);
        mCallback1 = new OnClickCallback(this, 1);
        // Schedules the first pass, which is the only one that attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so earlier bits are dropped; 0x4 alone is enough
                // because executeBindings treats it as covering the sign-in day (mask 0x5) and the
                // listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id and returns false for any id this layout does not declare; a
        // value of the wrong type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.signInDay == variableId) {
            setSignInDay((java.lang.Integer) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.garrilix.walk.dialog.NewerSignInDialog.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSignInDay(@Nullable java.lang.Integer SignInDay) {
        // The field is written outside the lock; the dirty bit is what tells executeBindings to
        // re-read the day.
        this.mSignInDay = SignInDay;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.signInDay);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.garrilix.walk.dialog.NewerSignInDialog.ActionHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 meets neither mask that executeBindings checks, so a handler change updates
            // no view; the callbacks read mListener when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags together, so a setter running during this pass re-marks
        // its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable mboundView3DrawableStart = null;
        // Read once; a later change to mSignInDay waits for the next pass.
        java.lang.Integer signInDay = mSignInDay;
        int actionTextVisibility = 0;
        boolean signInDayIsVideo = false;
        int unboxedSignInDay = 0;

        // 0x5 is the day bit plus the full-invalidate bit. Example: setSignInDay(1) unboxes to 1,
        // so signInDayIsVideo is true, actionText becomes VISIBLE and mboundView3 gets
        // icon_signin_video. setSignInDay(null) unboxes to 0, giving GONE and bg_transparent.
        if ((dirtyFlags & 0x5L) != 0) {


                // read safeUnbox(signInDay)
                unboxedSignInDay = androidx.databinding.ViewDataBinding.safeUnbox(signInDay);
                // read safeUnbox(signInDay) == 1
                signInDayIsVideo = (unboxedSignInDay) == (1);
            if((dirtyFlags & 0x5L) != 0) {
                if(signInDayIsVideo) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read signInDayIsVideo ? @drawable/icon_signin_video : @drawable/bg_transparent
                mboundView3DrawableStart = AppCompatResources.getDrawable(mboundView3.getContext(), signInDayIsVideo ? R.drawable.icon_signin_video : R.drawable.bg_transparent);
            // read signInDayIsVideo ? View.VISIBLE : View.GONE
            actionTextVisibility = ((signInDayIsVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Applied only when the same bits were set, so the defaults 0 and null above never
            // reach the views.
            this.actionText.setVisibility(actionTextVisibility);
            TextViewBindingAdapter.setDrawableStart(this.mboundView3, mboundView3DrawableStart);
        }
        // Only a full invalidate attaches the click listeners; nothing here detaches them
        // afterwards.
        if ((dirtyFlags & 0x4L) != 0) {
            this.contentLayout.setOnClickListener(mCallback2);
            this.ivClose.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // listener
                com.garrilix.walk.dialog.NewerSignInDialog.ActionHandler listener1 = mListener;
                // listener != null
                listenerJavaLangObjectNull = (listener1) != (null);
                if (listenerJavaLangObjectNull) {


                    // Reached from the close icon.
                    listener1.onClose();
                }
                break;
            }
            case 2: {
                // listener
                com.garrilix.walk.dialog.NewerSignInDialog.ActionHandler listener2 = mListener;
                // listener != null
                listenerJavaLangObjectNull = (listener2) != (null);
                if (listenerJavaLangObjectNull) {


                    // Reached from a tap on the content area.
                    listener2.onWithdraw();
                }
                break;
            }
        }
    }

}
