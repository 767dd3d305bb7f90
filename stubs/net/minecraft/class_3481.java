// Stand-in for Minecraft's BlockTags.
package net.minecraft;

public class class_3481 {
	public static final class_6862<class_2248> field_38832 = of("overworld_carver_replaceables"),
			field_25806 = of("base_stone_overworld"),
			field_29822 = of("dirt"),
			field_15466 = of("sand"),
			field_29823 = of("field_29823");

	private static class_6862<class_2248> of(String path) {
		return class_6862.method_40092(class_7924.field_41254, class_2960.method_12829(path));
	}
}
