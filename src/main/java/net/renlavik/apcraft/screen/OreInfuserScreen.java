/*
 * Draws the infuser's background centred in the window and, over it, a progress arrow whose width
 * comes from the handler's scaled progress.
 */
package net.renlavik.apcraft.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_465;

/**
 * The infuser's window: its background and a progress arrow that grows with the handler's
 * progress.
 */
public class OreInfuserScreen extends class_465<OreInfuserScreenHandler> {
    private static final class_2960 TEXTURE = new class_2960("apcraft", "textures/gui/ore_infuser_gui.png");

    public OreInfuserScreen(OreInfuserScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_2389(class_4587 matrices, float delta, int mouseX, int mouseY) {
        // The texture must be bound before both draws, since both read from it.
        RenderSystem.setShaderTexture(0, TEXTURE);
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        this.method_25302(matrices, x, y, 0, 0, this.field_2792, this.field_2779);
        // The arrow is cut from the texture at u 176, 16 px high, and drawn at (79, 34); at
        // progress 36 of 72 it is 13 px wide, and at 0 nothing shows.
        this.method_25302(matrices, x + 79, y + 34, 176, 0, this.field_2797.getScaledProgress(), 16);
    }
}
