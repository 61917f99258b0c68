/*
 * Holds an empty class with no fields, methods or registered handlers.
 */
package net.renlavik.apcraft.event;

public class KeyInputHandler {
}
