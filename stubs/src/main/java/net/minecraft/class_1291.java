// Stand-in for Minecraft's StatusEffect (intermediary class_1291).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1291 {
    // What an effect does every tick it is due; attribute effects only change attributes.
    enum UpdateKind { NONE, REGENERATION, POISON }

    private final String id;
    private final int color;
    private final UpdateKind kind;
    private final Map<class_1320, class_1322> attributeModifiers = new LinkedHashMap<>();

    /**
     * Takes no effect category, unlike Minecraft's StatusEffect constructor, which takes a
     * category along with the colour.
     */
    class_1291(String id, int color, UpdateKind kind) {
        this.id = id;
        this.color = color;
        this.kind = kind;
    }

    class_1291 withModifier(class_1320 attribute, double amountPerLevel, class_1322.class_1323 operation) {
        // The modifier UUID is derived from the effect's translation key here, whereas Minecraft's
        // effects register a fixed UUID string for each modifier.
        UUID uuid = UUID.nameUUIDFromBytes(("apcraft-stand-in:effect/" + id + "/" + method_5567()).getBytes());
        attributeModifiers.put(attribute, new class_1322(uuid, method_5567(), amountPerLevel, operation));
        return this;
    }

    // getTranslationKey
    public String method_5567() {
        return "effect.minecraft." + id;
    }

    // canApplyUpdateEffect: regeneration every 50 >> amplifier ticks, poison every 25 >> amplifier ticks
    public boolean method_5552(int duration, int amplifier) {
        int interval = switch (kind) {
            case REGENERATION -> 50 >> amplifier;
            case POISON -> 25 >> amplifier;
            case NONE -> -1;
        };
        if (interval < 0) {
            return false;
        }
        return interval == 0 || duration % interval == 0;
    }

    // applyUpdateEffect
    public void method_5572(class_1309 entity, int amplifier) {
        switch (kind) {
            case REGENERATION -> {
                if (entity.method_6032() < entity.method_6063()) {
                    entity.method_6025(1.0F);
                }
            }
            case POISON -> {
                if (entity.method_6032() > 1.0F) {
                    entity.method_5643(class_1282.field_5846, 1.0F);
                }
            }
            case NONE -> {
            }
        }
    }

    // The effect's attribute modifiers, scaled by level (amount * (amplifier + 1)), on the entity's instances.
    void applyAttributeModifiers(class_1309 entity, int amplifier) {
        for (Map.Entry<class_1320, class_1322> entry : attributeModifiers.entrySet()) {
            class_1324 instance = entity.method_5996(entry.getKey());
            if (instance != null) {
                class_1322 modifier = entry.getValue();
                instance.method_6202(modifier);
                instance.method_26837(new class_1322(modifier.method_6189(), method_5567() + " " + amplifier,
                        modifier.method_6186() * (amplifier + 1), modifier.method_6182()));
            }
        }
    }

    void removeAttributeModifiers(class_1309 entity) {
        for (Map.Entry<class_1320, class_1322> entry : attributeModifiers.entrySet()) {
            class_1324 instance = entity.method_5996(entry.getKey());
            if (instance != null) {
                instance.method_6202(entry.getValue());
            }
        }
    }

    @Override
    public String toString() {
        return method_5567();
    }
}
