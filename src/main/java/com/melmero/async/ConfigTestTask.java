package com.melmero.async;

import com.melmero.ConnectionActivity;
import com.melmero.MapCallback;

import notification.ServerConfigHelper;

/**
 * Tests one config that the backend handed out and reports its delay (-1 when unreachable) for its
 * news_id and ip. It takes its slot in the running count when built, before its thread starts, and
 * frees it when done.
 */
public final class ConfigTestTask implements Runnable {

    private final MapCallback callback;

    private final int[] running;

    private final int checkDelay;

    private final String config;

    private final int timeout;

    private final String ip;

    private final String newsId;

    private final long callbackDelay;

    public ConfigTestTask(MapCallback callback, int[] running, int checkDelay, String config, int timeout, String ip, String newsId, long callbackDelay) {
        this.callback = callback;
        this.running = running;
        this.checkDelay = checkDelay;
        this.config = config;
        this.timeout = timeout;
        this.ip = ip;
        this.newsId = newsId;
        this.callbackDelay = callbackDelay;
        synchronized (running) {
            running[0]++;
        }
    }

    @Override
    public final void run() {
        final ConnectionActivity activity = callback.activity;
        try {
            Thread.sleep(checkDelay);
            long delay = ServerConfigHelper.measureDelay(config, timeout);
            Thread.sleep(callbackDelay);
            activity.configClient.report(activity, newsId, ip, delay);
        } catch (InterruptedException ignored) {
        } finally {
            synchronized (running) {
                running[0]--;
            }
        }
    }
}
