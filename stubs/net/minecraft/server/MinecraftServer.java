// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.class_3218;

/**
 * Holds only the overworld.
 */
public record MinecraftServer(class_3218 overworld) {
	public class_3218 method_30002() {
		return this.overworld;
	}
}
