// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

public record class_3218(long seed) {
	public long method_8412() {
		return this.seed;
	}
}
