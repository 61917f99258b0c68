// Stand-in for Minecraft's ActionResult (intermediary class_1269).
package net.minecraft;

public enum class_1269 {
    // SUCCESS
    field_5812,
    // CONSUME
    field_21466,
    // PASS
    field_5811,
    // FAIL
    field_5814;

    // success: SUCCESS on the client, CONSUME on the server.
    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }

}
