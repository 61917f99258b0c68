// Stand-in for Minecraft's Random (intermediary class_5819).
package net.minecraft;

public interface class_5819 {
    // create: seeded from the clock and a counter
    static class_5819 method_43047() {
        return new class_5820(class_5820.nextSeed());
    }

    // create(seed)
    static class_5819 method_43049(long seed) {
        return new class_5820(seed);
    }

    // nextInt(bound): 0 inclusive to bound exclusive
    int method_43048(int bound);

    // nextFloat: [0, 1)
    float method_43057();

    // nextDouble: [0, 1)
    double method_43058();
}
