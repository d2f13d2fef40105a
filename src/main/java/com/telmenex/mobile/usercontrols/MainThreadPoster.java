/*
 * Runs Runnables later on the thread whose Looper the shared Handler was built with, by wrapping
 * each one in a Message and handling it in a private Handler subclass. post uses the fixed 16 ms
 * FRAME_DELAY and postDelayed a caller-given delay; both tag the message with the one code
 * handleMessage dispatches on.
 */
package com.telmenex.mobile.usercontrols;

import android.os.Handler;
import android.os.Message;

/**
 * @ClassName: MainThreadPoster
 * @Description: 通过Handler延迟执行Runnable
 *
 */
public class MainThreadPoster {

    public static final int FRAME_DELAY = 16;
    private static final int WHAT_RUN = 1000;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread decides where every Runnable runs.
     */
    private static final Handler handler = new RunnableHandler();

    private MainThreadPoster() {
        throw new UnsupportedOperationException();
    }

    public static void post(Runnable runnable) {
        Message msg = new Message();
        msg.what = WHAT_RUN;
        msg.obj = runnable;
        handler.sendMessageDelayed(msg, FRAME_DELAY);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        Message msg = new Message();
        msg.what = WHAT_RUN;
        msg.obj = runnable;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    private static class RunnableHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RUN:
                    // A message whose obj is null is dropped without error.
                    if (msg.obj != null) {
                        Runnable r = (Runnable) msg.obj;
                        r.run();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
