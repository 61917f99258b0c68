/*
 * Registers the ore infuser screen handler type once, through Fabric's
 * ScreenHandlerRegistry.registerSimple, and keeps it in a static field.
 */
package net.renlavik.apcraft.screen;

import net.fabricmc.fabric.api.screenhandler.v1.ScreenHandlerRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_3917;

public class ModScreenHandlers {
    /**
     * Stays null until registerAllScreenHandlers runs, so anything reading it earlier gets null.
     */
    public static class_3917<OreInfuserScreenHandler> ORE_INFUSER_SCREEN_HANDLER;
    
    public static void registerAllScreenHandlers() {
        ORE_INFUSER_SCREEN_HANDLER = ScreenHandlerRegistry.registerSimple(
            new class_2960("apcraft", "ore_infuser"), 
            OreInfuserScreenHandler::new
        );
    }
}
