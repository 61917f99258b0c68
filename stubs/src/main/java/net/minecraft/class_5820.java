// Stand-in for Minecraft's CheckedRandom (intermediary class_5820): a SplitMix64 generator.
package net.minecraft;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Seeded sequences differ from Minecraft's CheckedRandom, which uses the 48-bit linear
 * congruential generator of java.util.Random rather than SplitMix64.
 */
public class class_5820 implements class_5819 {
    private static final AtomicLong SEED_UNIQUIFIER = new AtomicLong(0x2545F4914F6CDD1DL);

    private long state;

    public class_5820(long seed) {
        this.state = seed;
    }

    static long nextSeed() {
        return SEED_UNIQUIFIER.addAndGet(0x9E3779B97F4A7C15L) ^ System.nanoTime();
    }

    private long nextLong() {
        long z = (state += 0x9E3779B97F4A7C15L);
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    private int nextBits(int bits) {
        return (int) (nextLong() >>> (64 - bits));
    }

    @Override
    public int method_43048(int bound) {
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        // Rejection sampling keeps every value equally likely.
        int bits;
        int value;
        do {
            bits = nextBits(31);
            value = bits % bound;
        } while (bits - value + (bound - 1) < 0);
        return value;
    }

    @Override
    public float method_43057() {
        return nextBits(24) * 0x1.0p-24f;
    }

    @Override
    public double method_43058() {
        return (nextLong() >>> 11) * 0x1.0p-53;
    }
}
