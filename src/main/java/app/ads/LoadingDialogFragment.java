/*
 * Non-cancelable loading dialog shown while a reward video is awaited; AdManager's reward listener
 * dismisses it when a video loads. Once the activity exists, it arms a 10-second timer that
 * reports failure to Unity and closes the dialog. The back key does the same at once. However the
 * dialog closes, onDismiss removes the pending timer.
 */
package app.ads;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.fruit.master.cut.free.R;

public class LoadingDialogFragment extends DialogFragment {

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable dismissTask;

    public LoadingDialogFragment(){
        dismissTask = new Runnable() {
            @Override
            public void run() {
                // 回调一个失败，防止客户端一直等待
                UnityEventHandler.sendResponseToUnity("103:0");
                // The game may be in the background, its state saved, when the timeout fires.
                dismissAllowingStateLoss();
            }
        };
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        Window window = getDialog().getWindow();

        if(null != window) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        // Because onCreate calls setCancelable(false), the system ignores back, so this listener
        // is the only back path. Returning true consumes the key after dismissing and sending the
        // failure response.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LoadingDialogFragment.this.dismiss();
                    UnityEventHandler.sendResponseToUnity("103:0");
                    return true;
                }
                return false;
            }
        });

        // 十秒内没收到回调就不再等待，自动调用Failure回调
        handler.postDelayed(dismissTask, 10000);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GdprDialogFragmentStyle);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading_ad_layout, container, false);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissTask != null) {
            // Without this, a dialog closed early would still send a second failure response when
            // the 10-second timer fired.
            handler.removeCallbacks(dismissTask);
        }
    }
}
