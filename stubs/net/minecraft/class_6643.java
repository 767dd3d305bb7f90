// Stand-in for Minecraft's CarvingMask: get is what the example and tests read.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Takes no height or bottom-Y constructor arguments, unlike Minecraft's mask.
 */
public class class_6643 {
	private final Set<List<Integer>> carved = new HashSet<>();

	public void method_38865(int x, int y, int z) {
		this.carved.add(List.of(x, y, z));
	}

	public boolean get(int x, int y, int z) {
		return this.carved.contains(List.of(x, y, z));
	}
}
