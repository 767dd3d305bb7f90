// Stand-in for Fabric API's BiomeSelectionContext.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1959;

public record BiomeSelectionContext(class_1959 biome, boolean inOverworld) {
	public class_1959 getBiome() {
		return this.biome;
	}
}
