/*
 * Registers burn times, log stripping pairs and fire behaviour for the mod's items and blocks
 * through Fabric registries. RegisterModStuffs runs the three groups, none of which depends on
 * another.
 */
package net.renlavik.apcraft.util;

import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.fabricmc.fabric.api.registry.StrippableBlockRegistry;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.item.ModItems;

public class ModRegistries {
    public static void RegisterModStuffs() {
        registerFuels();
        registerStrippables();
        registerFlammableBlock();
    }

    private static void registerFuels() {
        Apcraft.LOGGER.info("Registering Fuels for apcraft");
        FuelRegistry registry = FuelRegistry.INSTANCE;

        // Burn times are in ticks; 32767 equals Short.MAX_VALUE, and 4000 ticks is 200 seconds at
        // 20 ticks per second.
        registry.add(ModItems.RAW_ION_SHARD, 32767);
        registry.add(ModItems.INFUSED_ION_SHARD, 4000);
        registry.add(ModItems.ION_CHIP, 3000);
        registry.add(ModItems.CHARGED_WATER_BUCKET, 32767);
    }

    private static void registerStrippables() {
        // Each pair maps a log to the stripped block that replaces it when stripped.
        StrippableBlockRegistry.register(ModBlocks.STORMWOOD_LOG, ModBlocks.STRIPPED_STORMWOOD_LOG);
        StrippableBlockRegistry.register(ModBlocks.STORMWOOD, ModBlocks.STRIPPED_STORMWOOD);
    }

    private static void registerFlammableBlock() {
        FlammableBlockRegistry instance = FlammableBlockRegistry.getDefaultInstance();

        // The two numbers are burn chance and spread chance; the leaves below, at 30 and 60, catch
        // and spread fire far faster than these logs at 5 and 5.
        instance.add(ModBlocks.STORMWOOD_LOG, 5, 5);
        instance.add(ModBlocks.STRIPPED_STORMWOOD_LOG, 5, 5);
        instance.add(ModBlocks.STORMWOOD, 5, 5);
        instance.add(ModBlocks.STRIPPED_STORMWOOD, 5, 5);
        instance.add(ModBlocks.STORMWOOD_LEAVES, 30, 60);
    }
}
