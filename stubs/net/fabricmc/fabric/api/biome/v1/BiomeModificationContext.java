// Stand-in for Fabric API's BiomeModificationContext.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_2893;
import net.minecraft.class_2922;
import net.minecraft.class_5321;
import net.minecraft.class_5485;
import net.minecraft.class_6880;

public record BiomeModificationContext(class_5485 settings) {
	public GenerationSettingsContext getGenerationSettings() {
		return new GenerationSettingsContext(this.settings);
	}

	public record GenerationSettingsContext(class_5485 settings) {
		public boolean removeCarver(class_5321<class_2922<?>> key) {
			return this.settings.carvers.removeIf(new class_6880<>(key)::equals);
		}

		/**
		 * The step is ignored here; Minecraft keeps carvers per step.
		 */
		public void addCarver(class_2893.class_2894 step, class_5321<class_2922<?>> key) {
			this.settings.carvers.add(new class_6880<>(key));
		}
	}
}
