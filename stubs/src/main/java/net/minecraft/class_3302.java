// Stand-in for Minecraft's ResourceReloader (intermediary class_3302).
package net.minecraft;

public interface class_3302 {
}
