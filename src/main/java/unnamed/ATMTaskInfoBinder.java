package unnamed;

import android.content.Intent;
import android.view.View;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;

/** The daily ATM row of the home list: its title; a tap opens the cash red-envelope page. */
public class ATMTaskInfoBinder extends HomeRowBinder<ATMTaskInfo> {

    @Override
    protected void bind(Holder holder, ATMTaskInfo item) {
        // Missing data shows an empty title instead of throwing.
        holder.title.setText(item.getData() == null ? "" : item.getData().getTitle());
    }

    @Override
    protected void onClick(View view, ATMTaskInfo item) {
        // Opens the page whatever the item holds, even with null data.
        view.getContext().startActivity(new Intent(view.getContext(), CashRedEnvelopeActivity.class));
    }
}
