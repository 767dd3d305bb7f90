// Example of the host's part, run by the README's start command. Usage: <seed> [chunkX chunkZ]
package example;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6643;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Host {
	public static void main(String[] args) throws Exception {
		long seed = Long.parseLong(args[0]);
		class_1923 pos = new class_1923(args.length > 2 ? Integer.parseInt(args[1]) : 0, args.length > 2 ? Integer.parseInt(args[2]) : 0);
		load();

		class_1959 biome = new class_1959("cave", "cave_extra_underground", "canyon");
		System.out.println("overworld carvers before: " + biome.method_30970().carvers);
		BiomeModifications.apply(biome, true);
		System.out.println("overworld carvers after:  " + biome.method_30970().carvers);

		MinecraftServer server = new MinecraftServer(new class_3218(seed));
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
		// Bedrock, stone up to y 70, water at x 0-2 and sand at x 3-5 on top.
		class_2791 chunk = new class_2791(pos, -64, 384);
		class_2338.class_2339 at = new class_2338.class_2339();
		for (int i = 0; i < 256 * 136; i++) {
			int x = i & 15;
			int y = (i >> 8) - 64;
			String block = y == -64 ? "bedrock" : y == 71 ? (x >= 3 && x < 6 ? "sand" : "air") : x < 3 && y == 70 ? "water" : "stone";
			chunk.method_12010(at.method_10103(x, y, (i >> 4) & 15), block(block).method_9564(), false);
		}
		class_6643 mask = new class_6643();
		carve(chunk, pos, mask);

		int air = 0;
		int lava = 0;
		StringBuilder section = new StringBuilder();
		for (int i = 256 * 137 - 1; i >= 0; i--) {
			int x = 15 - (i & 15);
			int y = (i >> 8) - 64;
			class_2680 state = chunk.method_8320(at.method_10103(x, y, (i >> 4) & 15));
			boolean carved = mask.get(x, y, (i >> 4) & 15);
			air += carved && state.method_26215() ? 1 : 0;
			lava += carved && !state.method_26215() ? 1 : 0;
			if ((i & 0xF0) == 0x80) {
				section.append(x == 0 ? String.format("%n%4d ", y) : "").append(state.method_26215() ? '.' : carved ? 'L' : state.method_26227().method_15769() ? '#' : '~');
			}
		}
		System.out.printf("seed %d, chunk %d %d: %d blocks became air, %d the lava block; the carving mask holds %d%n", seed, pos.field_9181, pos.field_9180, air, lava, air + lava);
		System.out.println("x-y cross-section at z 8 (. air, L lava block, ~ water, # other):" + section);
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
	}

	// Starts the main entrypoint that fabric.mod.json names, as Fabric Loader does.
	public static void load() throws Exception {
		Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(new String(Host.class.getResourceAsStream("/fabric.mod.json").readAllBytes()));
		main.find();
		((ModInitializer) Class.forName(main.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
	}

	public static class_2248 block(String id) {
		return class_7923.field_41175.method_17966(class_2960.method_12829(id)).orElseThrow();
	}

	public static boolean carve(class_2791 chunk, class_1923 pos, class_6643 mask) {
		// Passes null context, config, biome lookup, random and aquifer, which Minecraft's chunk
		// generation supplies.
		return class_7923.field_41143.method_17966(class_2960.method_12829("worleycaves:worley_cave")).orElseThrow().method_12702(null, null, chunk, null, null, null, pos, mask);
	}
}
