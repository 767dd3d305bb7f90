/*
 * Holds the identifiers of the worley cave carver and its registry key, and lets callers recognise
 * the two minecraft cave carver ids by exact match.
 */
package com.fenrivo.worleycaves.world;

import com.fenrivo.worleycaves.WorleyCaves;

import net.minecraft.class_2922;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class WorleyCarvers {
	public static final class_2960 WORLEY_CAVE = WorleyCaves.id("worley_cave");
	public static final class_2960 VANILLA_CAVE = WorleyCaves.rl("minecraft", "cave");
	public static final class_2960 VANILLA_CAVE_EXTRA_UNDERGROUND = WorleyCaves.rl("minecraft", "cave_extra_underground");
	public static final class_5321<class_2922<?>> CONFIGURED_WORLEY_CAVE = class_5321.method_29179(class_7924.field_41238, WORLEY_CAVE);

	private WorleyCarvers() {
	}

	/**
	 * True only for those two ids; a null id gives false because equals is called on the
	 * constants.
	 */
	public static boolean isVanillaCave(class_2960 id) {
		return VANILLA_CAVE.equals(id) || VANILLA_CAVE_EXTRA_UNDERGROUND.equals(id);
	}
}
