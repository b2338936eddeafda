/*
 * Holds the lottery id as an Integer so a missing id stays null; isValid needs it present and
 * above 0.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

import common.util.ServiceConfig;

/**
 * The lottery a play was drawn in.
 */
public class LotteryResult extends ServiceConfig {

    @SerializedName("lottery_id")
    public Integer lottery_id;

    public boolean isValid() {
        return lottery_id != null && lottery_id > 0;
    }
}
