// Stand-in for Minecraft's ItemStack (intermediary class_1799).
package net.minecraft;

import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.jetbrains.annotations.Nullable;

public final class class_1799 {
    // EMPTY
    public static final class_1799 field_8037 = new class_1799((class_1935) null);

    @Nullable
    private final class_1792 item;
    private int count;
    @Nullable
    private class_2487 nbt;
    private boolean empty;

    public class_1799(@Nullable class_1935 item) {
        this(item, 1);
    }

    public class_1799(@Nullable class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        // Minecraft's constructor also writes Damage 0 into a damageable item's NBT, so a new tool
        // there already has a tag; here its NBT stays null until something sets it.
        this.count = count;
        this.updateEmptyState();
    }

    private void updateEmptyState() {
        this.empty = this.isEmptyNow();
    }

    private boolean isEmptyNow() {
        return this == field_8037 || this.item == null || this.item == class_1802.field_8162 || this.count <= 0;
    }

    // isEmpty
    public boolean method_7960() {
        return this.empty || this.isEmptyNow();
    }

    // getItem: AIR for an empty stack.
    public class_1792 method_7909() {
        return this.method_7960() ? class_1802.field_8162 : this.item;
    }

    // isOf
    public boolean method_31574(class_1792 item) {
        return this.method_7909() == item;
    }

    // getCount
    public int method_7947() {
        return this.empty ? 0 : this.count;
    }

    // setCount
    public void method_7939(int count) {
        this.count = count;
        this.updateEmptyState();
    }

    // increment
    public void method_7933(int amount) {
        this.method_7939(this.count + amount);
    }

    // decrement
    public void method_7934(int amount) {
        this.method_7933(-amount);
    }

    // split: takes up to amount items off this stack into a new one.
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, this.method_7947());
        class_1799 part = this.method_7972();
        part.method_7939(taken);
        this.method_7934(taken);
        return part;
    }

    // getMaxCount
    public int method_7914() {
        return this.method_7909().method_7882();
    }

    // isStackable
    public boolean method_7946() {
        return this.method_7914() > 1 && (!this.method_7963() || !this.method_7986());
    }

    // getNbt
    @Nullable
    public class_2487 method_7969() {
        return this.nbt;
    }

    // hasNbt
    public boolean method_7985() {
        return !this.method_7960() && this.nbt != null && !this.nbt.method_33133();
    }

    // getOrCreateNbt
    public class_2487 method_7948() {
        if (this.nbt == null) {
            this.method_7980(new class_2487());
        }
        return this.nbt;
    }

    // setNbt
    public void method_7980(@Nullable class_2487 nbt) {
        this.nbt = nbt;
        if (this.method_7909().method_7846()) {
            this.method_7974(this.method_7919());
        }
    }

    // getSubNbt
    @Nullable
    public class_2487 method_7941(String key) {
        return this.nbt != null && this.nbt.method_10545(key) ? this.nbt.method_10562(key) : null;
    }

    // getOrCreateSubNbt
    public class_2487 method_7911(String key) {
        class_2487 root = this.method_7948();
        if (!root.method_10545(key)) {
            root.method_10566(key, new class_2487());
        }
        return root.method_10562(key);
    }

    // writeNbt: id, Count and tag ("Count" is written as an int tag here).
    public class_2487 method_7953(class_2487 out) {
        class_2960 id = class_2378.field_11142.method_10221(this.method_7909());
        out.method_10582("id", id == null ? "minecraft:air" : id.toString());
        out.method_10569("Count", this.method_7947());
        if (this.nbt != null) {
            out.method_10566("tag", this.nbt.method_10553());
        }
        return out;
    }

    // fromNbt: EMPTY when the id names no item.
    public static class_1799 method_7915(class_2487 in) {
        class_2960 id = class_2960.method_12829(in.method_10558("id"));
        class_1792 item = id == null ? null : class_2378.field_11142.method_10223(id);
        if (item == null || item == class_1802.field_8162) {
            return field_8037;
        }
        class_1799 stack = new class_1799(item, in.method_10550("Count"));
        if (in.method_10545("tag")) {
            stack.nbt = in.method_10562("tag").method_10553();
            if (item.method_7846()) {
                stack.method_7974(stack.method_7919());
            }
        }
        return stack;
    }

    // isDamageable
    public boolean method_7963() {
        if (this.method_7960() || this.method_7909().method_7841() <= 0) {
            return false;
        }
        return this.nbt == null || !this.nbt.method_10577("Unbreakable");
    }

    // isDamaged
    public boolean method_7986() {
        return this.method_7963() && this.method_7919() > 0;
    }

    // getDamage
    public int method_7919() {
        return this.nbt == null ? 0 : this.nbt.method_10550("Damage");
    }

    // setDamage
    public void method_7974(int damage) {
        this.method_7948().method_10569("Damage", Math.max(0, damage));
    }

    // getMaxDamage
    public int method_7936() {
        return this.method_7909().method_7841();
    }

    // damage(int, LivingEntity, Consumer): no effect on the client side, for creative players or
    // for stacks that cannot be damaged; at full damage the callback runs and one item is used up.
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        if (entity.field_6002.field_9236) {
            return;
        }
        if (entity instanceof class_1657 player && player.method_31549().field_7477) {
            return;
        }
        if (!this.method_7963() || amount <= 0) {
            return;
        }
        // Unlike Minecraft's ItemStack, Unbreaking never cancels a point of damage here, and no
        // item-durability criterion or broken-item statistic is recorded.
        int damage = this.method_7919() + amount;
        this.method_7974(damage);
        if (damage >= this.method_7936()) {
            breakCallback.accept(entity);
            this.method_7934(1);
            this.method_7974(0);
        }
    }

    // copy
    public class_1799 method_7972() {
        if (this.method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(this.item, this.count);
        if (this.nbt != null) {
            copy.nbt = this.nbt.method_10553();
        }
        return copy;
    }

    // areEqual: item, count and NBT.
    public static boolean method_7973(class_1799 left, class_1799 right) {
        if (left.method_7960() && right.method_7960()) {
            return true;
        }
        if (left.method_7960() || right.method_7960()) {
            return false;
        }
        return left.method_7947() == right.method_7947() && left.method_7909() == right.method_7909()
                && java.util.Objects.equals(left.nbt, right.nbt);
    }

    // areItemsEqual: the item only.
    public static boolean method_7987(class_1799 left, class_1799 right) {
        if (left == right) {
            return true;
        }
        return !left.method_7960() && !right.method_7960() && left.method_7909() == right.method_7909();
    }

    // canCombine: item and NBT.
    public static boolean method_31577(class_1799 left, class_1799 right) {
        return left.method_7909() == right.method_7909() && java.util.Objects.equals(left.nbt, right.nbt);
    }

    // getRarity
    public class_1814 method_7932() {
        return this.method_7909().method_7862(this);
    }

    // isEnchantable
    public boolean method_7923() {
        return this.method_7909().method_7870(this) && !this.method_7942();
    }

    // getEnchantments: the "Enchantments" list (never the stored list of a book).
    public class_2499 method_7921() {
        return this.nbt != null ? this.nbt.method_10554("Enchantments", 10) : new class_2499();
    }

    // hasEnchantments
    public boolean method_7942() {
        return this.nbt != null && this.nbt.method_10545("Enchantments") && !this.method_7921().isEmpty();
    }

    // addEnchantment
    public void method_7978(class_1887 enchantment, int level) {
        class_2487 root = this.method_7948();
        if (!root.method_10545("Enchantments")) {
            root.method_10566("Enchantments", new class_2499());
        }
        class_2499 list = root.method_10554("Enchantments", 10);
        list.add(class_1890.entryNbt(class_1890.idOf(enchantment), level));
    }

    // getName: the custom name from display.Name if present, else the item's name.
    public class_2561 method_7964() {
        class_2487 display = this.method_7941("display");
        if (display != null && display.method_10545("Name")) {
            // Only a JSON string or an object's "text" field is read here; Minecraft parses the
            // whole text component, so a name without "text", such as a translated one, survives
            // there but is removed here.
            String name = readNameJson(display.method_10558("Name"));
            if (name != null) {
                return class_2561.method_43470(name);
            }
            display.method_10551("Name");
        }
        return this.method_7909().method_7864(this);
    }

    // hasCustomName
    public boolean method_7938() {
        class_2487 display = this.method_7941("display");
        return display != null && display.method_10545("Name");
    }

    // setCustomName: stored as a JSON text component under display.Name; null removes it.
    public class_1799 method_7977(@Nullable class_2561 name) {
        if (name != null) {
            // Only the name's plain string is written, so its styles and child components are
            // lost; Minecraft serializes the full component.
            JsonObject json = new JsonObject();
            json.addProperty("text", name.getString());
            this.method_7911("display").method_10582("Name", json.toString());
        } else {
            class_2487 display = this.method_7941("display");
            if (display != null) {
                display.method_10551("Name");
            }
        }
        return this;
    }

    @Nullable
    private static String readNameJson(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonPrimitive()) {
                return element.getAsString();
            }
            if (element.isJsonObject() && element.getAsJsonObject().has("text")) {
                return element.getAsJsonObject().get("text").getAsString();
            }
        } catch (RuntimeException e) {
            // unreadable name: treated as absent
        }
        return null;
    }

    // getTooltip: the name line, the item's own lines, then enchantments; the id when advanced.
    public List<class_2561> method_7950(@Nullable class_1657 player, class_1836 context) {
        List<class_2561> tooltip = new ArrayList<>();
        class_5250 name = class_2561.method_43473().method_10852(this.method_7964()).method_27692(this.method_7932().field_8908);
        if (this.method_7938()) {
            name.method_27692(class_124.field_1056);
        }
        tooltip.add(name);
        this.method_7909().method_7851(this, player == null ? null : player.field_6002, tooltip, context);
        // Minecraft's tooltip also honours HideFlags and adds lore, dye colour, attribute
        // modifiers, Unbreakable and can-destroy or place-on lines, plus durability and NBT tag
        // count in advanced mode; none of these appear here.
        class_1890.appendEnchantments(tooltip, this.method_7921());
        if (context.method_8035()) {
            class_2960 id = class_2378.field_11142.method_10221(this.method_7909());
            if (id != null) {
                tooltip.add(class_2561.method_43470(id.toString()).method_27692(class_124.field_1063));
            }
        }
        return tooltip;
    }

    // getAttributeModifiers(EquipmentSlot): asks the item, with the stack, then lets Fabric's
    // ModifyItemAttributeModifiersCallback change a copy (Fabric API behaviour).
    public Multimap<class_1320, class_1322> method_7926(class_1304 slot) {
        // Unlike Minecraft, modifiers saved in the stack's "AttributeModifiers" NBT list are
        // ignored; the item's own modifiers are always the base.
        Multimap<class_1320, class_1322> modifiers =
                com.google.common.collect.LinkedHashMultimap.create(this.method_7909().getAttributeModifiers(this, slot));
        net.fabricmc.fabric.api.item.v1.ModifyItemAttributeModifiersCallback.EVENT.invoker()
                .modifyAttributeModifiers(this, slot, modifiers);
        return modifiers;
    }

    @Override
    public String toString() {
        return this.method_7947() + " " + this.method_7909();
    }
}
