// Stand-in for Minecraft's Items (intermediary class_1802).
package net.minecraft;

/**
 * Air and the bucket are plain items here; Minecraft uses an air block item and a bucket item.
 */
public class class_1802 {
    // AIR: the item of every empty stack.
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    // ENCHANTED_BOOK
    public static final class_1792 field_8598 = register("enchanted_book",
            new class_1772(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));

    // BUCKET
    public static final class_1792 field_8550 = register("bucket", new class_1792(new class_1792.class_1793().method_7889(16)));
    // COPPER_INGOT
    public static final class_1792 field_27022 = register("copper_ingot", new class_1792(new class_1792.class_1793()));

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_2378.field_11142, new class_2960("minecraft", path), item);
    }
}
