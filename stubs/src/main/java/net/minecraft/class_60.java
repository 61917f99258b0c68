// Stand-in for Minecraft's LootManager (intermediary class_60).
package net.minecraft;

public class class_60 {
}
