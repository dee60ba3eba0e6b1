/*
 * Maps each data-binding layout of the app to the Binding class that wraps it: getDataBinder
 * switches on the layout id and builds that class from the given component and root view. The Impl
 * classes and the plain Binding classes are built the same way, with the same two arguments. A
 * layout id with no case returns null, so the caller gets null rather than a binding for it.
 */
package com.garrilix.walk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.databinding.ActivityLoginBindingImpl;
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBindingImpl;
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBinding;
import com.garrilix.walk.databinding.DialogNewerSignInBindingImpl;
import com.garrilix.walk.databinding.DialogRandomGoldResultBindingImpl;
import com.garrilix.walk.databinding.DialogSleepRecordBindingImpl;
import com.garrilix.walk.databinding.DialogSleepRecordResultAdBindingImpl;
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding;
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding;
import com.garrilix.walk.databinding.DialogWithdrawFailBinding;
import com.garrilix.walk.databinding.DialogWithdrawSuccessBinding;
import com.garrilix.walk.databinding.FragmentSleepRecordBinding;
import com.garrilix.walk.databinding.FragmentSleepRecordReadyBinding;
import com.garrilix.walk.databinding.FragmentSleepRecordResultBinding;
import com.garrilix.walk.databinding.FragmentSleepRecordingBinding;
import com.garrilix.walk.databinding.LayerGuideFingerAnswerBindingImpl;
import com.garrilix.walk.databinding.LayoutTitleBarBinding;

/**
 * Makes the Binding of each com.garrilix.walk binding layout from its root view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case returns at once, so there is no fall-through from one layout to the next.
        switch (layoutId) {
            // Each case pairs one layout resource with the binding type generated for it; a new
            // binding layout needs its own case here, or getDataBinder returns null for it.
            case R.layout.activity_login:
                return new ActivityLoginBindingImpl(component, view);
            // The dialog layouts follow, each wrapped from its inflated root view like the login
            // layout.
            case R.layout.dialog_close_calendar_confirm:
                return new DialogCloseCalendarConfirmBindingImpl(component, view);
            case R.layout.dialog_newer_sign_in:
                return new DialogNewerSignInBindingImpl(component, view);
            case R.layout.dialog_random_gold_result:
                return new DialogRandomGoldResultBindingImpl(component, view);
            case R.layout.dialog_sleep_record:
                return new DialogSleepRecordBindingImpl(component, view);
            case R.layout.dialog_sleep_record_result_ad:
                return new DialogSleepRecordResultAdBindingImpl(component, view);
            case R.layout.dialog_home_rta_withdraw:
                return new DialogHomeRtaWithdrawBinding(component, view);
            case R.layout.dialog_target_withdraw:
                return new DialogTargetWithdrawBinding(component, view);
            case R.layout.dialog_withdraw_extra:
                return new DialogWithdrawExtraBinding(component, view);
            case R.layout.dialog_withdraw_fail:
                return new DialogWithdrawFailBinding(component, view);
            case R.layout.dialog_withdraw_success:
                return new DialogWithdrawSuccessBinding(component, view);
            // The four sleep-record fragment layouts are wrapped the same way, from their root
            // views.
            case R.layout.fragment_sleep_record:
                return new FragmentSleepRecordBinding(component, view);
            case R.layout.fragment_sleep_record_ready:
                return new FragmentSleepRecordReadyBinding(component, view);
            case R.layout.fragment_sleep_record_result:
                return new FragmentSleepRecordResultBinding(component, view);
            case R.layout.fragment_sleep_recording:
                return new FragmentSleepRecordingBinding(component, view);
            // layer_guide_finger_answer and layout_title_bar close the list, using the same
            // two-argument constructor.
            case R.layout.layer_guide_finger_answer:
                return new LayerGuideFingerAnswerBindingImpl(component, view);
            case R.layout.layout_title_bar:
                return new LayoutTitleBarBinding(component, view);
            // A layout without data binding, or one this mapper does not list, lands here and
            // yields null.
            default:
                return null;
        }
    }
}
