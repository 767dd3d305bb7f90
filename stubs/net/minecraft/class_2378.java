// Stand-in for Minecraft's Registry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
	private final Map<class_2960, T> entries = new HashMap<>();

	/**
	 * A repeated id silently replaces the entry here; Minecraft rejects duplicates.
	 */
	public static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T value) {
		registry.entries.put(id, value);
		return value;
	}

	public Optional<T> method_17966(class_2960 id) {
		return Optional.ofNullable(this.entries.get(id));
	}
}
