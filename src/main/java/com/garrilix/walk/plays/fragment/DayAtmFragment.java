/*
 * Builds the ATM page from a FrameLayout, then lays a guide view over it and starts
 * DayAtmPresenter's request in onCreateView. The presenter calls showDayAtm with the result or
 * showTip with a message. onDestroyView releases the presenter and nulls moneyView, which
 * showDayAtm checks so it can drop results that arrive late.
 */
package com.garrilix.walk.plays.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.walk.DayAtmBean;
import com.garrilix.walk.R;

import unnamed.AtmTaskGuidePage;
import unnamed.DayAtmPresenter;
import unnamed.ToastUtil;

/**
 * The daily ATM page: the money that can be taken out today, loaded through DayAtmPresenter, with
 * the ATM task's guide over it until it is tapped.
 */
public class DayAtmFragment extends Fragment {

    private DayAtmPresenter presenter;
    private TextView moneyView;
    private TextView descView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a FrameLayout, so the guide can be added over the content with
        // gravity.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_day_atm, container, false);
        moneyView = root.findViewById(R.id.atm_money_tv);
        descView = root.findViewById(R.id.atm_desc_tv);
        AtmTaskGuidePage guide = new AtmTaskGuidePage();
        View guideView = guide.getView(inflater);
        // The guide's offsets are in dp and are converted to pixel margins from the centre: an
        // offset of 20 at density 3 gives 60 px.
        float density = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        params.leftMargin = (int) (guide.getXOffset() * density);
        params.topMargin = (int) (guide.getYOffset() * density);
        // One tap removes the guide from the root for good.
        guideView.setOnClickListener(v -> root.removeView(v));
        root.addView(guideView, params);
        // A new presenter is made for each view and released in onDestroyView.
        presenter = new DayAtmPresenter(requireContext(), this);
        presenter.requestData();
        return root;
    }

    public void showDayAtm(DayAtmBean bean) {
        // Once the view is destroyed moneyView is null, so a result that arrives late is ignored.
        if (moneyView == null) return;
        moneyView.setText(bean.getMoney());
        descView.setText(bean.getDesc());
    }

    public void showTip(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.release();
        moneyView = null;
    }
}
