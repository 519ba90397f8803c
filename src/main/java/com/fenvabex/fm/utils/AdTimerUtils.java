/*
 * Runs a repeating callback on the main looper under a tag the caller chooses. A static map links
 * each tag to its handler and runnable, so the task can be cancelled or checked later. Tags follow
 * HashMap equality, and starting a tag again cancels its old task first.
 */
package com.fenvabex.fm.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Repeating tasks on the main looper, kept by tag.
 */
public class AdTimerUtils {

    private static final Map<Object, Task> sTasks = new HashMap<Object, Task>();

    public interface AdNext {
        void onTick(long millisUntilFinished);
    }

    private static class Task {
        final Handler handler;
        final Runnable runnable;

        Task(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }
    }

    /**
     * Runs next.onTick now and then every seconds on the main looper until cancelByTag(tag). A
     * task already running under tag is replaced. onTick gets the milliseconds to the next tick.
     */
    public static void timerInterval(Object tag, int seconds, final AdNext next) {
        cancelByTag(tag);
        // The long literal keeps the product in long range; 3 seconds gives a period of 3000 ms.
        // Zero or a negative value makes the task repost with no delay.
        final long period = seconds * 1000L;
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Scheduled before the tick, so a cancelByTag from inside onTick stops it.
                handler.postDelayed(this, period);
                next.onTick(period);
            }
        };
        sTasks.put(tag, new Task(handler, runnable));
        // On the main thread the first tick runs at once, before timerInterval returns; on any
        // other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static boolean intervalTaskRunning(Object tag) {
        return sTasks.containsKey(tag);
    }

    public static void cancelByTag(Object tag) {
        Task task = sTasks.remove(tag);
        if (task != null) {
            task.handler.removeCallbacks(task.runnable);
        }
    }
}
