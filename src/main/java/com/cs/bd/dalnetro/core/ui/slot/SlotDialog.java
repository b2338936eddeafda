/*
 * An Activity themed as a full-screen dialog runs the slot page for one SlotPossibility carried in
 * its intent. onCreate builds a ComponentHost holding the SlotComponent (with the possibility as
 * its model) and a SlotController over the page's action button and slot view. It then builds a
 * state machine whose callback gives every state the same activity, host, helpers, controller and
 * counters. The first switch happens only after controller.machine is set, and onDestroy tells the
 * current state before the controller and the reward ad helper are torn down.
 */
package com.cs.bd.dalnetro.core.ui.slot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cs.bd.dalnetro.core.R;

import java.util.concurrent.atomic.AtomicInteger;

import app.lucky.slots.core.main.activity.slot.RewardAdHelper;
import app.lucky.slots.core.main.activity.slot.control.ActionButton;
import app.lucky.slots.core.main.activity.slot.control.SlotController;
import app.lucky.slots.core.main.activity.slot.control.SlotView;
import app.slot.state.flow.ReloadSlotState;
import app.util.AdStateHolder;
import app.util.callback.AdCallback;
import dalnetro.core.SlotPossibility;
import frame.core.component.ComponentHost;
import slot.state.SlotState;
import slot.ui.AdModule;
import slot.ui.SlotComponent;

/**
 * The slot machine screen, opened from the DalneTro service with an available SlotPossibility.
 * Its states (SlotState and subclasses) run on one state machine; the page opens by picking the
 * possibility's slot (ReloadSlotState) and goes on in the start state of the possibility's
 * strategy.
 */
public class SlotDialog extends Activity {

    /**
     * Prefixed with the class name so this key stays apart from other extras in the intent.
     */
    public static final String KEY_POSSIBILITY = SlotDialog.class.getCanonicalName() + ".POSSIBILITY";

    public ComponentHost host;
    public SlotComponent slotComponent;
    public SlotController controller;
    public RewardAdHelper rewardAdHelper;
    public AdStateHolder<SlotState> machine;
    /** Starts of the page's states. */
    public final AtomicInteger count = new AtomicInteger();
    /** How the slot in hand was gained (RewardAdHelper.GAIN_ENTRANCE / GAIN_RELOAD). */
    public final AtomicInteger gainType = new AtomicInteger(RewardAdHelper.GAIN_ENTRANCE);

    /** Starts the screen in a new task (the caller may be a service) with the possibility. */
    public static void show(Context context, SlotPossibility possibility) {
        Intent intent = new Intent(context, SlotDialog.class);
        // A service or application context has no task to join, so a new one is asked for.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The possibility goes as its toString text and onCreate reads it back with
        // SlotPossibility.fromJson, so the two have to agree on the format.
        intent.putExtra(KEY_POSSIBILITY, possibility.toString());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the window is built with
        // it.
        setTheme(R.style.FullScreenDialog);
        super.onCreate(savedInstanceState);
        SlotPossibility possibility = SlotPossibility.fromJson(getIntent().getStringExtra(KEY_POSSIBILITY));
        setContentView(R.layout.dalnetro_activity_slot);
        host = new ComponentHost(this);
        slotComponent = host.add(AdModule.class, new SlotComponent());
        slotComponent.slotModel = possibility;
        controller = host.add(SlotController.class, new SlotController((ActionButton) findViewById(R.id.btn_slot_action),
                (SlotView) findViewById(R.id.slot_view), String.valueOf(possibility.mScene)));
        rewardAdHelper = new RewardAdHelper(this);
        // Every state the machine hands to this callback gets the same shared objects, so count
        // and gainType carry across the states of one page.
        machine = new AdStateHolder<>(new AdCallback<SlotState>() {
            @Override
            public void call(SlotState state) {
                state.context = SlotDialog.this;
                state.activity = SlotDialog.this;
                state.host = host;
                state.rewardAdHelper = rewardAdHelper;
                state.adModule = slotComponent;
                state.controller = controller;
                state.count = count;
                state.gainType = gainType;
            }
        });
        controller.machine = machine;
        machine.switchTo(ReloadSlotState.class, slotComponent.getAdConfig().startState);
    }

    @Override
    protected void onDestroy() {
        // The current state hears of the finish first, while the controller and reward ad helper
        // it holds are still intact.
        machine.current.onActivityFinished();
        controller.reset();
        rewardAdHelper.destroy();
        super.onDestroy();
    }
}
