/*
 * Extends the play answer SlotInfo, so the claimed play's awards and events arrive together with
 * the claim flag and point total.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /api/v2/claim: the claimed play with its awards, whether the claim went through,
 * and the user's points after it.
 */
public class ClaimResult extends SlotInfo {

    @SerializedName("success")
    public boolean success;

    /**
     * The user's total points after this claim.
     */
    @SerializedName("point")
    public int point;

    /** Set when the server paid another point amount than the play's award (then point is it). */
    @SerializedName("point_changed")
    public boolean pointChanged;
}
