/*
 * Registers the mod's block entity types in the block entity registry under the apcraft namespace,
 * each built from its constructor and its block. ABSTRACTED_RIFT is registered when the class
 * loads. The other two are set only by registerAllBlockEntities, which must run before any
 * OreInfuserBlockEntity is built because that constructor reads ORE_INFUSER.
 */
package net.renlavik.apcraft.block.entity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.renlavik.apcraft.block.ModBlocks;

public class ModBlockEntities {

    /**
     * Null until registerAllBlockEntities runs.
     */
    public static class_2591<OreInfuserBlockEntity> ORE_INFUSER;
    public static class_2591<PrimitiveForgeBlockEntity> PRIMITIVE_FORGE;

    /**
     * Reads ModBlocks.ABSTRACTED_RIFT at class load, so that block must exist by then.
     */
    public static final class_2591<AbstractedRiftBlockEntity> ABSTRACTED_RIFT =
            class_2378.method_10230(class_2378.field_11137, new class_2960("apcraft", "abstracted_rift"),
                    FabricBlockEntityTypeBuilder.create(AbstractedRiftBlockEntity::new,
                            ModBlocks.ABSTRACTED_RIFT).build());


    public static void registerAllBlockEntities(){
        ORE_INFUSER = class_2378.method_10230(class_2378.field_11137, new class_2960("apcraft", "ore_infuser"),
                FabricBlockEntityTypeBuilder.create(OreInfuserBlockEntity::new,
                        ModBlocks.ORE_INFUSER_BLOCK).build(null));

        // Register the Primitive Forge block entity
        PRIMITIVE_FORGE = class_2378.method_10230(class_2378.field_11137, new class_2960("apcraft", "primitive_forge"),
                FabricBlockEntityTypeBuilder.create(PrimitiveForgeBlockEntity::new,
                        ModBlocks.PRIMITIVE_FORGE).build());

    }

}
