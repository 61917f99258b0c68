/*
 * Holds a part slot, socket name, distance and target slot. All four are set once in the
 * constructor and are only read back through getters.
 */
package net.renlavik.apcraft.util;

public class SocketHitResult {
    private final int partSlot;
    private final String socketName;
    private final float distance;
    private final int targetSlot;

    /**
     * No value is checked, so a null name or negative slot is stored unchanged.
     */
    public SocketHitResult(int partSlot, String socketName, float distance, int targetSlot) {
        this.partSlot = partSlot;
        this.socketName = socketName;
        this.distance = distance;
        this.targetSlot = targetSlot;
    }

    public int getPartSlot() { return partSlot; }
    public String getSocketName() { return socketName; }
    public float getDistance() { return distance; }
    public int getTargetSlot() { return targetSlot; }
}
