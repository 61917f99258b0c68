/*
 * Entry point for the side of the mod shared by client and server. Fabric calls onInitialize once
 * during loading, and it runs every registration and setup routine one after another, then starts
 * GeckoLib and hooks command registration. The two command hooks do not run during onInitialize;
 * Fabric invokes them each time it builds a command dispatcher. Console banners bracket the
 * sequence so its start and end show in the log.
 */
package net.renlavik.apcraft;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.entity.ModBlockEntities;
import net.renlavik.apcraft.client.model.SocketPositioner;
import net.renlavik.apcraft.command.ArtifactCommand;
import net.renlavik.apcraft.command.ForgeCompositeToolCommand;
import net.renlavik.apcraft.command.RiftCommand;
import net.renlavik.apcraft.command.StatsCommand;
import net.renlavik.apcraft.enchantments.EnchantmentRarityIntegration;
import net.renlavik.apcraft.enchantments.ModEnchantments;
import net.renlavik.apcraft.event.QuakehopHandler;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.loot.LootTableModifiers;
import net.renlavik.apcraft.loot.ModLootFunctions;
import net.renlavik.apcraft.recipe.ModRecipes;
import net.renlavik.apcraft.screen.ModScreenHandlers;
import net.renlavik.apcraft.stats.StatsIntegration;
import net.renlavik.apcraft.util.ModRegistries;
import net.renlavik.apcraft.util.rarity.RarityConfig;
import net.renlavik.apcraft.world.RiftWorldManager;
import net.renlavik.apcraft.world.biome.ModBiomes;
import net.renlavik.apcraft.world.feature.ModConfiguredFeatures;
import net.renlavik.apcraft.world.feature.ModFeatures;
import net.renlavik.apcraft.world.feature.ModPlacedFeatures;
import net.renlavik.apcraft.world.gen.ModOreGen;
import net.renlavik.apcraft.world.gen.ModTreeGen;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib3.GeckoLib;

public class Apcraft implements ModInitializer {
    public static final String Mod_ID = "apcraft";

    /**
     * Shared log4j logger. The name passed is the literal "modid", not Mod_ID, so log lines carry
     * that name.
     */
    public static final Logger LOGGER = LogManager.getLogger("modid");


    /**
     * Fabric calls this once while loading mods.
     */
    @Override
    public void onInitialize() {
        System.out.println("==========================================");
        System.out.println("APCraft INITIALIZATION - STARTING");
        System.out.println("==========================================");

       // Each call below is a one-time static setup and they run in this exact order, so a routine
       // that reads what another registers has to stay after it.
       StatsIntegration.initialize();
        RarityConfig.initializeRarities();
        EnchantmentRarityIntegration.initialize();
        ModLootFunctions.register();
        LootTableModifiers.register();
        ModBiomes.register();
        ModFeatures.registerFeatures();
        ModConfiguredFeatures.registerConfiguredFeatures();
        ModPlacedFeatures.registerPlacedFeatures();
        RiftWorldManager.initialize();
        ModItems.registerModItems();
        ModBlocks.registerModBlocks();
        SocketPositioner.initialize();
        ModRegistries.RegisterModStuffs();
        ModBlockEntities.registerAllBlockEntities();
        ModRecipes.registerRecipes();
        ModScreenHandlers.registerAllScreenHandlers();
        ModEnchantments.registerModEnchantments();
        QuakehopHandler.init();
        ModOreGen.generateOres();
        ModTreeGen.generateTrees();

        // Initialize GeckoLib Animation System
        GeckoLib.initialize();

        // Register composite tool forging command
        CommandRegistrationCallback.EVENT.register(ForgeCompositeToolCommand::register);

        // Register stats, artifact and rift commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // This lambda runs on every dispatcher build, so the stats, artifact and rift command
            // trees are added again to each fresh dispatcher.
            StatsCommand.register(dispatcher);
            ArtifactCommand.register(dispatcher);
            RiftCommand.register(dispatcher);
        });

        // This banner is reached only if every call above returned without throwing.
        System.out.println("==========================================");
        System.out.println("     --<{(>   APCraft is live. <)}>--     ");
        System.out.println("==========================================");
    }
}
