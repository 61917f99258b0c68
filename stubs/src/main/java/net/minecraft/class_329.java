// Stand-in for Minecraft's InGameHud (intermediary class_329).
package net.minecraft;

public class class_329 extends class_332 {
    private final class_310 client;
    private int heartsDrawn;

    public class_329(class_310 client) {
        this.client = client;
    }

    // render(MatrixStack, float tickDelta): the status bars (health) unless the HUD is hidden.
    // The host fires HudRenderCallback after this.
    public void method_1753(class_4587 matrices, float tickDelta) {
        heartsDrawn = 0;
        if (client.field_1690.field_1866 || client.field_1724 == null) {
            return;
        }
        method_1760(matrices);
    }

    // renderStatusBars: lays out the health bar as vanilla does (absorption and regeneration left out)
    private void method_1760(class_4587 matrices) {
        class_1657 player = client.field_1724;
        int health = (int) Math.ceil(player.method_6032());
        float maxHealth = Math.max(player.method_6063(), health);
        int absorption = 0;
        int lines = (int) Math.ceil((maxHealth + absorption) / 2.0F / 10.0F);
        int x = client.method_22683().method_4486() / 2 - 91;
        int y = client.method_22683().method_4502() - 39;
        method_37298(matrices, player, x, y, lines, -1, maxHealth, health, health, absorption, false);
    }

    // renderHealthBar: HudHiderMixin injects at HEAD. Draws nothing; counts the heart icons it would draw.
    private void method_37298(class_4587 matrices, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex,
            float maxHealth, int lastHealth, int health, int absorption, boolean blinking) {
        int containers = (int) Math.ceil(maxHealth / 2.0) + (int) Math.ceil(absorption / 2.0);
        for (int i = containers - 1; i >= 0; i--) {
            // container
            heartsDrawn++;
            int half = i * 2;
            if (half < health) {
                // full or half heart
                heartsDrawn++;
            }
        }
    }

    /** Heart icons (containers and filled hearts) the last render drew; 0 when the health bar was skipped. Stand-in accessor. */
    public int getHeartsDrawn() {
        return heartsDrawn;
    }
}
