/*
 * Declares eight biome registry keys under the "apcraft" namespace, so other code can name these
 * biomes by key instead of rebuilding identifiers.
 */
package net.renlavik.apcraft.world.gen;

import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public class ModWorldGen {
	/**
	 * Each key pairs the registry key field_25114 with an "apcraft" identifier path. Creating a
	 * key only names a biome and does not register one, so lookups by these keys succeed only if a
	 * biome with the same identifier is loaded.
	 */
	public static final class_5321<class_1959> ION_GROWTH_CAVERN = class_5321.method_29179(class_2378.field_25114, new class_2960("apcraft", "ion_growth_cavern"));
	public static final class_5321<class_1959> LUSH_PLAINS = class_5321.method_29179(class_2378.field_25114, new class_2960("apcraft", "lush_plains"));
	public static final class_5321<class_1959> TITANIC_PEAKS = class_5321.method_29179(class_2378.field_25114, new class_2960("apcraft", "titanic_peaks"));
	public static final class_5321<class_1959> SPRINGS = class_5321.method_29179(class_2378.field_25114, new class_2960("apcraft", "springs"));
	public static final class_5321<class_1959> ALPINE_FLATLAND = class_5321.method_29179(class_2378.field_25114, new class_2960("apcraft", "alpine_flatland"));
	public static final class_5321<class_1959> STONY_CLIFFS = class_5321.method_29179(class_2378.field_25114, new class_2960("apcraft", "stony_cliffs"));
	public static final class_5321<class_1959> HEXAGONAL_CAUSEWAY = class_5321.method_29179(class_2378.field_25114, new class_2960("apcraft", "hexagonal_causeway"));
	public static final class_5321<class_1959> BLOOD_TUNDRA = class_5321.method_29179(class_2378.field_25114, new class_2960("apcraft", "blood_tundra"));

	public static void generateModWorldGen() {

	}
}
