// Stand-in for Fabric API's BiomeModification.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

public class BiomeModification {
	/**
	 * The phase is ignored here; Fabric API applies modifiers phase by phase.
	 */
	public BiomeModification add(ModificationPhase phase, Predicate<BiomeSelectionContext> selector, BiConsumer<BiomeSelectionContext, BiomeModificationContext> modifier) {
		BiomeModifications.MODIFIERS.add(selection -> {
			if (selector.test(selection)) {
				modifier.accept(selection, new BiomeModificationContext(selection.getBiome().method_30970()));
			}
		});
		return this;
	}
}
