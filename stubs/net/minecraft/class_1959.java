// Stand-in for Minecraft's Biome.
package net.minecraft;

public class class_1959 {
	private final class_5485 generationSettings = new class_5485();

	/**
	 * Holds carver keys only, unlike Minecraft's Biome.
	 */
	public class_1959(String... carvers) {
		for (String id : carvers) {
			this.generationSettings.carvers.add(new class_6880<>(class_5321.method_29179(class_7924.field_41238, class_2960.method_12829(id))));
		}
	}

	public class_5485 method_30970() {
		return this.generationSettings;
	}
}
