/*
 * Builds block tag keys from ids and turns text such as minecraft:obsidian into that block's
 * default state. It falls back when the text does not name a registered block.
 */
package com.fenrivo.worleycaves.util;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class BlockUtil {
	public static class_6862<class_2248> blockTag(class_2960 id) {
		return class_6862.method_40092(class_7924.field_41254, id);
	}

	/**
	 * Default state of the block with that id; the fallback for malformed text or an unknown id.
	 */
	public static class_2680 stateFromString(String text, class_2680 fallback) {
		class_2960 id = class_2960.method_12829(text);
		if (id == null) {
			return fallback;
		}
		// An id that parses but is not registered, such as minecraft:nonsense, also gives the
		// fallback.
		return class_7923.field_41175.method_17966(id).map(class_2248::method_9564).orElse(fallback);
	}
}
