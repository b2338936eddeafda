// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): a plain FrameLayout
// that the activity shows full screen; UnitySendMessage records every message sent to the game.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message the game received, in order, as "object.method:message". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        TextView label = new TextView(context);
        label.setText("Unity player");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Records the message and prints it, as the game would receive it. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String entry = gameObject + "." + method + ":" + message;
        messages.add(entry);
        System.out.println("Unity <- " + entry);
    }
}
