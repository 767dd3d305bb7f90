// Stand-in for Minecraft's Blocks: the blocks the mod names, and others under vanilla ids.
package net.minecraft;

public class class_2246 {
	public static final class_2248 field_10124 = register("air", new class_2248(false));
	public static final class_2248 field_10164 = register("lava", new class_2248(true));
	public static final class_2248 field_10102 = register("sand", new class_2248(false, class_3481.field_15466));
	/**
	 * The blocks from here down are never registered, so a lookup by id misses them; in Minecraft
	 * every block in Blocks is registered.
	 */
	public static final class_2248 field_10534 = new class_2248(false, class_3481.field_15466);
	public static final class_2248 field_9979 = new class_2248(false);
	public static final class_2248 field_10344 = new class_2248(false);
	// The other blocks that EXTRA_CARVABLE names.
	public static final class_2248 field_10255 = new class_2248(false),
			field_10460 = new class_2248(false),
			field_27114 = new class_2248(false),
			field_27165 = new class_2248(false),
			field_28049 = new class_2248(false),
			field_28681 = new class_2248(false),
			field_10491 = new class_2248(false),
			field_27879 = new class_2248(false),
			field_10225 = new class_2248(false),
			field_10384 = new class_2248(false),
			field_10295 = new class_2248(false);

	static {
		register("stone", new class_2248(false, class_3481.field_25806));
		register("water", new class_2248(true));
		register("bedrock", new class_2248(false));
		register("obsidian", new class_2248(false));
	}

	private static class_2248 register(String path, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_12829(path), block);
	}
}
