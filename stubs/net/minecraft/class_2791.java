// Stand-in for Minecraft's Chunk.
package net.minecraft;

public class class_2791 {
	private final class_1923 pos;
	private final int bottomY;
	private final class_2680[] states;

	public class_2791(class_1923 pos, int bottomY, int height) {
		this.pos = pos;
		this.bottomY = bottomY;
		this.states = new class_2680[height << 8];
	}

	public class_1923 method_12004() {
		return this.pos;
	}

	public int method_31607() {
		return this.bottomY;
	}

	public int method_31600() {
		return this.bottomY + (this.states.length >> 8);
	}

	/**
	 * Scans down from the top on each call, where Minecraft reads a stored heightmap.
	 */
	public int method_12005(class_2902.class_2903 type, int x, int z) {
		class_2338.class_2339 pos = new class_2338.class_2339();
		for (int y = method_31600() - 1; y >= this.bottomY; y--) {
			class_2680 state = method_8320(pos.method_10103(x, y, z));
			if (!state.method_26215() && (type == class_2902.class_2903.field_13194 || state.method_26227().method_15769())) {
				return y + 1;
			}
		}
		return this.bottomY;
	}

	public class_2680 method_8320(class_2338 pos) {
		int index = index(pos);
		return index < 0 || this.states[index] == null ? class_2246.field_10124.method_9564() : this.states[index];
	}

	public void method_12010(class_2338 pos, class_2680 state, boolean moved) {
		int index = index(pos);
		if (index >= 0) {
			this.states[index] = state;
		}
	}

	private int index(class_2338 pos) {
		int y = pos.y - this.bottomY;
		return y < 0 || y >= this.states.length >> 8 ? -1 : (y << 8) | ((pos.x & 15) << 4) | (pos.z & 15);
	}
}
