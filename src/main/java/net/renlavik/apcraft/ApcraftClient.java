/*
 * Client-only setup, called once by Fabric through onInitializeClient. It starts the stats client
 * and hooks a per-tick key check for the stats HUD. It then registers the composite tool, forge
 * and armor renderers, block render layers, the ore infuser screen and tinted fluid handlers.
 * Everything here attaches client visuals or input to blocks, items, fluids and screen handlers
 * that are referenced through the Mod* holder classes.
 */
package net.renlavik.apcraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry;
import net.minecraft.class_1921;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.entity.ModBlockEntities;
import net.renlavik.apcraft.client.CompositeToolClientRegistration;
import net.renlavik.apcraft.client.render.PrimitiveForgeBlockEntityRenderer;
import net.renlavik.apcraft.fluid.ModFluids;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.item.client.SimpleIonArmorRenderer;
import net.renlavik.apcraft.screen.ModScreenHandlers;
import net.renlavik.apcraft.screen.OreInfuserScreen;
import net.renlavik.apcraft.stats.StatsIntegration;
import net.renlavik.apcraft.stats.client.StatsHudOverlay;

import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

public class ApcraftClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        System.out.println("==========================================");
        System.out.println("APCraft CLIENT INITIALIZATION - STARTING");
        System.out.println("==========================================");

        // Initialize stats system client-side
        StatsIntegration.initializeClient();

        // Handle stats HUD key input
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs at the end of every client tick, so the HUD key is checked once per tick.
            StatsHudOverlay.handleKeyInput();
        });

        // Register client-side renderers
        registerItemRenderers();
        // Binds the renderer factory to the PRIMITIVE_FORGE block entity type; the constructor
        // reference is called to build the renderer rather than sharing one instance.
        registerBlockEntityRenderers();
        registerBlockRenderTypes();

        // Register Simple Ion Armor GeckoLib Renderer
        GeoArmorRenderer.registerArmorRenderer(
                new SimpleIonArmorRenderer(),
                ModItems.SIMPLE_ION_HELMET,
                ModItems.SIMPLE_ION_CHESTPLATE,
                ModItems.SIMPLE_ION_LEGGINGS,
                ModItems.SIMPLE_ION_BOOTS
        );

        // Block Models
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ORE_INFUSER_BLOCK, class_1921.method_23581());
        // The forge uses the same render layer as the ore infuser, while the ion block and
        // crystals use the other layer passed in this file.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.PRIMITIVE_FORGE, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ION_BLOCK, class_1921.method_23583());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ION_CRYSTALS, class_1921.method_23583());

        // Makes Stormwood Tree Appear
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.STORMWOOD_LEAVES, class_1921.method_23581());
        // Leaves and sapling go on the forge's layer; a block with no entry in this map draws on
        // the default solid layer.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.STORMWOOD_SAPLING, class_1921.method_23581());

        // Links the ore infuser screen handler type to its client screen, so opening that handler
        // shows an OreInfuserScreen.
        ScreenRegistry.register(ModScreenHandlers.ORE_INFUSER_SCREEN_HANDLER, OreInfuserScreen::new);

        // Both fluid states and the placed fluid block share the ion blocks' layer, so still,
        // flowing and placed charged water draw alike.
        BlockRenderLayerMap.INSTANCE.putFluids(class_1921.method_23583(),
                ModFluids.CHARGED_WATER_STILL, ModFluids.CHARGED_WATER_FLOWING);
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.CHARGED_WATER_FLUID_BLOCK,
                class_1921.method_23583());

        // Color Tints
        FluidRenderHandlerRegistry.INSTANCE.register(ModFluids.CHARGED_WATER_STILL,
                new SimpleFluidRenderHandler(
                        SimpleFluidRenderHandler.WATER_STILL,
                        SimpleFluidRenderHandler.WATER_FLOWING,
                        SimpleFluidRenderHandler.WATER_OVERLAY,
                        0x78f4ff
                ));
        // The flowing fluid needs its own handler with the same water textures and 0x78f4ff tint;
        // each fluid is registered separately, so registering only the still one would leave
        // flowing charged water without this handler.
        FluidRenderHandlerRegistry.INSTANCE.register(ModFluids.CHARGED_WATER_FLOWING,
                new SimpleFluidRenderHandler(
                        SimpleFluidRenderHandler.WATER_STILL,
                        SimpleFluidRenderHandler.WATER_FLOWING,
                        SimpleFluidRenderHandler.WATER_OVERLAY,
                        0x78f4ff
                ));

        System.out.println("==========================================");
        System.out.println("APCraft CLIENT INITIALIZATION - COMPLETE");
        System.out.println("==========================================");
    }

    /**
     * Logs a line, then hands composite tool renderer setup to CompositeToolClientRegistration.
     */
    private void registerItemRenderers() {
        System.out.println("Registering Composite Tool Renderer...");
        CompositeToolClientRegistration.register();
    }

    private void registerBlockEntityRenderers() {
        BlockEntityRendererRegistry.register(ModBlockEntities.PRIMITIVE_FORGE,
                PrimitiveForgeBlockEntityRenderer::new);
    }

    private void registerBlockRenderTypes() {}
}
