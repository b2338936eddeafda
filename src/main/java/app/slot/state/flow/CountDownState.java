/*
 * Disables the action button and runs a countdown on it until the next day boundary, then switches
 * to the state and data carried in CountDownParams. onStart must run first, because
 * onCountDownFinished reads params.
 */
package app.slot.state.flow;

import android.widget.TextView;

import androidx.annotation.Nullable;

import slot.state.SlotState;
import common.time.TimeUtils;
import util.log.Logger;

public class CountDownState extends SlotState {
    public static class CountDownParams {
        public final long startTime;
        public final Class<? extends SlotState> stateClass;
        public final Object data;

        public CountDownParams(long startTime, Class<? extends SlotState> stateClass, @Nullable Object data) {
            this.startTime = startTime;
            this.stateClass = stateClass;
            this.data = data;
        }
    }

    public CountDownParams params;

    public CountDownState() {
        super("CountDownState");
    }

    @Override
    public void onStart(@Nullable Object info) {
        super.onStart(info);
        params = (CountDownParams) info;
        if (params == null) throw new IllegalStateException();
        controller.reset();
        TextView btn = controller.actionButton;
        btn.setEnabled(false);
        btn.setText(luckyLabelRes);
        // The countdown is measured from the supplied startTime, not from the current clock.
        long now = params.startTime;
        // 距离下一天开始的时长
        long newDayTime = TimeUtils.getDayStart(now) + (24 * 3600 * 1000) - now + 100;
        // newDayTime is getDayStart(now) plus 86,400,000 ms, minus now, plus 100 ms; e.g. if now
        // is 23 hours after getDayStart(now), it comes to 3,600,100 ms.
        Logger.i(stateTag, "onStart: 开始倒计时", newDayTime);
        controller.actionButton.startCountDown(newDayTime);
    }

    @Override
    public void onCountDownFinished() {
        Logger.i(stateTag, "onCountDownFinished: ");
        switchTo(params.stateClass, params.data);
    }
}
