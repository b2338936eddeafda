/*
 * At class load, sets up the shared cached thread pool with named threads and a background looper
 * thread whose handler takes messages.
 */
package app.thread2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executors;

import app.thread.MainThread;

public class FreeGameHandler {

    public static HandlerThread handlerThread = new HandlerThread("freegame-handler");
    public static Handler handler;

    static {
        MainThread.executor = Executors.newCachedThreadPool(new NamedThreadFactory());
        // The thread must be started before getLooper, which otherwise has no looper to return.
        handlerThread.start();
        handler = new MessageHandler(handlerThread.getLooper());
    }

    public static class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    }
}
