package com.selritor.noscope360;

import java.util.ArrayDeque;

/** Per-player camera spin window plus the buff the spin arms. */
final class SpinState {
    /** Recent yaw samples, used to measure how far and how fast the player spun. */
    final ArrayDeque<Sample> samples = new ArrayDeque<>();
    /** Most recent observed yaw, used to calculate the delta for the current tick. */
    float lastYaw;
    /** Whether `lastYaw` is valid; prevents a fake spin on the first tick. */
    boolean hasLastYaw;

    // 0 = no buff, 1 = tier-1 armed, 2 = tier-2 armed
    int buffTier;
    /**
     * -1 means unset. clearBuff restores the same values these fields start with.
     */
    long buffExpiryTick = -1L; // tick at which an unused buff lapses
    double buffMultiplier = 1.0;
    /**
     * A non-negative value means the buff is spent. The next tick hook then clears the buff and
     * the samples.
     */
    long consumedTick = -1L; // the server tick of the shot the buff boosted

    /** Resets the buff to idle. */
    void clearBuff() {
        this.buffTier = 0;
        this.buffExpiryTick = -1L;
        this.buffMultiplier = 1.0;
        this.consumedTick = -1L;
    }

    /** One tick's yaw change. */
    record Sample(long tick, float yawDelta) {
    }
}
