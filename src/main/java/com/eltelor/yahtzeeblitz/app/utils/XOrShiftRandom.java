/*
 * Overrides Random.next with an xorshift generator seeded from System.nanoTime, so every inherited
 * method draws its bits from three shift-xor steps.
 */
package com.eltelor.yahtzeeblitz.app.utils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class XOrShiftRandom extends Random {
  private AtomicLong seed = new AtomicLong(System.nanoTime());
  @Override
  protected int next(int nbits) {
    // N.B. Not thread-safe!
    long x = this.seed.get();
    x ^= (x << 21);
    x ^= (x >>> 35);
    x ^= (x << 4);
    this.seed.set(x);
    x &= ((1L << nbits) -1);
    return (int) x;
  }
}
