// Stand-in for Fabric API's LootTableSource (net.fabricmc.fabric.api.loot.v2.LootTableSource).
package net.fabricmc.fabric.api.loot.v2;

/** Where a loaded loot table came from. */
public enum LootTableSource {
    VANILLA,
    MOD,
    DATA_PACK,
    REPLACED
}
