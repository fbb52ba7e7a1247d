/*
 * Adds up growth in an xrun count during a window that runBegan opens; each look adds the rise
 * since the last reading until rendered reaches the value given to runBegan, or trackReleased
 * closes the window.
 */
package com.admob.ads.editor;

import java.util.concurrent.atomic.AtomicInteger;

final class StartUnderruns {
    private final AtomicInteger total = new AtomicInteger();
    private int counted;
    private long firstFrames;
    private boolean starting;
    public StartUnderruns() {}
    public void runBegan(int xruns, long rendered) {
        starting = true;
        counted = xruns;
        firstFrames = rendered;
    }
    public void trackReleased() { starting = false; }
    public void look(int xruns, long rendered) {
        if (!starting) return;
        if (rendered < firstFrames) {
            // With counted 5 and xruns 8, total gains 3, then counted becomes 8, so later looks
            // add only new growth.
            total.addAndGet(xruns - counted);
            counted = xruns;
            return;
        }
        starting = false;
    }
    public boolean starting() { return starting; }
    public int total() { return total.get(); }

}
