/*
 * Modal dialog asking the user to grant usage-access permission, with a confirm button that opens
 * the system Usage Access settings screen and a close icon. Neither a touch outside nor the back
 * key dismisses it. Both buttons dismiss with state loss allowed and then run resultCallback if
 * one is set. show first removes this fragment from the manager, then falls back to showForced if
 * the normal show throws.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.ydyb.R;

import java.lang.reflect.Field;

import unnamed.DismissCallback;
import unnamed.UmengUtil;

public class RequestFlowPermissionDialogFragment extends DialogFragment implements View.OnClickListener {


    private Dialog dialog;
    private Activity activity;

    private TextView okButton;
    private DismissCallback resultCallback;
    /**
     * Uses the activity set in onCreateView, so it works only after the view has been created.
     */
    private View.OnClickListener confirmListener = v -> activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        // Window setup is skipped if either dialog or activity is null. ColorDrawable(0) makes the
        // window background transparent, so only the layout's own background shows.
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.dialog_request_flow_permission, container, false);
        initViews(view);
        // Returning true for KEYCODE_BACK consumes the back key, so together with
        // setCancelable(false) the dialog closes only through its buttons.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }

    private void initViews(View view) {
        okButton = view.findViewById(R.id.btn_ok);
        View closeIv = view.findViewById(R.id.closeIv);
        okButton.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        // Logs an analytics event through UmengUtil each time the views are built.
        UmengUtil.getInstance().onEventWithUserType(activity, "count_show_syqx");
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing first lets this same instance be added again if it is still held by the
            // manager.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            // Any exception, for example the IllegalStateException from commit after the host has
            // saved its state, falls back to showForced.
            showForced(manager, tag);
        }

    }

    public void showForced(FragmentManager manager, String tag) {
        try {
            // Sets DialogFragment's private flags mDismissed and mShownByMe through reflection
            // before adding the fragment. If a field is missing or inaccessible, the stack trace
            // is printed and the add still proceeds.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the transaction run even after the host has saved its
        // instance state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            // Dismisses and runs the callback first; the settings screen opens afterwards.
            dismissWithCallback();
            if (confirmListener != null) {
                confirmListener.onClick(okButton);
            }
        } else if (id == R.id.closeIv) {
            dismissWithCallback();
        }
    }

    private void dismissWithCallback() {
        // dismissAllowingStateLoss does not throw when dismissing after state is saved;
        // resultCallback runs only if it was set.
        dismissAllowingStateLoss();
        if (resultCallback != null) {
            resultCallback.onDismiss();
        }
    }
}
