// Stand-in for Minecraft's Block.
package net.minecraft;

import java.util.Set;

public class class_2248 {
	final Set<class_6862<class_2248>> tags;
	final class_3610 fluidState;
	private final class_2680 defaultState = new class_2680(this);

	/**
	 * Tags are fixed per block here, not registry-bound.
	 */
	@SafeVarargs
	public class_2248(boolean fluid, class_6862<class_2248>... tags) {
		this.tags = Set.of(tags);
		this.fluidState = new class_3610(!fluid);
	}

	public class_2680 method_9564() {
		return this.defaultState;
	}
}
