// Stand-in for Minecraft's HandledScreen (intermediary class_465).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    // handler
    protected final T field_2797;
    // backgroundWidth, backgroundHeight
    protected int field_2792 = 176;
    protected int field_2779 = 166;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    // render: draws the background, which is all a stand-in screen has
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_2389(matrices, delta, mouseX, mouseY);
    }

    // drawBackground
    protected abstract void method_2389(class_4587 matrices, float delta, int mouseX, int mouseY);
}
