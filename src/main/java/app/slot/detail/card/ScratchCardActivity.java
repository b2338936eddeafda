/*
 * Shows one scratch card's drawn play and claims it. tryStart passes the play as a string extra,
 * which onCreate parses back to a SlotInfo. Scratching disables the button, shows the summed
 * awards and runs a ClaimAction. On success the card's claim time is saved, the scratch-card plays
 * are reset and the button becomes a close button. On failure a toast appears and the button is
 * enabled again so the user can retry.
 */
package app.slot.detail.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cs.bd.dalnetro.core.R;

import java.math.BigDecimal;

import app.action.ClaimAction;
import app.data.ScratchCardHelper;
import app.data.local.DataCenter;
import app.slot.detail.common.toast.ToastHelper;
import common.task.BaseTask;
import common.util.JsonUtils;
import frame.core.task.TaskCallback;
import framework.task.RequestTask;
import net.ellazo.bean.Event;
import net.ellazo.bean.SlotInfo;
import net.ellazo.bean.WinAward;

/**
 * A scratch card with the play drawn for it: scratching shows the award and claims it; the card
 * then counts as played in its round (the detail list offers its refresh).
 */
public class ScratchCardActivity extends Activity {
    public static final String EXTRA_PLAY = "play";
    public static final String EXTRA_CARD_ID = "card_id";
    public static final String EXTRA_CARD_NAME = "card_name";

    public SlotInfo play;
    public int cardId;
    public TextView awardView;
    public TextView scratchButton;
    /**
     * Switches the button's tap from scratching to closing the page.
     */
    public boolean claimed;

    /** Opens the card with its play; false (nothing opens) for a play with no supported award. */
    public static boolean tryStart(Activity activity, Event target, Event smallCard, SlotInfo result) {
        if (!result.isSupported()) {
            return false;
        }
        Intent intent = new Intent(activity, ScratchCardActivity.class);
        // The play's toString must give the JSON that onCreate parses with JsonUtils.
        intent.putExtra(EXTRA_PLAY, result.toString());
        intent.putExtra(EXTRA_CARD_ID, target.id);
        intent.putExtra(EXTRA_CARD_NAME, target.name);
        activity.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        play = JsonUtils.fromJson(getIntent().getStringExtra(EXTRA_PLAY), SlotInfo.class);
        // A missing extra gives card id 0.
        cardId = getIntent().getIntExtra(EXTRA_CARD_ID, 0);
        ((TextView) findViewById(R.id.tv_card_name)).setText(getIntent().getStringExtra(EXTRA_CARD_NAME));
        awardView = (TextView) findViewById(R.id.tv_award);
        scratchButton = (TextView) findViewById(R.id.btn_scratch);
        scratchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (claimed) {
                    finish();
                } else {
                    scratch();
                }
            }
        });
    }

    /** Shows the awards (the card's and the small card's, added up as the server credits them) and claims them. */
    public void scratch() {
        // Disabled while the claim runs, so repeated taps cannot send a second claim.
        scratchButton.setEnabled(false);
        BigDecimal cash = null, points = null;
        String symbol = "";
        for (WinAward award : play.awards) {
            // Each award's content must parse as a decimal number, or BigDecimal throws before
            // anything is claimed.
            BigDecimal amount = new BigDecimal(award.content);
            if (award.type == WinAward.TYPE_CASH) {
                cash = cash == null ? amount : cash.add(amount);
                // The last cash award that has a symbol sets it.
                symbol = award.mCurrencySymbol != null ? award.mCurrencySymbol : symbol;
            } else {
                points = points == null ? amount : points.add(amount);
            }
        }
        String cashText = cash == null ? null : symbol + cash.toPlainString();
        // Example: cash 1.50 with symbol "$" plus 100 points shows "$1.50 + 100"; cash alone shows
        // "$1.50", and points alone show "100".
        awardView.setText(points == null ? cashText : cash == null ? points.toPlainString() : cashText + " + " + points.toPlainString());
        RequestTask task = new RequestTask(new BaseTask() {
            @Override
            public Object exec(Object arg) throws Exception {
                return new ClaimAction(play).fetch();
            }
        });
        task.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                claimed = true;
                DataCenter.getInstance(ScratchCardActivity.this).getUserData().prefs
                        .putLong("lottery_last_time_id_" + cardId, System.currentTimeMillis());
                // Resetting drops every kept play, so the next request for any card draws a new
                // one.
                ScratchCardHelper.getInstance(ScratchCardActivity.this).reset();
                scratchButton.setText(R.string.dalnetro_ok);
                scratchButton.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.getInstance().show(R.string.dalnetro_requester_err);
                // Re-enabled with claimed still false, so the next tap runs scratch again and
                // sends a new claim.
                scratchButton.setEnabled(true);
            }
        });
        task.asyncRequest.execute();
    }
}
