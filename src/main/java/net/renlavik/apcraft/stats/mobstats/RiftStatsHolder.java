/*
 * Contract MobStatsHelper casts mobs to, for a has-stats flag and stored stats compound.
 */
package net.renlavik.apcraft.stats.mobstats;

import net.minecraft.class_2487;

public interface RiftStatsHolder {
    boolean hasRiftStats();
    void setHasRiftStats(boolean hasStats);

    void setRiftStatsData(class_2487 data);
    class_2487 getRiftStatsData();
}
