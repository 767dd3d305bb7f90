// Stand-in for Fabric API's BiomeModifications; apply is the host's side.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1959;
import net.minecraft.class_2960;

public final class BiomeModifications {
	static final List<Consumer<BiomeSelectionContext>> MODIFIERS = new ArrayList<>();

	/**
	 * Ignores the id, which Fabric API keeps with the modification.
	 */
	public static BiomeModification create(class_2960 id) {
		return new BiomeModification();
	}

	public static void apply(class_1959 biome, boolean inOverworld) {
		MODIFIERS.forEach(modifier -> modifier.accept(new BiomeSelectionContext(biome, inOverworld)));
	}
}
