/*
 * Runs the subclass's onTick on a java.util.Timer background thread, not the UI thread, first
 * after the start delay and then once every period milliseconds.
 */
package com.gartenix.goldlead.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 间隔任务
 */
public abstract class PeriodicTask {

    private Timer timer = null;

    /**
     * 回调
     */
    public abstract void onTick ();

    /**
     * 开启定时任务
     * @param delay 启动延时（毫秒）
     * @param period 每次回调轮询间隔（毫秒）
     */
    public void schedule(long delay, long period) {
        // Any previous timer is cancelled first, so each instance runs at most one timer.
        cancelTimer();
        timer = new Timer();
        // Timer.schedule with a period uses a fixed delay, so one slow tick pushes the later ticks
        // back.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onTick();
            }
        }, delay, period);
    }

    public void start(long delay, long period) {
        schedule(delay, period);
    }

    public void stop() {
        cancelTimer();
    }

    /**
     * 释放定时器资源
     */
    public void cancelTimer(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 停止运行
     */
    public void stopTimer(){
        if (timer != null){
            // The reference is kept, unlike in cancelTimer; a later schedule still works because
            // it replaces the timer.
            timer.cancel();
        }
    }

}
