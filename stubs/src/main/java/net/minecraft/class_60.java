// Stand-in for Minecraft's LootManager (intermediary class_60).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;

// Holds the vanilla chest tables only; their own pools are not rebuilt, so each holds what the
// LootTableEvents.MODIFY listeners add to it.
public class class_60 {
    private static final String[] CHESTS = {"abandoned_mineshaft", "ancient_city", "ancient_city_ice_box",
            "bastion_bridge", "bastion_hoglin_stable", "bastion_other", "bastion_treasure", "buried_treasure",
            "desert_pyramid", "end_city_treasure", "igloo_chest", "jungle_temple", "jungle_temple_dispenser",
            "nether_bridge", "pillager_outpost", "ruined_portal", "shipwreck_map", "shipwreck_supply",
            "shipwreck_treasure", "simple_dungeon", "spawn_bonus_chest", "stronghold_corridor", "stronghold_crossing",
            "stronghold_library", "underwater_ruin_big", "underwater_ruin_small", "woodland_mansion",
            "village/village_armorer", "village/village_butcher", "village/village_cartographer",
            "village/village_desert_house", "village/village_fisher", "village/village_fletcher",
            "village/village_mason", "village/village_plains_house", "village/village_savanna_house",
            "village/village_shepherd", "village/village_snowy_house", "village/village_taiga_house",
            "village/village_tannery", "village/village_temple", "village/village_toolsmith",
            "village/village_weaponsmith"};

    private final Map<class_2960, class_52> tables = new HashMap<>();

    /** Stand-in hook for the data reload: builds each table after Fabric's MODIFY event has seen its builder. */
    public void load(class_3300 manager) {
        tables.clear();
        for (String chest : CHESTS) {
            class_2960 id = new class_2960("minecraft", "chests/" + chest);
            class_52.class_53 builder = new class_52.class_53();
            LootTableEvents.MODIFY.invoker().modifyLootTable(manager, this, id, builder, LootTableSource.VANILLA);
            tables.put(id, builder.method_338());
        }
    }

    // getTable: an empty table for an unknown id
    public class_52 method_367(class_2960 id) {
        return tables.getOrDefault(id, new class_52.class_53().method_338());
    }
}
