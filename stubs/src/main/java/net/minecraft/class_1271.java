// Stand-in for Minecraft's TypedActionResult (intermediary class_1271).
package net.minecraft;

public class class_1271<T> {
}
