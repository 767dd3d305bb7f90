/*
 * Drives the mod through the example host. Initialization runs once. Each test writes config text,
 * fires the server-start event with a chosen seed, carves stone-filled chunks at chunk 0, 0 and
 * compares the indexes that no longer hold the fill block. After every test the stop event fires
 * and the config file is deleted, so no settings or seed carry over. The biome test applies the
 * registered modifier to fresh biomes in and out of the overworld.
 */
package com.fenrivo.worleycaves;

import static example.Host.block;
import static org.junit.jupiter.api.Assertions.*;

import com.fenrivo.worleycaves.config.WorleyConfig;

import example.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2893;
import net.minecraft.class_3218;
import net.minecraft.class_6643;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Chunks hold one block up to y 70; index i is block x i & 15, z (i >> 4) & 15, y (i >> 8) - 64.
class WorleyCavesTest {
	/**
	 * The same relative path that WorleyCaves reads, so each start picks up the text written here.
	 */
	private static final Path CONFIG = Path.of("config", "worleycaves.properties");
	private static final class_1923 ORIGIN = new class_1923(0, 0);
	private static class_2248 stone;

	@BeforeAll
	static void initialize() throws Exception {
		// Runs once for the class: it registers the carver, the lifecycle listeners and the biome
		// modifier. Running it again would add every listener a second time.
		Host.load();
		stone = block("stone");
	}

	@AfterEach
	void stop() throws Exception {
		// The server argument is null; the stop listener that WorleyCaves registers ignores it and
		// only resets the carver.
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(null);
		Files.deleteIfExists(CONFIG);
	}

	@Test
	void carvingStaysInBandAndOwnChunkAndFollowsSeed() throws Exception {
		// Empty config text leaves every setting at its default.
		start(12345, "");
		class_6643 mask = new class_6643();
		class_2791 chunk = chunk(stone);
		// true means the carver changed this chunk.
		assertTrue(Host.carve(chunk, ORIGIN, mask));
		Set<Integer> carved = carved(chunk, stone);
		assertFalse(carved.isEmpty());
		for (int i : carved) {
			// Every carved block lies between minCaveHeight and the stone top at y 70 and is
			// marked in the carving mask.
			assertTrue(y(i) >= WorleyConfig.minCaveHeight && y(i) <= 70 && mask.get(i & 15, y(i), (i >> 4) & 15));
		}
		// An origin other than the chunk's own position must report no carving.
		assertFalse(Host.carve(chunk(stone), new class_1923(1, 0), mask));
		stop();
		start(12345, "");
		// Restarting with the same seed gives exactly the same carved set; another seed gives a
		// different one.
		assertEquals(carved, carveStone());
		stop();
		start(999, "");
		assertNotEquals(carved, carveStone());
		stop();
		// After a stop with no new start, nothing is carved.
		assertTrue(carveStone().isEmpty());
	}

	@Test
	void lavaLayerTakesConfiguredBlockAndFileMovesBand() throws Exception {
		start(12345, "");
		// The default lava block is field_10164, registered as lava. With the default
		// maxCaveHeight of 128 some carving reaches above y 20, which gives the lowered band in
		// the next run something to cut.
		assertTrue(assertLava(class_2246.field_10164).stream().anyMatch(i -> y(i) > 20));
		stop();
		// Properties text: only these two keys are set, and the rest keep their defaults.
		start(12345, "maxCaveHeight=20\nlavaBlock=minecraft:obsidian");
		Set<Integer> carved = assertLava(block("obsidian"));
		// Carving stops at the band's top without emptying its last layer.
		assertTrue(carved.stream().allMatch(i -> y(i) <= 20) && carved.stream().filter(i -> y(i) == 20).count() < 128);
		stop();
		start(12345, "lavaBlock=minecraft:nonsense");
		// An unknown block id falls back to lava.
		assertLava(class_2246.field_10164);
	}

	@Test
	void keepsBlocksUnderWaterSandAboveCavitiesAndUncarvableBlocks() throws Exception {
		start(12345, "");
		Set<Integer> carved = carveStone();
		// Picks a carved block above lavaDepth whose block one layer up (index + 256) is still
		// stone, the roof of a cavity.
		int top = carved.stream().filter(i -> y(i) > WorleyConfig.lavaDepth && y(i) < 70 && !carved.contains(i + 256)).findFirst().orElseThrow();

		class_2791 chunk = chunk(stone);
		chunk.method_12010(at(top + 256), block("water").method_9564(), false);
		// With water just above, that block is left uncarved.
		assertTrue(carve(chunk).method_8320(at(top)).method_27852(stone));

		chunk = chunk(stone);
		chunk.method_12010(at(top + 256), class_2246.field_10102.method_9564(), false);
		// With sand just above, the block is carved to air and the sand becomes field_9979.
		assertTrue(carve(chunk).method_8320(at(top)).method_26215() && chunk.method_8320(at(top + 256)).method_27852(class_2246.field_9979));

		// A chunk filled with bedrock comes back whole.
		assertTrue(carved(carve(chunk(block("bedrock"))), block("bedrock")).isEmpty());
	}

	@Test
	void overworldBiomesSwapVanillaCavesOthersStay() {
		// The same three carvers are modified once as an overworld biome and once as a biome
		// outside it.
		for (boolean overworld : new boolean[] {true, false}) {
			class_1959 biome = new class_1959("cave", "cave_extra_underground", "canyon");
			BiomeModifications.apply(biome, overworld);
			assertEquals(overworld ? "[minecraft:canyon, worleycaves:worley_cave]" : "[minecraft:cave, minecraft:cave_extra_underground, minecraft:canyon]",
					biome.method_30970().method_30976(class_2893.class_2894.field_13169).toString());
		}
	}

	private static void start(long seed, String config) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, config);
		// The server's world carries only the seed, which the start listener passes on to the
		// carver.
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(new MinecraftServer(new class_3218(seed)));
	}

	private static Set<Integer> carveStone() {
		return carved(carve(chunk(stone)), stone);
	}

	private static class_2791 carve(class_2791 chunk) {
		// No carving mask is passed; the boolean result is dropped so callers get the chunk back.
		Host.carve(chunk, ORIGIN, null);
		return chunk;
	}

	// What is carved at or below lavaDepth, and only that, becomes the lava block.
	private static Set<Integer> assertLava(class_2248 lava) {
		class_2791 chunk = carve(chunk(stone));
		Set<Integer> carved = carved(chunk, stone);
		// At least one carved block must reach lavaDepth, so the check below always has a case to
		// test.
		assertTrue(carved.stream().anyMatch(i -> y(i) <= WorleyConfig.lavaDepth));
		carved.forEach(i -> assertEquals(y(i) <= WorleyConfig.lavaDepth, chunk.method_8320(at(i)).method_27852(lava)));
		return carved;
	}

	private static class_2791 chunk(class_2248 block) {
		class_2791 chunk = new class_2791(ORIGIN, -64, 384);
		// 256 blocks per layer times 135 layers covers y -64 up to y 70.
		IntStream.range(0, 256 * 135).forEach(i -> chunk.method_12010(at(i), block.method_9564(), false));
		return chunk;
	}

	private static Set<Integer> carved(class_2791 chunk, class_2248 block) {
		// Anything but the fill block counts as carved, whether air or the lava block.
		return IntStream.range(0, 256 * 135).filter(i -> !chunk.method_8320(at(i)).method_27852(block)).boxed().collect(Collectors.toSet());
	}

	private static int y(int i) {
		// Example: index 300 is layer 1, y -63.
		return (i >> 8) - 64;
	}

	private static class_2338 at(int i) {
		return new class_2338.class_2339().method_10103(i & 15, y(i), (i >> 4) & 15);
	}
}
