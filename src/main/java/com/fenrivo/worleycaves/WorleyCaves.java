/*
 * Registers the Worley cave carver once, then gives it the overworld seed each time a server
 * starts and resets it when the server stops. The carver returned by registration is the object
 * both lifecycle listeners capture, so the registry entry and the listeners share its state.
 * Overworld biomes that carry a vanilla cave carver lose every such carver and get the configured
 * Worley carver once in their place.
 */
package com.fenrivo.worleycaves;

import com.fenrivo.worleycaves.config.WorleyConfig;
import com.fenrivo.worleycaves.world.WorleyCarver;
import com.fenrivo.worleycaves.world.WorleyCarverConfiguration;
import com.fenrivo.worleycaves.world.WorleyCarvers;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_2922;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class WorleyCaves implements ModInitializer {
	/**
	 * Example: id("worley_cave") gives worleycaves:worley_cave.
	 */
	public static class_2960 id(String path) {
		return rl("worleycaves", path);
	}

	public static class_2960 rl(String namespace, String path) {
		return class_2960.method_60655(namespace, path);
	}

	@Override
	public void onInitialize() {
		WorleyCarver carver = class_2378.method_10230(class_7923.field_41143, WorleyCarvers.WORLEY_CAVE, new WorleyCarver(WorleyCarverConfiguration.CODEC));

		// reset() makes the next world read the config again.
		ServerLifecycleEvents.SERVER_STARTING.register(server -> {
			// The file is read on every start, before the carver gets the seed of
			// server.method_30002().
			WorleyConfig.load(Path.of("config", "worleycaves.properties"));
			carver.init(server.method_30002().method_8412());
		});
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> carver.reset());

		// Overworld biomes swap the vanilla caves for ours.
		BiomeModifications.create(WorleyCarvers.WORLEY_CAVE).add(ModificationPhase.REPLACEMENTS, BiomeSelectors.foundInOverworld(), (selection, modification) -> {
			boolean replaced = false;
			for (class_6880<class_2922<?>> entry : selection.getBiome().method_30970().method_30976(class_2893.class_2894.field_13169)) {
				// removeCarver gives true when it removed the entry; an entry without a key gives
				// false through orElse.
				replaced |= entry.method_40230().filter(key -> WorleyCarvers.isVanillaCave(key.method_29177())).map(modification.getGenerationSettings()::removeCarver).orElse(false);
			}
			// Adds ours only where something was removed: a biome with cave,
			// cave_extra_underground and canyon ends with canyon and worley_cave, while a biome
			// without vanilla caves is left as it was.
			if (replaced) {
				modification.getGenerationSettings().addCarver(class_2893.class_2894.field_13169, WorleyCarvers.CONFIGURED_WORLEY_CAVE);
			}
		});
	}
}
