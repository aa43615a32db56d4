/*
 * Repeating timer driven by a Handler and SystemClock.elapsedRealtime, so changes to the wall
 * clock don't affect it. start fixes a target time and posts the first tick. Each tick passes the
 * remaining time to the listener and reschedules itself until the target passes, then calls
 * onFinish and stops. With only an interval set, the target is Long.MAX_VALUE, so it ticks until
 * stop is called. The Handler is bound to the Looper of the thread that creates the object, and
 * callbacks run on that thread.
 */
package com.gartenix.goldlead.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 描述：计时器
 */
public class TickTimer {

    /**
     * 总时间
     */
    private long totalTime = -1;
    /**
     * 间隔时间
     */
    private long intervalTime = 0;

    /**
     * 目标时间（基于开机时间）
     */
    private long targetTime;

    /**
     * 剩余时间
     */
    private long remainingTime;

    /**
     * 监听器
     */
    private TickListener listener;

    /**
     * 完成标志
     */
    private boolean finished = false;

    /**
     * Handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 runs a tick unless the timer has finished; message 2 only sets the
            // finished flag.
            switch (msg.what) {
                case 1:
                    if (!finished) {
                        onTick();
                    }
                    break;
                case 2:
                    finished = true;
                    break;
            }
        }
    };

    /**
     * 设置间隔时间 单位 mills
     *
     * @param intervalTime
     */
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * 设置总计时间 单位  mills
     *
     * @param totalTime
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 开启计时
     */
    public void start() {
        if (totalTime > 0 || intervalTime > 0) {  //设置任何一个时间只要比0大 则开启计时　否则提示错误
            targetTime = totalTime > 0 ? SystemClock.elapsedRealtime() + totalTime : Long.MAX_VALUE;   //计算目标时间
            finished = false;
            if (handler != null) {
                // Removing pending ticks first means a second call to start restarts the timer
                // instead of running two tick chains.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        } else {
            throw new RuntimeException("you must set the totalTime > 0 or intervalTime >0");
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // Clears queued ticks and sets finished, so no further tick runs until start resets the
        // flag.
        if (handler != null) {
            handler.removeMessages(1);
            finished = true;
        }
    }

    private void onTick() {

        remainingTime = targetTime - SystemClock.elapsedRealtime();

        // When time is up, onFinish is called and the timer stops. Without a listener, no further
        // tick is scheduled either.
        if (remainingTime <= 0) {     //剩余时间小于0 则结束计时
            if (listener != null) {
                listener.onFinish();
                stop();
            }
        } else if (remainingTime < intervalTime) {
            if (handler != null) {
                // With less than one interval left, the next message is posted for the exact end
                // time without calling onTick. With a total of 3500 and an interval of 1000,
                // onTick sees about 3500, 2500 and 1500; a 500 ms wait then leads to onFinish.
                handler.sendEmptyMessageDelayed(1, remainingTime);
            }
        } else {
            long lastTickStart = SystemClock.elapsedRealtime();
            if (listener != null) {
                listener.onTick(remainingTime);      //回调监听
            }
            // The time the listener took is subtracted from the delay. If it ran longer than one
            // interval, whole intervals are added to skip the missed ticks: an interval of 1000
            // and a 2300 ms listener give -1300, then -300, then 700.
            long delay = lastTickStart + intervalTime - SystemClock.elapsedRealtime();
            // recalculate delay on the fly.
            while (intervalTime > 0 && delay < 0) delay += intervalTime;

            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, delay);
            }
        }
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setListener(TickListener listener) {
        this.listener = listener;

    }

    public interface TickListener {

        /**
         * 正在计时
         *
         * @param millisUntilFinish
         */
        public void onTick(long millisUntilFinish);

        /**
         * 计时完成
         */
        public void onFinish();
    }
}
