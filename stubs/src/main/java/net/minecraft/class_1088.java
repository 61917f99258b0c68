// Stand-in for Minecraft's ModelLoader (intermediary class_1088).
package net.minecraft;

public class class_1088 {
}
