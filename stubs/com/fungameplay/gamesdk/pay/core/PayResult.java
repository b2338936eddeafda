// Stand-in for the game SDK's billing result (com.fungameplay.gamesdk.pay.core.PayResult).
package com.fungameplay.gamesdk.pay.core;

public class PayResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public final int response;
    public final String message;

    public PayResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    @Override
    public String toString() {
        return "PayResult: " + message + " (response: " + response + ")";
    }
}
