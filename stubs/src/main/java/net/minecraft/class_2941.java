// Stand-in for Minecraft's TrackedDataHandler (intermediary class_2941): the type of a tracked value (nothing is sent to clients here).
package net.minecraft;

public interface class_2941<T> {
}
