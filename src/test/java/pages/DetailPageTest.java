/*
 * Runs the slot detail page under Robolectric. openDetail() fires the Unity bridge, lets posted
 * work run and builds the activity the app started, and the tests then read the SlotDetailView
 * module from the page's host. They check the list built from the server's events, the balances in
 * the credit bar, the statistics record, a spin that locks touches until the reels stop, a retry
 * offer when no play is drawn, and the first card opening by itself once. Every test calls start()
 * first, and PagesTest resets the host after each test.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.slot.dialog.SpinSlotRewardDialog;
import com.cs.statistic.StatisticsManager;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.slot.detail.card.ScratchCardActivity;
import app.slot.detail.view.SlotDetailActivity;
import app.slot.detail.view.SlotDetailView;
import app.slot.detail.view.item.ItemType;
import net.ellazo.bean.Event;
import rewards.RewardsServer;

/** The detail page and a raffle from it. */
@RunWith(RobolectricTestRunner.class)
public class DetailPageTest extends PagesTest {

    /** The detail page as Unity opens it (after start()). */
    SlotDetailActivity openDetail() {
        // The bridge only asks for the page; idle() runs the posted work so that the start intent
        // exists before open() takes it.
        UnityEventHandler.getInstance().ShowDalneTroDetailBridge();
        idle();
        return open(SlotDetailActivity.class);
    }

    @Test
    public void detailPageListsTheServersCardsAndSlotWithTheBalance() {
        start();
        device().points = 1234;
        device().cash = new BigDecimal("3.5");
        SlotDetailActivity page = openDetail();
        // The page is started from outside an activity, so its intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((page.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        SlotDetailView view = page.host.getModule(SlotDetailView.class);
        // Header, the first card, the slot machine, then cards 2..25.
        assertEquals(27, view.adapter.getItemCount());
        assertEquals(ItemType.HEADER, view.adapter.items.get(0));
        assertEquals(1, ((Event) view.adapter.items.get(1)).id);
        assertEquals(100, ((Event) view.adapter.items.get(2)).id);
        assertEquals(25, ((Event) view.adapter.items.get(26)).id);
        // Every one of the 27 items has a child view, so getChildAt(2) in the other tests reaches
        // the slot row.
        assertEquals(27, view.recyclerView.getChildCount());
        assertEquals("1234", view.creditBar.tokenView.getText().toString());
        // The cash of 3.5 is shown after the currency with two decimals.
        assertEquals("USD 3.50", view.creditBar.cashView.getText().toString());
        // The page's record went through the service, which added the did and the SDK version.
        idle();
        // The record's fields are joined by "||"; the idle() lets the service add the did and send
        // the record before the check.
        assertTrue(StatisticsManager.uploaded.contains("105||" + did() + "||info_inter_f000||1||||||||2.9.5"));
    }

    @Test
    public void raffleFromTheDetailPagePlaysAndShowsTheServersReward() {
        start();
        SlotDetailActivity page = openDetail();
        SlotDetailView view = page.host.getModule(SlotDetailView.class);

        // Child 2 is the slot row, so this presses its spin button.
        view.recyclerView.getChildAt(2).findViewById(R.id.btn_spin).performClick();
        idle();
        // Touches stay locked while the reels run; idleFor(3) moves the clock far enough for them
        // to land.
        assertTrue(view.touchLocked);
        idleFor(3);

        assertFalse(view.touchLocked);
        SpinSlotRewardDialog dialog = (SpinSlotRewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the server's 0.20 award, and the same amount is credited to the device
        // and the credit bar.
        assertEquals("0.20!", dialog.tvEarnedNumber.getText().toString());
        assertEquals(new BigDecimal("0.20"), device().cash);
        assertEquals("USD 0.20", view.creditBar.cashView.getText().toString());
    }

    @Test
    public void touchesAreLockedWhileTheSlotPlays() {
        start();
        SlotDetailActivity page = openDetail();
        // The first card opened by itself.
        assertEquals(ScratchCardActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        SlotDetailView view = page.host.getModule(SlotDetailView.class);
        view.recyclerView.getChildAt(2).findViewById(R.id.btn_spin).performClick();
        idle();

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // While the lock holds, the list intercepts even a plain ACTION_DOWN at (1, 1), so no row
        // receives it.
        assertTrue(view.recyclerView.onInterceptTouchEvent(down));
        page.findViewById(R.id.iv_top_right).performClick();
        page.onBackPressed();
        page.findViewById(R.id.iv_top_return).performClick();
        assertFalse(page.isFinishing());
        // Neither the top-right button, the back press nor the return button finished the page or
        // started another one.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        idleFor(3);
        assertFalse(view.recyclerView.onInterceptTouchEvent(down));
        page.onBackPressed();
        // Once the reels stop, the list lets touches through again and back finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSpinThatGetsNoPlayOffersARetryAndTheSpinStaysUsable() {
        start();
        SlotDetailActivity page = openDetail();
        SlotDetailView view = page.host.getModule(SlotDetailView.class);
        // A limit of 0 makes the server draw no play, so the spin brings up the retry dialog,
        // which the negative button dismisses.
        RewardsServer.events.get(100).limit = 0;
        view.recyclerView.getChildAt(2).findViewById(R.id.btn_spin).performClick();
        idle();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // With the limit restored, the same spin button works and locks touches as in a normal
        // spin.
        RewardsServer.events.get(100).limit = 5;
        view.recyclerView.getChildAt(2).findViewById(R.id.btn_spin).performClick();
        idle();
        assertTrue(view.touchLocked);
        idleFor(3);
    }

    @Test
    public void theFirstCardOpensByItselfOnlyOnceAndScratchingCreditsItsPlay() {
        // The server's defaults hold a small card (group 3) to scratch the cards with.
        start();
        SlotDetailActivity page = openDetail();
        // The card opened by itself is card 1, passed in the EXTRA_CARD_ID extra.
        Intent card = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ScratchCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra(ScratchCardActivity.EXTRA_CARD_ID, 0));
        // One play drawn for the card and the small card.
        assertTrue(RewardsServer.requests.stream().anyMatch(r -> r.path.equals("/api/v1/lottery")
                && String.valueOf(r.query).replace("%2C", ",").contains("lottery_ids=1,50")));
        // Scratching shows what the claim credits: the card's 0.10 and the small card's 0.05.
        ScratchCardActivity scratch = Robolectric.buildActivity(ScratchCardActivity.class, card).setup().get();
        scratch.scratchButton.performClick();
        idle();
        // 0.10 + 0.05 = 0.15, shown here as "USD0.15" with no space, unlike the credit bar.
        assertEquals("USD0.15", scratch.awardView.getText().toString());
        assertEquals(new BigDecimal("0.15"), device().cash);

        page.finish();
        // A second page built later starts no card, so the first card opens only once.
        SlotDetailActivity again = Robolectric.buildActivity(SlotDetailActivity.class).setup().get();
        idle();
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
    }
}
