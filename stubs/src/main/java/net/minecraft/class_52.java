// Stand-in for Minecraft's LootTable (intermediary class_52).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    // pools
    final class_55[] field_943;

    class_52(class_55[] pools) {
        this.field_943 = pools;
    }

    // generateLoot: every pool's stacks, in pool order
    public List<class_1799> method_319(class_47 context) {
        List<class_1799> loot = new ArrayList<>();
        for (class_55 pool : this.field_943) {
            pool.method_341(loot::add, context);
        }
        return loot;
    }

    // LootTable.Builder
    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        // Fabric API's FabricLootTableBuilder.pool(LootPool) (interface-injected into LootTable.Builder)
        public class_53 pool(class_55 pool) {
            this.pools.add(pool);
            return this;
        }

        // build
        public class_52 method_338() {
            return new class_52(this.pools.toArray(new class_55[0]));
        }
    }
}
