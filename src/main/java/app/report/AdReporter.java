/*
 * Builds a report event for each slot-screen action and sends it through EventUtils. Each method
 * fills only the fields for its event; the rest stay empty strings.
 */
package app.report;

import android.content.Context;

import util.event.EventUtils;

/**
 * The slot screens' statistics: the page and its popups shown, the button taps and the give-up
 * choices. Entrance / source ids are the callers' ("1" the slot entrance, "3" the spin popup).
 */
public class AdReporter {

    public static ReportEvent.Builder newEvent(Context context, String operation) {
        // The context is not passed on to the builder.
        return new ReportEvent.Builder(operation);
    }

    public static void reportShow(Context context, String entrance) {
        ReportEvent.Builder event = newEvent(context, "slot_show");
        event.entrance = entrance;
        EventUtils.send(event);
    }

    /** A tap on the action button; position says which one ("1" the spin button). */
    public static void reportClick(Context context, String entrance, String position) {
        ReportEvent.Builder event = newEvent(context, "slot_a000");
        event.entrance = entrance;
        event.ref = position;
        EventUtils.send(event);
    }

    public static void reportStop(Context context, String entrance) {
        ReportEvent.Builder event = newEvent(context, "slot_stop_a000");
        event.entrance = entrance;
        EventUtils.send(event);
    }

    public static void reportRewardShow(Context context, String entrance) {
        ReportEvent.Builder event = newEvent(context, "popup_reward");
        // This one puts the entrance in ref, not in entrance.
        event.ref = entrance;
        EventUtils.send(event);
    }

    public static void uploadRewardClick(Context context, String sourceId) {
        ReportEvent.Builder event = newEvent(context, "popup_reward_a000");
        event.ref = sourceId;
        EventUtils.send(event);
    }

    /** reason: "1" the close button, "2" the back key; choice: "1" leave, "2" stay. */
    public static void uploadGiveUpChoice(Context context, String sourceId, String reason, String choice) {
        ReportEvent.Builder event = newEvent(context, "give_up_a000");
        event.ref = sourceId;
        // The reason goes in tab and the choice goes in remark, so a report like leaving through
        // the back key carries tab "2" and remark "1".
        event.tab = reason;
        event.remark = choice;
        EventUtils.send(event);
    }
}
