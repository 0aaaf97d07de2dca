/*
 * Replaces the generator behind java.util.Random with a xorshift step over a 64-bit state seeded
 * from System.nanoTime.
 */
package com.eltelor.yahtzee.app.utils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class XOrShiftRandom extends Random {
    private AtomicLong seed;

    public XOrShiftRandom() {
        this.seed = new AtomicLong(System.nanoTime());
    }

    @Override
    protected int next(int nbits) {
        long x = this.seed.get();
        x ^= (x << 21);
        x ^= (x >>> 35);
        x ^= (x << 4);
        this.seed.set(x);
        // Keeps only the low nbits bits of the new state.
        x &= ((1L << nbits) - 1);
        return (int) x;
    }
}
