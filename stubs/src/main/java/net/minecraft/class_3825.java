// Stand-in for Minecraft's RuleTest (intermediary class_3825).
package net.minecraft;

public abstract class class_3825 {
    // test
    public abstract boolean method_16768(class_2680 state, class_5819 random);
}
